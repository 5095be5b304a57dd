/*
 * Builds CameraFrontModel instances for the dependency graph. get forwards to provideInstance,
 * which constructs the model with the repository manager and then fills mGson and mApplication via
 * CameraFrontModel_MembersInjector. Each get call pulls from the providers again and yields a new
 * instance, so any reuse of one model has to be arranged by the caller.
 */
package com.brivilio.tozisdk.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraFrontModel_Factory implements Factory<CameraFrontModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CameraFrontModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CameraFrontModel get() {
    return provideInstance(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static CameraFrontModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // Construction has to come before the setter calls, since the setters write into the new
    // instance.
    CameraFrontModel instance = new CameraFrontModel(repositoryManagerProvider.get());
    CameraFrontModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CameraFrontModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only keeps the providers, and none of them is called until get.
   */
  public static CameraFrontModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CameraFrontModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, so mGson and mApplication stay null unless they are set later.
   */
  public static CameraFrontModel newCameraFrontModel(IRepositoryManager repositoryManager) {
    return new CameraFrontModel(repositoryManager);
  }
}
