/*
 * Creates PrcsImgSDKPresenter from six providers. The model and view go to the constructor, and
 * the four injected fields are then set through PrcsImgSDKPresenter_MembersInjector's static
 * setters. get() builds a new presenter on every call and reads each provider once. create() and
 * newPrcsImgSDKPresenter are static entry points: the first wraps the providers, the second skips
 * field injection.
 */
package com.brivilio.tozisdk.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.mvp.contract.PrcsImgSDKContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrcsImgSDKPresenter_Factory implements Factory<PrcsImgSDKPresenter> {
  private final Provider<PrcsImgSDKContract.Model> modelProvider;

  private final Provider<PrcsImgSDKContract.View> rootViewProvider;

  private final Provider<MyRxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public PrcsImgSDKPresenter_Factory(
      Provider<PrcsImgSDKContract.Model> modelProvider,
      Provider<PrcsImgSDKContract.View> rootViewProvider,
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
  public PrcsImgSDKPresenter get() {
    // Hands off to the static builder, so get() and provideInstance always produce presenters the
    // same way.
    return provideInstance(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mImageLoaderProvider,
        mAppManagerProvider);
  }

  public static PrcsImgSDKPresenter provideInstance(
      Provider<PrcsImgSDKContract.Model> modelProvider,
      Provider<PrcsImgSDKContract.View> rootViewProvider,
      Provider<MyRxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    // The fields are set only after the constructor returns, so they are still null inside the
    // constructor.
    PrcsImgSDKPresenter instance =
        new PrcsImgSDKPresenter(modelProvider.get(), rootViewProvider.get());
    // Order of field setting: error handler, application, image loader, app manager. Each comes
    // from one provider get().
    PrcsImgSDKPresenter_MembersInjector.injectMErrorHandler(
        instance, mErrorHandlerProvider.get());
    PrcsImgSDKPresenter_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    PrcsImgSDKPresenter_MembersInjector.injectMImageLoader(
        instance, mImageLoaderProvider.get());
    PrcsImgSDKPresenter_MembersInjector.injectMAppManager(
        instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static way to build the factory; it does the same thing as calling the constructor.
   */
  public static PrcsImgSDKPresenter_Factory create(
      Provider<PrcsImgSDKContract.Model> modelProvider,
      Provider<PrcsImgSDKContract.View> rootViewProvider,
      Provider<MyRxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new PrcsImgSDKPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mImageLoaderProvider,
        mAppManagerProvider);
  }

  /**
   * Calls only the constructor. The four injected fields stay null unless they are set separately.
   */
  public static PrcsImgSDKPresenter newPrcsImgSDKPresenter(
      PrcsImgSDKContract.Model model, PrcsImgSDKContract.View rootView) {
    return new PrcsImgSDKPresenter(model, rootView);
  }
}
