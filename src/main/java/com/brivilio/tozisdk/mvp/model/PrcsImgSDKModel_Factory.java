/*
 * Dagger factory for PrcsImgSDKModel: it builds the model through its constructor with the
 * repository manager, then sets Gson and Application through PrcsImgSDKModel_MembersInjector.
 * Dependencies are pulled from the providers only inside get(), and each call returns a newly
 * constructed model.
 */
package com.brivilio.tozisdk.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrcsImgSDKModel_Factory implements Factory<PrcsImgSDKModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PrcsImgSDKModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PrcsImgSDKModel get() {
    return provideInstance(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static PrcsImgSDKModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // The constructor runs before the two fields are set, so it must not use mGson or
    // mApplication.
    PrcsImgSDKModel instance =
        new PrcsImgSDKModel(repositoryManagerProvider.get());
    PrcsImgSDKModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PrcsImgSDKModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PrcsImgSDKModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PrcsImgSDKModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Returns a model without field injection; mGson and mApplication stay null until injected.
   */
  public static PrcsImgSDKModel newPrcsImgSDKModel(IRepositoryManager repositoryManager) {
    return new PrcsImgSDKModel(repositoryManager);
  }
}
