/*
 * Dagger Factory for the image-tutorial MyRxErrorHandler, fed by a module and a provider of the
 * tutorial view. Each get() asks viewProvider for the view, calls provideRxErrorHandler with it,
 * and null-checks the handler that comes back.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.mvp.contract.CameraImgTutorialContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraImgTutorialModule_ProvideRxErrorHandlerFactory
    implements Factory<MyRxErrorHandler> {
  private final CameraImgTutorialModule module;

  /**
   * Read on every get(), not at construction.
   */
  private final Provider<CameraImgTutorialContract.View> viewProvider;

  public CameraImgTutorialModule_ProvideRxErrorHandlerFactory(
      CameraImgTutorialModule module, Provider<CameraImgTutorialContract.View> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  @Override
  public MyRxErrorHandler get() {
    return provideInstance(module, viewProvider);
  }

  public static MyRxErrorHandler provideInstance(
      CameraImgTutorialModule module, Provider<CameraImgTutorialContract.View> viewProvider) {
    // The module's builder call dereferences the view's activity, so getFragmentActivity() on this
    // view must return non-null at this point.
    return proxyProvideRxErrorHandler(module, viewProvider.get());
  }

  public static CameraImgTutorialModule_ProvideRxErrorHandlerFactory create(
      CameraImgTutorialModule module, Provider<CameraImgTutorialContract.View> viewProvider) {
    return new CameraImgTutorialModule_ProvideRxErrorHandlerFactory(module, viewProvider);
  }

  public static MyRxErrorHandler proxyProvideRxErrorHandler(
      CameraImgTutorialModule instance, CameraImgTutorialContract.View view) {
    return Preconditions.checkNotNull(
        instance.provideRxErrorHandler(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
