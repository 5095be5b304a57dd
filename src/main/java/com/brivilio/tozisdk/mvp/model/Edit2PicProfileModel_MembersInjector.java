package com.brivilio.tozisdk.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Puts mGson and mApplication into an Edit2PicProfileModel that already exists. injectMembers
 * fetches a value from each provider and hands it to the static setters, which
 * Edit2PicProfileModel_Factory also calls straight after construction.
 */
public final class Edit2PicProfileModel_MembersInjector
    implements MembersInjector<Edit2PicProfileModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public Edit2PicProfileModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<Edit2PicProfileModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new Edit2PicProfileModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(Edit2PicProfileModel instance) {
    // Each call asks both providers again, setting mGson first and mApplication second.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class depends on living in the model's
   * package. A null argument is stored without a check.
   */
  public static void injectMGson(Edit2PicProfileModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(Edit2PicProfileModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
