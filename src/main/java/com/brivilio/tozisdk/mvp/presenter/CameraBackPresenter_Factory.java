/*
 * Builds CameraBackPresenter for the dependency injection graph in two stages. First the model and
 * view go through the constructor. Then the error handler, application, image loader and app
 * manager are set on the new object through the static setters of
 * CameraBackPresenter_MembersInjector. The six providers are stored at construction and are not
 * asked for anything until get is called.
 */
package com.brivilio.tozisdk.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.mvp.contract.CameraBackContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraBackPresenter_Factory implements Factory<CameraBackPresenter> {
  private final Provider<CameraBackContract.Model> modelProvider;
  private final Provider<CameraBackContract.View> rootViewProvider;
  private final Provider<MyRxErrorHandler> mErrorHandlerProvider;
  private final Provider<Application> mApplicationProvider;
  private final Provider<ImageLoader> mImageLoaderProvider;
  private final Provider<AppManager> mAppManagerProvider;

  /**
   * Only stores the providers; no provider's get runs here, so creating the factory creates no
   * dependencies.
   */
  public CameraBackPresenter_Factory(
      Provider<CameraBackContract.Model> modelProvider,
      Provider<CameraBackContract.View> rootViewProvider,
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
  public CameraBackPresenter get() {
    // Each call builds a fresh presenter and asks every provider again; this class keeps no
    // instance between calls.
    return provideInstance(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  public static CameraBackPresenter provideInstance(
      Provider<CameraBackContract.Model> modelProvider,
      Provider<CameraBackContract.View> rootViewProvider,
      Provider<MyRxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    // The constructor runs first and field injection follows, so the four injected fields are
    // still null while the super(model, rootView) call runs. The four setter calls are independent
    // of one another.
    CameraBackPresenter instance = new CameraBackPresenter(modelProvider.get(), rootViewProvider.get());
    CameraBackPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    CameraBackPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    CameraBackPresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    CameraBackPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point with the same effect as the public constructor.
   */
  public static CameraBackPresenter_Factory create(
      Provider<CameraBackContract.Model> modelProvider,
      Provider<CameraBackContract.View> rootViewProvider,
      Provider<MyRxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CameraBackPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  /**
   * Creates the presenter without field injection, so its error handler, application, image loader
   * and app manager stay null until injectMembers or the static setters are applied.
   */
  public static CameraBackPresenter newCameraBackPresenter(
      CameraBackContract.Model model, CameraBackContract.View rootView) {
    return new CameraBackPresenter(model, rootView);
  }
}
