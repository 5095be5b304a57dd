/*
 * Fills the two injectable fields of an already built MeasureResultModel. injectMembers takes one
 * value from each provider per call, and the static setters, which the factory also calls, write
 * the package-private fields directly; the model's fields must therefore stay visible inside this
 * package.
 */
package com.brivilio.tozisdk.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeasureResultModel_MembersInjector implements MembersInjector<MeasureResultModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MeasureResultModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MeasureResultModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new MeasureResultModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MeasureResultModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(MeasureResultModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(MeasureResultModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
