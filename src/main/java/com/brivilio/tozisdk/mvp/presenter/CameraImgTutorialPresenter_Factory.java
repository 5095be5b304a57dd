/*
 * Supplies CameraImgTutorialPresenter instances to the dependency injection graph. The constructor
 * receives the model and view, and the other four dependencies are assigned afterwards through the
 * static setters of CameraImgTutorialPresenter_MembersInjector. A complete presenter needs both
 * stages. The factory itself only holds six providers and resolves them on each get.
 */
package com.brivilio.tozisdk.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.mvp.contract.CameraImgTutorialContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraImgTutorialPresenter_Factory implements Factory<CameraImgTutorialPresenter> {
  /**
   * Each provider field is final and set once. The first two feed the constructor, and the last
   * four feed field injection.
   */
  private final Provider<CameraImgTutorialContract.Model> modelProvider;
  private final Provider<CameraImgTutorialContract.View> rootViewProvider;
  private final Provider<MyRxErrorHandler> mErrorHandlerProvider;
  private final Provider<Application> mApplicationProvider;
  private final Provider<ImageLoader> mImageLoaderProvider;
  private final Provider<AppManager> mAppManagerProvider;

  /**
   * Keeps the providers unresolved; nothing is created until get or provideInstance is called.
   */
  public CameraImgTutorialPresenter_Factory(
      Provider<CameraImgTutorialContract.Model> modelProvider,
      Provider<CameraImgTutorialContract.View> rootViewProvider,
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
  public CameraImgTutorialPresenter get() {
    // Delegates to provideInstance with the stored providers, so every call yields a new presenter
    // with freshly resolved dependencies.
    return provideInstance(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  public static CameraImgTutorialPresenter provideInstance(
      Provider<CameraImgTutorialContract.Model> modelProvider,
      Provider<CameraImgTutorialContract.View> rootViewProvider,
      Provider<MyRxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    // Field injection follows construction, so the error handler, application, image loader and
    // app manager are still null during the constructor. Each provider is asked exactly once per
    // build.
    CameraImgTutorialPresenter instance = new CameraImgTutorialPresenter(modelProvider.get(), rootViewProvider.get());
    CameraImgTutorialPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    CameraImgTutorialPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    CameraImgTutorialPresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    CameraImgTutorialPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Same result as the public constructor, offered as a static factory method.
   */
  public static CameraImgTutorialPresenter_Factory create(
      Provider<CameraImgTutorialContract.Model> modelProvider,
      Provider<CameraImgTutorialContract.View> rootViewProvider,
      Provider<MyRxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CameraImgTutorialPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  /**
   * Skips field injection entirely. The returned presenter keeps null injected fields until they
   * are assigned, and getTutorialImgs would then pass a null error handler to its subscriber.
   */
  public static CameraImgTutorialPresenter newCameraImgTutorialPresenter(
      CameraImgTutorialContract.Model model, CameraImgTutorialContract.View rootView) {
    return new CameraImgTutorialPresenter(model, rootView);
  }
}
