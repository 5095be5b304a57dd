/*
 * Assigns the six @Inject fields of an existing TabMeasurementsPresenter. injectMembers pulls one
 * value from each stored Provider and hands it to a static setter, and the factory calls the same
 * static setters directly after constructing the presenter. Each setter writes the field directly,
 * which works because the presenter's fields have package access and this class sits in the same
 * package.
 */
package com.brivilio.tozisdk.mvp.presenter;

import android.app.Application;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.mvp.ui.adapter.MeasurementsAdapter;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class TabMeasurementsPresenter_MembersInjector
    implements MembersInjector<TabMeasurementsPresenter> {
  /**
   * One provider per injected field; the model and view constructor arguments are not handled
   * here.
   */
  private final Provider<MyRxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  private final Provider<List<MultiItemEntity>> mDatasProvider;

  private final Provider<MeasurementsAdapter> mAdapterProvider;

  /**
   * Stores the providers only; values are fetched at injection time.
   */
  public TabMeasurementsPresenter_MembersInjector(
      Provider<MyRxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider,
      Provider<List<MultiItemEntity>> mDatasProvider,
      Provider<MeasurementsAdapter> mAdapterProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
    this.mDatasProvider = mDatasProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<TabMeasurementsPresenter> create(
      Provider<MyRxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider,
      Provider<List<MultiItemEntity>> mDatasProvider,
      Provider<MeasurementsAdapter> mAdapterProvider) {
    return new TabMeasurementsPresenter_MembersInjector(
        mErrorHandlerProvider,
        mApplicationProvider,
        mImageLoaderProvider,
        mAppManagerProvider,
        mDatasProvider,
        mAdapterProvider);
  }

  /**
   * Fetches a value from every provider on each call, so injecting the same presenter twice
   * overwrites all six fields.
   */
  @Override
  public void injectMembers(TabMeasurementsPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
    injectMDatas(instance, mDatasProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  /**
   * The static setters do no null check, so a null from a provider is stored as it is.
   */
  public static void injectMErrorHandler(
      TabMeasurementsPresenter instance, MyRxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(
      TabMeasurementsPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMImageLoader(
      TabMeasurementsPresenter instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMAppManager(
      TabMeasurementsPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }

  /**
   * The list reference itself is stored, so the presenter's clear and addAll change the very
   * instance the provider handed out.
   */
  public static void injectMDatas(
      TabMeasurementsPresenter instance, List<MultiItemEntity> mDatas) {
    instance.mDatas = mDatas;
  }

  public static void injectMAdapter(
      TabMeasurementsPresenter instance, MeasurementsAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
