/*
 * Writes the presenter's four field dependencies from stored providers. The constructor-injected
 * model and view are handled elsewhere. injectMembers pulls one value from each provider and hands
 * it to one of the four static setters. The factory in this package calls those same setters
 * directly after construction, so field injection has a single route.
 */
package com.brivilio.tozisdk.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.brivilio.tozisdk.core.MyRxErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileImgTutorialPresenter_MembersInjector implements MembersInjector<EditProfileImgTutorialPresenter> {
  private final Provider<MyRxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public EditProfileImgTutorialPresenter_MembersInjector(
      Provider<MyRxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<EditProfileImgTutorialPresenter> create(
      Provider<MyRxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new EditProfileImgTutorialPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  /**
   * Each call asks every provider for a value again and overwrites any field already set. Fields
   * are assigned in the order error handler, application, image loader, app manager.
   */
  @Override
  public void injectMembers(EditProfileImgTutorialPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Assigns the package-private field directly with no null check, so passing null leaves the
   * field null.
   */
  public static void injectMErrorHandler(
      EditProfileImgTutorialPresenter instance, MyRxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(
      EditProfileImgTutorialPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMImageLoader(
      EditProfileImgTutorialPresenter instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMAppManager(
      EditProfileImgTutorialPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
