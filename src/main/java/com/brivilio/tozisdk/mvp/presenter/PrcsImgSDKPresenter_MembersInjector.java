/*
 * Sets the presenter's four injected fields (error handler, application, image loader, app
 * manager) by writing them directly, which works because the fields are package-private and this
 * class is in the same package. injectMembers reads each provider once and calls the matching
 * static setter. The factory calls those same static setters right after it constructs a
 * presenter.
 */
package com.brivilio.tozisdk.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.brivilio.tozisdk.core.MyRxErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrcsImgSDKPresenter_MembersInjector
    implements MembersInjector<PrcsImgSDKPresenter> {
  private final Provider<MyRxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public PrcsImgSDKPresenter_MembersInjector(
      Provider<MyRxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Static constructor wrapper; it keeps the providers for later injectMembers calls.
   */
  public static MembersInjector<PrcsImgSDKPresenter> create(
      Provider<MyRxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new PrcsImgSDKPresenter_MembersInjector(
        mErrorHandlerProvider,
        mApplicationProvider,
        mImageLoaderProvider,
        mAppManagerProvider);
  }

  /**
   * Each call reads all four providers again, so it assigns whatever they return at that moment.
   */
  @Override
  public void injectMembers(PrcsImgSDKPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The static setters are used both here and by PrcsImgSDKPresenter_Factory. Each simply assigns
   * the given value, including null.
   */
  public static void injectMErrorHandler(
      PrcsImgSDKPresenter instance, MyRxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(PrcsImgSDKPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMImageLoader(PrcsImgSDKPresenter instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMAppManager(PrcsImgSDKPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
