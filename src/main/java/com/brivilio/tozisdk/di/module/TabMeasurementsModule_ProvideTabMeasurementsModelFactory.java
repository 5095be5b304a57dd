/*
 * Supplies the tab's Model contract to Dagger. It takes a concrete TabMeasurementsModel from its
 * provider and passes it through the module's provideTabMeasurementsModel to get the contract
 * type. Each get repeats the provider lookup and the module call, with no caching in this class.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.mvp.contract.TabMeasurementsContract;
import com.brivilio.tozisdk.mvp.model.TabMeasurementsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TabMeasurementsModule_ProvideTabMeasurementsModelFactory
    implements Factory<TabMeasurementsContract.Model> {
  private final TabMeasurementsModule module;

  private final Provider<TabMeasurementsModel> modelProvider;

  public TabMeasurementsModule_ProvideTabMeasurementsModelFactory(
      TabMeasurementsModule module, Provider<TabMeasurementsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public TabMeasurementsContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static TabMeasurementsContract.Model provideInstance(
      TabMeasurementsModule module, Provider<TabMeasurementsModel> modelProvider) {
    // modelProvider is asked on every call, so whether callers share one model depends on how that
    // provider is bound.
    return proxyProvideTabMeasurementsModel(module, modelProvider.get());
  }

  public static TabMeasurementsModule_ProvideTabMeasurementsModelFactory create(
      TabMeasurementsModule module, Provider<TabMeasurementsModel> modelProvider) {
    return new TabMeasurementsModule_ProvideTabMeasurementsModelFactory(module, modelProvider);
  }

  public static TabMeasurementsContract.Model proxyProvideTabMeasurementsModel(
      TabMeasurementsModule instance, TabMeasurementsModel model) {
    // A null from the module raises a NullPointerException here with this message instead of
    // injecting null.
    return Preconditions.checkNotNull(
        instance.provideTabMeasurementsModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
