/*
 * Dagger Factory for the camera-front MyRxErrorHandler. get() resolves a CameraFrontContract.View
 * from viewProvider and passes it to the module's provideRxErrorHandler, which builds the handler
 * from that view's application context.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.mvp.contract.CameraFrontContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraFrontModule_ProvideRxErrorHandlerFactory
    implements Factory<MyRxErrorHandler> {
  private final CameraFrontModule module;

  /**
   * Queried on each get(); no view is captured when the factory is constructed.
   */
  private final Provider<CameraFrontContract.View> viewProvider;

  public CameraFrontModule_ProvideRxErrorHandlerFactory(
      CameraFrontModule module, Provider<CameraFrontContract.View> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  @Override
  public MyRxErrorHandler get() {
    return provideInstance(module, viewProvider);
  }

  public static MyRxErrorHandler provideInstance(
      CameraFrontModule module, Provider<CameraFrontContract.View> viewProvider) {
    return proxyProvideRxErrorHandler(module, viewProvider.get());
  }

  public static CameraFrontModule_ProvideRxErrorHandlerFactory create(
      CameraFrontModule module, Provider<CameraFrontContract.View> viewProvider) {
    return new CameraFrontModule_ProvideRxErrorHandlerFactory(module, viewProvider);
  }

  public static MyRxErrorHandler proxyProvideRxErrorHandler(
      CameraFrontModule instance, CameraFrontContract.View view) {
    // The builder result is null-checked, so a null handler fails here rather than at its first
    // use.
    return Preconditions.checkNotNull(
        instance.provideRxErrorHandler(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
