/*
 * Creates CameraBackModel instances for the dependency graph. get delegates to provideInstance,
 * which first constructs the model from the repository manager and then sets mGson and
 * mApplication through CameraBackModel_MembersInjector, so a model returned by get has all three
 * dependencies in place. Every get asks the providers again and returns a new model, so sharing
 * one instance has to come from outside this class.
 */
package com.brivilio.tozisdk.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraBackModel_Factory implements Factory<CameraBackModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CameraBackModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CameraBackModel get() {
    return provideInstance(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static CameraBackModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // The constructor needs the repository manager, and the field setters need an existing
    // instance, so construction must come before injection.
    CameraBackModel instance = new CameraBackModel(repositoryManagerProvider.get());
    CameraBackModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CameraBackModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Stores the three providers without calling them, so nothing is built until get.
   */
  public static CameraBackModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CameraBackModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Uses only the constructor, so mGson and mApplication stay null until a caller injects them.
   */
  public static CameraBackModel newCameraBackModel(IRepositoryManager repositoryManager) {
    return new CameraBackModel(repositoryManager);
  }
}
