/*
 * Dagger Factory for CameraFrontContract.Model. get() calls the CameraFrontModel provider, then
 * routes the result through the module's provideCameraFrontModel, which returns it unchanged as
 * the contract type. Static create() and provideInstance let callers wire or invoke the binding
 * without holding a factory instance.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.mvp.contract.CameraFrontContract;
import com.brivilio.tozisdk.mvp.model.CameraFrontModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraFrontModule_ProvideCameraFrontModelFactory
    implements Factory<CameraFrontContract.Model> {
  private final CameraFrontModule module;

  private final Provider<CameraFrontModel> modelProvider;

  public CameraFrontModule_ProvideCameraFrontModelFactory(
      CameraFrontModule module, Provider<CameraFrontModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CameraFrontContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static CameraFrontContract.Model provideInstance(
      CameraFrontModule module, Provider<CameraFrontModel> modelProvider) {
    // modelProvider.get() runs on every call, so whether the model is shared depends on that
    // provider's own caching.
    return proxyProvideCameraFrontModel(module, modelProvider.get());
  }

  public static CameraFrontModule_ProvideCameraFrontModelFactory create(
      CameraFrontModule module, Provider<CameraFrontModel> modelProvider) {
    return new CameraFrontModule_ProvideCameraFrontModelFactory(module, modelProvider);
  }

  public static CameraFrontContract.Model proxyProvideCameraFrontModel(
      CameraFrontModule instance, CameraFrontModel model) {
    // Null is rejected with NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideCameraFrontModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
