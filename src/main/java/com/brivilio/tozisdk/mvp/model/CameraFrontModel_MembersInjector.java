/*
 * Fills mGson and mApplication on an existing CameraFrontModel. injectMembers reads each provider
 * once per call and delegates to the static setters, which CameraFrontModel_Factory also uses
 * right after constructing a model.
 */
package com.brivilio.tozisdk.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraFrontModel_MembersInjector implements MembersInjector<CameraFrontModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CameraFrontModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CameraFrontModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CameraFrontModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CameraFrontModel instance) {
    // mGson is set first, then mApplication, and each provider is asked again on every call.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct field write that relies on sharing the model's package. No null check is made.
   */
  public static void injectMGson(CameraFrontModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CameraFrontModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
