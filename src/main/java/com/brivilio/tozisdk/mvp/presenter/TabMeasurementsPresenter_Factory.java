/*
 * Dagger factory that creates TabMeasurementsPresenter. It stores one Provider for each of the
 * presenter's eight dependencies. get() asks each provider once, builds the presenter through its
 * constructor with the model and view, and then assigns the six field dependencies through the
 * static setters of TabMeasurementsPresenter_MembersInjector. The construct-then-inject order
 * matters because those fields are not constructor parameters, so they hold values only once
 * provideInstance returns.
 */
package com.brivilio.tozisdk.mvp.presenter;

import android.app.Application;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.mvp.contract.TabMeasurementsContract;
import com.brivilio.tozisdk.mvp.ui.adapter.MeasurementsAdapter;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class TabMeasurementsPresenter_Factory implements Factory<TabMeasurementsPresenter> {
  /**
   * The first two providers feed the constructor; the remaining six feed field injection.
   */
  private final Provider<TabMeasurementsContract.Model> modelProvider;

  private final Provider<TabMeasurementsContract.View> rootViewProvider;

  private final Provider<MyRxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  private final Provider<List<MultiItemEntity>> mDatasProvider;

  private final Provider<MeasurementsAdapter> mAdapterProvider;

  /**
   * Only stores the providers; nothing is requested from them until get() is called.
   */
  public TabMeasurementsPresenter_Factory(Provider<TabMeasurementsContract.Model> modelProvider,
      Provider<TabMeasurementsContract.View> rootViewProvider,
      Provider<MyRxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider,
      Provider<List<MultiItemEntity>> mDatasProvider,
      Provider<MeasurementsAdapter> mAdapterProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
    this.mDatasProvider = mDatasProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  /**
   * Each call builds a new presenter; whether the dependencies it receives are shared with other
   * instances depends on how each provider is scoped.
   */
  @Override
  public TabMeasurementsPresenter get() {
    return provideInstance(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mImageLoaderProvider,
        mAppManagerProvider,
        mDatasProvider,
        mAdapterProvider);
  }

  public static TabMeasurementsPresenter provideInstance(
      Provider<TabMeasurementsContract.Model> modelProvider,
      Provider<TabMeasurementsContract.View> rootViewProvider,
      Provider<MyRxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider,
      Provider<List<MultiItemEntity>> mDatasProvider,
      Provider<MeasurementsAdapter> mAdapterProvider) {
    // The model and view are requested first, then each field provider in turn, in the same order
    // that injectMembers uses.
    TabMeasurementsPresenter instance =
        new TabMeasurementsPresenter(modelProvider.get(), rootViewProvider.get());
    TabMeasurementsPresenter_MembersInjector.injectMErrorHandler(
        instance, mErrorHandlerProvider.get());
    TabMeasurementsPresenter_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    TabMeasurementsPresenter_MembersInjector.injectMImageLoader(
        instance, mImageLoaderProvider.get());
    TabMeasurementsPresenter_MembersInjector.injectMAppManager(
        instance, mAppManagerProvider.get());
    TabMeasurementsPresenter_MembersInjector.injectMDatas(
        instance, mDatasProvider.get());
    TabMeasurementsPresenter_MembersInjector.injectMAdapter(
        instance, mAdapterProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the providers in a factory without creating a presenter yet.
   */
  public static TabMeasurementsPresenter_Factory create(
      Provider<TabMeasurementsContract.Model> modelProvider,
      Provider<TabMeasurementsContract.View> rootViewProvider,
      Provider<MyRxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider,
      Provider<List<MultiItemEntity>> mDatasProvider,
      Provider<MeasurementsAdapter> mAdapterProvider) {
    return new TabMeasurementsPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mImageLoaderProvider,
        mAppManagerProvider,
        mDatasProvider,
        mAdapterProvider);
  }

  /**
   * Builds a presenter from its constructor arguments only; its injected fields stay null until a
   * members injector fills them.
   */
  public static TabMeasurementsPresenter newTabMeasurementsPresenter(
      TabMeasurementsContract.Model model, TabMeasurementsContract.View rootView) {
    return new TabMeasurementsPresenter(model, rootView);
  }
}
