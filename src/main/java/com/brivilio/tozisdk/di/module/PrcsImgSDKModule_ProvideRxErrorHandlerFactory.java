/*
 * Builds the MyRxErrorHandler for the image-processing screen. Each get() resolves the View
 * contract from viewProvider, then passes it to the module's provideRxErrorHandler, which reads
 * the view's activity. The view must therefore be resolvable before the handler can be built.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.mvp.contract.PrcsImgSDKContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrcsImgSDKModule_ProvideRxErrorHandlerFactory
    implements Factory<MyRxErrorHandler> {
  private final PrcsImgSDKModule module;

  /**
   * Resolved on each get(), before the module method, which calls getFragmentActivity() on the
   * result.
   */
  private final Provider<PrcsImgSDKContract.View> viewProvider;

  public PrcsImgSDKModule_ProvideRxErrorHandlerFactory(
      PrcsImgSDKModule module, Provider<PrcsImgSDKContract.View> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  @Override
  public MyRxErrorHandler get() {
    return provideInstance(module, viewProvider);
  }

  public static MyRxErrorHandler provideInstance(
      PrcsImgSDKModule module, Provider<PrcsImgSDKContract.View> viewProvider) {
    return proxyProvideRxErrorHandler(module, viewProvider.get());
  }

  public static PrcsImgSDKModule_ProvideRxErrorHandlerFactory create(
      PrcsImgSDKModule module, Provider<PrcsImgSDKContract.View> viewProvider) {
    return new PrcsImgSDKModule_ProvideRxErrorHandlerFactory(module, viewProvider);
  }

  /** Proxies {@link PrcsImgSDKModule#provideRxErrorHandler(PrcsImgSDKContract.View)}. */
  public static MyRxErrorHandler proxyProvideRxErrorHandler(
      PrcsImgSDKModule instance, PrcsImgSDKContract.View view) {
    // Rejects a null handler with NullPointerException and the message below.
    return Preconditions.checkNotNull(
        instance.provideRxErrorHandler(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
