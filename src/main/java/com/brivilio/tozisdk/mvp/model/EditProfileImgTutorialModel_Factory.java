/*
 * Creates EditProfileImgTutorialModel instances for the dependency graph. get defers to
 * provideInstance, which constructs the model from the repository manager and then sets mGson and
 * mApplication through EditProfileImgTutorialModel_MembersInjector, so the returned model has all
 * its dependencies. Each get obtains new values from the providers and produces a new model,
 * leaving any sharing of one instance to code outside this class.
 */
package com.brivilio.tozisdk.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileImgTutorialModel_Factory
    implements Factory<EditProfileImgTutorialModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public EditProfileImgTutorialModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public EditProfileImgTutorialModel get() {
    return provideInstance(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static EditProfileImgTutorialModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // The model is built before injection because the setters need an instance to write into.
    EditProfileImgTutorialModel instance =
        new EditProfileImgTutorialModel(repositoryManagerProvider.get());
    EditProfileImgTutorialModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    EditProfileImgTutorialModel_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Wraps the providers without calling any of them, so nothing is created until get.
   */
  public static EditProfileImgTutorialModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new EditProfileImgTutorialModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor-only creation, so the two injected fields stay null unless a caller fills them
   * afterwards.
   */
  public static EditProfileImgTutorialModel newEditProfileImgTutorialModel(
      IRepositoryManager repositoryManager) {
    return new EditProfileImgTutorialModel(repositoryManager);
  }
}
