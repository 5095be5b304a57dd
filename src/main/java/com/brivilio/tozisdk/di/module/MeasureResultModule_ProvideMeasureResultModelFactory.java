/*
 * Resolves the MeasureResult Model contract: get() takes a MeasureResultModel from modelProvider
 * and passes it through the module's provideMeasureResultModel. A null result is refused. The
 * static create builds a factory, and provideInstance produces a Model without keeping one.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.mvp.contract.MeasureResultContract;
import com.brivilio.tozisdk.mvp.model.MeasureResultModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MeasureResultModule_ProvideMeasureResultModelFactory
    implements Factory<MeasureResultContract.Model> {
  private final MeasureResultModule module;

  /**
   * Asked for a model on every get(); this class caches nothing itself.
   */
  private final Provider<MeasureResultModel> modelProvider;

  public MeasureResultModule_ProvideMeasureResultModelFactory(
      MeasureResultModule module, Provider<MeasureResultModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MeasureResultContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static MeasureResultContract.Model provideInstance(
      MeasureResultModule module, Provider<MeasureResultModel> modelProvider) {
    return proxyProvideMeasureResultModel(module, modelProvider.get());
  }

  public static MeasureResultModule_ProvideMeasureResultModelFactory create(
      MeasureResultModule module, Provider<MeasureResultModel> modelProvider) {
    return new MeasureResultModule_ProvideMeasureResultModelFactory(module, modelProvider);
  }

  /** Proxies {@link MeasureResultModule#provideMeasureResultModel(MeasureResultModel)}. */
  public static MeasureResultContract.Model proxyProvideMeasureResultModel(
      MeasureResultModule instance, MeasureResultModel model) {
    // Throws NullPointerException with this message when the module returns null, keeping null out
    // of the Model binding.
    return Preconditions.checkNotNull(
        instance.provideMeasureResultModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
