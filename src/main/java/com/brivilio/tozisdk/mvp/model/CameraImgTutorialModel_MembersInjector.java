package com.brivilio.tozisdk.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects mGson and mApplication into a CameraImgTutorialModel created elsewhere. injectMembers
 * pulls one value per provider and forwards it to the static setters, the same setters
 * CameraImgTutorialModel_Factory calls after construction.
 */
public final class CameraImgTutorialModel_MembersInjector
    implements MembersInjector<CameraImgTutorialModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CameraImgTutorialModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CameraImgTutorialModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CameraImgTutorialModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CameraImgTutorialModel instance) {
    // Providers are queried on every call, in the order mGson then mApplication.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the package-private field straight away, so this class has to stay in the model's
   * package. A null value is accepted unchanged.
   */
  public static void injectMGson(CameraImgTutorialModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CameraImgTutorialModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
