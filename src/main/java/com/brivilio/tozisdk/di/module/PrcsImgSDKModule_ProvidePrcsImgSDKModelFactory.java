/*
 * Resolves the PrcsImgSDK Model contract by taking a PrcsImgSDKModel from modelProvider and
 * passing it to the module's providePrcsImgSDKModel. The result is null-checked before it is
 * returned. Static create and provideInstance give the same result without a held factory.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.mvp.contract.PrcsImgSDKContract;
import com.brivilio.tozisdk.mvp.model.PrcsImgSDKModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrcsImgSDKModule_ProvidePrcsImgSDKModelFactory
    implements Factory<PrcsImgSDKContract.Model> {
  private final PrcsImgSDKModule module;

  /**
   * Consulted once per get(), before the module method is called.
   */
  private final Provider<PrcsImgSDKModel> modelProvider;

  public PrcsImgSDKModule_ProvidePrcsImgSDKModelFactory(
      PrcsImgSDKModule module, Provider<PrcsImgSDKModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PrcsImgSDKContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static PrcsImgSDKContract.Model provideInstance(
      PrcsImgSDKModule module, Provider<PrcsImgSDKModel> modelProvider) {
    return proxyProvidePrcsImgSDKModel(module, modelProvider.get());
  }

  public static PrcsImgSDKModule_ProvidePrcsImgSDKModelFactory create(
      PrcsImgSDKModule module, Provider<PrcsImgSDKModel> modelProvider) {
    return new PrcsImgSDKModule_ProvidePrcsImgSDKModelFactory(module, modelProvider);
  }

  /** Proxies {@link PrcsImgSDKModule#providePrcsImgSDKModel(PrcsImgSDKModel)}. */
  public static PrcsImgSDKContract.Model proxyProvidePrcsImgSDKModel(
      PrcsImgSDKModule instance, PrcsImgSDKModel model) {
    // NullPointerException with the message below if the module yields null, so the Model binding
    // is never null.
    return Preconditions.checkNotNull(
        instance.providePrcsImgSDKModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
