/*
 * Dagger Factory that turns a Provider<CameraImgTutorialModel> into a
 * CameraImgTutorialContract.Model source. get() hands off to static provideInstance, which fetches
 * a model and routes it through the module's provideCameraImgTutorialModel via
 * proxyProvideCameraImgTutorialModel.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.mvp.contract.CameraImgTutorialContract;
import com.brivilio.tozisdk.mvp.model.CameraImgTutorialModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraImgTutorialModule_ProvideCameraImgTutorialModelFactory
    implements Factory<CameraImgTutorialContract.Model> {
  private final CameraImgTutorialModule module;

  /**
   * Consulted on each get(), so this factory itself never caches a model.
   */
  private final Provider<CameraImgTutorialModel> modelProvider;

  public CameraImgTutorialModule_ProvideCameraImgTutorialModelFactory(
      CameraImgTutorialModule module, Provider<CameraImgTutorialModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CameraImgTutorialContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static CameraImgTutorialContract.Model provideInstance(
      CameraImgTutorialModule module, Provider<CameraImgTutorialModel> modelProvider) {
    // The model is fetched before the module method runs; an exception from the provider
    // propagates unchanged.
    return proxyProvideCameraImgTutorialModel(module, modelProvider.get());
  }

  public static CameraImgTutorialModule_ProvideCameraImgTutorialModelFactory create(
      CameraImgTutorialModule module, Provider<CameraImgTutorialModel> modelProvider) {
    return new CameraImgTutorialModule_ProvideCameraImgTutorialModelFactory(module, modelProvider);
  }

  public static CameraImgTutorialContract.Model proxyProvideCameraImgTutorialModel(
      CameraImgTutorialModule instance, CameraImgTutorialModel model) {
    // Null returns throw NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideCameraImgTutorialModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
