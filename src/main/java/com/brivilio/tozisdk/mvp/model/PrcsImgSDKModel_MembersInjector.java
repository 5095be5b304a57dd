package com.brivilio.tozisdk.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets Gson and Application on an existing PrcsImgSDKModel. injectMembers asks each provider for a
 * value and passes it to the static setters; the factory calls those setters too, and they assign
 * the model's package-private fields directly, so those fields must stay visible within this
 * package.
 */
public final class PrcsImgSDKModel_MembersInjector implements MembersInjector<PrcsImgSDKModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PrcsImgSDKModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PrcsImgSDKModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PrcsImgSDKModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PrcsImgSDKModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(PrcsImgSDKModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(PrcsImgSDKModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
