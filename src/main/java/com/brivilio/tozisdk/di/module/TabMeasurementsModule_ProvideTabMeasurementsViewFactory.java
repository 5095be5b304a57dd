/*
 * Supplies the tab's View contract to Dagger by calling the module's no-argument
 * provideTabMeasurementsView, so the result depends only on the module instance. A null result
 * throws.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.mvp.contract.TabMeasurementsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TabMeasurementsModule_ProvideTabMeasurementsViewFactory
    implements Factory<TabMeasurementsContract.View> {
  private final TabMeasurementsModule module;

  public TabMeasurementsModule_ProvideTabMeasurementsViewFactory(TabMeasurementsModule module) {
    this.module = module;
  }

  @Override
  public TabMeasurementsContract.View get() {
    return provideInstance(module);
  }

  public static TabMeasurementsContract.View provideInstance(TabMeasurementsModule module) {
    return proxyProvideTabMeasurementsView(module);
  }

  public static TabMeasurementsModule_ProvideTabMeasurementsViewFactory create(
      TabMeasurementsModule module) {
    return new TabMeasurementsModule_ProvideTabMeasurementsViewFactory(module);
  }

  public static TabMeasurementsContract.View proxyProvideTabMeasurementsView(
      TabMeasurementsModule instance) {
    // Throws a NullPointerException with this message when the module returns null, so no null
    // view reaches injected classes.
    return Preconditions.checkNotNull(
        instance.provideTabMeasurementsView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
