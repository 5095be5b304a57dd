/*
 * Dagger Factory for the CameraBackContract.Model binding. get() asks the CameraBackModel provider
 * for an instance and passes it through the module's provideCameraBackModel, which returns it as
 * the contract type. The factory keeps no instance of its own, so reuse depends on the provider
 * and on any scoping around this factory.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.mvp.contract.CameraBackContract;
import com.brivilio.tozisdk.mvp.model.CameraBackModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraBackModule_ProvideCameraBackModelFactory
    implements Factory<CameraBackContract.Model> {
  private final CameraBackModule module;

  private final Provider<CameraBackModel> modelProvider;

  public CameraBackModule_ProvideCameraBackModelFactory(
      CameraBackModule module, Provider<CameraBackModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CameraBackContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static CameraBackContract.Model provideInstance(
      CameraBackModule module, Provider<CameraBackModel> modelProvider) {
    return proxyProvideCameraBackModel(module, modelProvider.get());
  }

  public static CameraBackModule_ProvideCameraBackModelFactory create(
      CameraBackModule module, Provider<CameraBackModel> modelProvider) {
    return new CameraBackModule_ProvideCameraBackModelFactory(module, modelProvider);
  }

  public static CameraBackContract.Model proxyProvideCameraBackModel(
      CameraBackModule instance, CameraBackModel model) {
    // A null result from the module method throws NullPointerException with this message instead
    // of being handed to callers.
    return Preconditions.checkNotNull(
        instance.provideCameraBackModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
