/*
 * Sets the two injected fields on a CameraBackModel that already exists. injectMembers takes one
 * value from each provider and passes it to the static setters, and CameraBackModel_Factory calls
 * those setters directly right after construction.
 */
package com.brivilio.tozisdk.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraBackModel_MembersInjector implements MembersInjector<CameraBackModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CameraBackModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CameraBackModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CameraBackModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CameraBackModel instance) {
    // Asks each provider anew on every call, setting mGson before mApplication.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-private field directly, which works only because this class shares the
   * model's package. A null argument is stored as is.
   */
  public static void injectMGson(CameraBackModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CameraBackModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
