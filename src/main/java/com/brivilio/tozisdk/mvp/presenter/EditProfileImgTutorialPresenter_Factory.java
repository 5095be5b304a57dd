/*
 * Builds EditProfileImgTutorialPresenter instances from six providers. The model and view
 * providers feed the constructor. The other four supply the error handler, Application,
 * ImageLoader and AppManager, which are written into the new instance through the static setters
 * of EditProfileImgTutorialPresenter_MembersInjector. The create method wraps the providers in a
 * factory, and get() then yields a fully wired presenter.
 */
package com.brivilio.tozisdk.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.mvp.contract.EditProfileImgTutorialContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileImgTutorialPresenter_Factory implements Factory<EditProfileImgTutorialPresenter> {
  private final Provider<EditProfileImgTutorialContract.Model> modelProvider;

  private final Provider<EditProfileImgTutorialContract.View> rootViewProvider;

  private final Provider<MyRxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public EditProfileImgTutorialPresenter_Factory(
      Provider<EditProfileImgTutorialContract.Model> modelProvider,
      Provider<EditProfileImgTutorialContract.View> rootViewProvider,
      Provider<MyRxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public EditProfileImgTutorialPresenter get() {
    // No instance is cached here, so each call to get() builds a new presenter and calls get()
    // once on every provider.
    return provideInstance(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mImageLoaderProvider,
        mAppManagerProvider);
  }

  public static EditProfileImgTutorialPresenter provideInstance(
      Provider<EditProfileImgTutorialContract.Model> modelProvider,
      Provider<EditProfileImgTutorialContract.View> rootViewProvider,
      Provider<MyRxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    // The constructor has to run first because the field setters need an existing instance; only
    // after the four calls below is the presenter fully wired.
    EditProfileImgTutorialPresenter instance = new EditProfileImgTutorialPresenter(modelProvider.get(), rootViewProvider.get());
    // Field values go through the injector's static methods, which assign the package-private
    // fields directly, so this class has to stay in the same package as the presenter.
    EditProfileImgTutorialPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    EditProfileImgTutorialPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    EditProfileImgTutorialPresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    EditProfileImgTutorialPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Stores the six providers without calling any of them; nothing is resolved until get() is
   * called.
   */
  public static EditProfileImgTutorialPresenter_Factory create(
      Provider<EditProfileImgTutorialContract.Model> modelProvider,
      Provider<EditProfileImgTutorialContract.View> rootViewProvider,
      Provider<MyRxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new EditProfileImgTutorialPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mImageLoaderProvider,
        mAppManagerProvider);
  }

  /**
   * Calls only the constructor, so the four injected fields stay null until they are set
   * separately, for example through the members injector.
   */
  public static EditProfileImgTutorialPresenter newEditProfileImgTutorialPresenter(
      EditProfileImgTutorialContract.Model model, EditProfileImgTutorialContract.View rootView) {
    return new EditProfileImgTutorialPresenter(model, rootView);
  }
}
