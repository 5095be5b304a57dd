/*
 * Dagger Factory for the camera-back MyRxErrorHandler. Each get() pulls a view from viewProvider,
 * then calls the module's provideRxErrorHandler with it, which builds a new handler. The factory
 * holds no handler, so without outer caching every get() builds another one.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.mvp.contract.CameraBackContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraBackModule_ProvideRxErrorHandlerFactory
    implements Factory<MyRxErrorHandler> {
  private final CameraBackModule module;

  private final Provider<CameraBackContract.View> viewProvider;

  public CameraBackModule_ProvideRxErrorHandlerFactory(
      CameraBackModule module, Provider<CameraBackContract.View> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  @Override
  public MyRxErrorHandler get() {
    return provideInstance(module, viewProvider);
  }

  public static MyRxErrorHandler provideInstance(
      CameraBackModule module, Provider<CameraBackContract.View> viewProvider) {
    // The view is read at call time, not when create() wires the factory, so the view provider
    // must be able to supply a view by then.
    return proxyProvideRxErrorHandler(module, viewProvider.get());
  }

  public static CameraBackModule_ProvideRxErrorHandlerFactory create(
      CameraBackModule module, Provider<CameraBackContract.View> viewProvider) {
    return new CameraBackModule_ProvideRxErrorHandlerFactory(module, viewProvider);
  }

  public static MyRxErrorHandler proxyProvideRxErrorHandler(
      CameraBackModule instance, CameraBackContract.View view) {
    return Preconditions.checkNotNull(
        instance.provideRxErrorHandler(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
