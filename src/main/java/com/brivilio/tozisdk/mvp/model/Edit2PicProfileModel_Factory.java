/*
 * Makes Edit2PicProfileModel instances for the dependency graph. get passes its providers to
 * provideInstance, which calls the constructor with the repository manager and then sets mGson and
 * mApplication via Edit2PicProfileModel_MembersInjector. Every get call reads the providers again
 * and returns a separate model.
 */
package com.brivilio.tozisdk.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Edit2PicProfileModel_Factory implements Factory<Edit2PicProfileModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public Edit2PicProfileModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public Edit2PicProfileModel get() {
    return provideInstance(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static Edit2PicProfileModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // The setters below write into this object, so it has to be constructed before they run.
    Edit2PicProfileModel instance = new Edit2PicProfileModel(repositoryManagerProvider.get());
    Edit2PicProfileModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    Edit2PicProfileModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Holds on to the providers only, without calling them until get.
   */
  public static Edit2PicProfileModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new Edit2PicProfileModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model through the constructor alone, so mGson and mApplication are left null until
   * injected.
   */
  public static Edit2PicProfileModel newEdit2PicProfileModel(
      IRepositoryManager repositoryManager) {
    return new Edit2PicProfileModel(repositoryManager);
  }
}
