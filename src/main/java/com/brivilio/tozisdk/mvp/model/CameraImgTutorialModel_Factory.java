/*
 * Produces CameraImgTutorialModel instances for the dependency graph. get calls provideInstance,
 * which creates the model from the repository manager and then writes mGson and mApplication
 * through CameraImgTutorialModel_MembersInjector. A model obtained from get therefore has every
 * dependency set, and each call creates a fresh model from fresh provider values.
 */
package com.brivilio.tozisdk.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraImgTutorialModel_Factory implements Factory<CameraImgTutorialModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CameraImgTutorialModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CameraImgTutorialModel get() {
    return provideInstance(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static CameraImgTutorialModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // The instance must exist before the two setters can write its fields, which is why
    // construction comes first.
    CameraImgTutorialModel instance = new CameraImgTutorialModel(repositoryManagerProvider.get());
    CameraImgTutorialModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CameraImgTutorialModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Captures the providers without invoking them, so building is deferred to get.
   */
  public static CameraImgTutorialModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CameraImgTutorialModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor-only path, so the two injected fields remain null until something injects them.
   */
  public static CameraImgTutorialModel newCameraImgTutorialModel(
      IRepositoryManager repositoryManager) {
    return new CameraImgTutorialModel(repositoryManager);
  }
}
