/*
 * Supplies the tab's error handler to Dagger. Each get reads the view from its provider, passes it
 * to the module's provideRxErrorHandler, and rejects a null result. This factory keeps no cached
 * result, so every get calls the module again.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.mvp.contract.TabMeasurementsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TabMeasurementsModule_ProvideRxErrorHandlerFactory implements Factory<MyRxErrorHandler> {
  private final TabMeasurementsModule module;

  private final Provider<TabMeasurementsContract.View> viewProvider;

  public TabMeasurementsModule_ProvideRxErrorHandlerFactory(
      TabMeasurementsModule module, Provider<TabMeasurementsContract.View> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  @Override
  public MyRxErrorHandler get() {
    return provideInstance(module, viewProvider);
  }

  public static MyRxErrorHandler provideInstance(
      TabMeasurementsModule module, Provider<TabMeasurementsContract.View> viewProvider) {
    // The view provider is read here, once per get, and not in the constructor.
    return proxyProvideRxErrorHandler(module, viewProvider.get());
  }

  public static TabMeasurementsModule_ProvideRxErrorHandlerFactory create(
      TabMeasurementsModule module, Provider<TabMeasurementsContract.View> viewProvider) {
    return new TabMeasurementsModule_ProvideRxErrorHandlerFactory(module, viewProvider);
  }

  public static MyRxErrorHandler proxyProvideRxErrorHandler(
      TabMeasurementsModule instance, TabMeasurementsContract.View view) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // a missing handler fails at injection rather than at first use.
    return Preconditions.checkNotNull(
        instance.provideRxErrorHandler(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
