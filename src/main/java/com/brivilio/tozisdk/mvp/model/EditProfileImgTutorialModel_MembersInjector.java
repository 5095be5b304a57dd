package com.brivilio.tozisdk.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies mGson and mApplication to an EditProfileImgTutorialModel that has already been
 * constructed. injectMembers draws one value from each provider and forwards it to the static
 * setters, and EditProfileImgTutorialModel_Factory uses those same setters right after building a
 * model.
 */
public final class EditProfileImgTutorialModel_MembersInjector
    implements MembersInjector<EditProfileImgTutorialModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public EditProfileImgTutorialModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<EditProfileImgTutorialModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new EditProfileImgTutorialModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(EditProfileImgTutorialModel instance) {
    // Both providers are queried again on every call, with mGson set before mApplication.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the package-private field directly, which requires this class to share the model's
   * package. A null argument goes into the field unchanged.
   */
  public static void injectMGson(EditProfileImgTutorialModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(
      EditProfileImgTutorialModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
