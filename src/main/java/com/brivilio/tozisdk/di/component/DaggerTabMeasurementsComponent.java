/*
 * Builds the dependencies of TabMeasurementsFragment and fills three of its fields: presenter,
 * item decoration and adapter. A Builder gathers the TabMeasurementsModule and AppComponent, and
 * initialize links the providers once. Besides the usual model, view and error handler, the module
 * supplies a list, an adapter built on that list, and a divider decoration. All of these are
 * cached per component, so the presenter and the adapter share one list, and the fragment receives
 * the same adapter the presenter was given. Nothing is built until inject runs.
 */
package com.brivilio.tozisdk.di.component;

import android.app.Application;
import android.support.v7.widget.DividerItemDecoration;

import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.di.module.TabMeasurementsModule;
import com.brivilio.tozisdk.di.module.TabMeasurementsModule_ProvideAdapterFactory;
import com.brivilio.tozisdk.di.module.TabMeasurementsModule_ProvideItemDecorationFactory;
import com.brivilio.tozisdk.di.module.TabMeasurementsModule_ProvideListFactory;
import com.brivilio.tozisdk.di.module.TabMeasurementsModule_ProvideRxErrorHandlerFactory;
import com.brivilio.tozisdk.di.module.TabMeasurementsModule_ProvideTabMeasurementsModelFactory;
import com.brivilio.tozisdk.di.module.TabMeasurementsModule_ProvideTabMeasurementsViewFactory;
import com.brivilio.tozisdk.mvp.contract.TabMeasurementsContract;
import com.brivilio.tozisdk.mvp.model.TabMeasurementsModel;
import com.brivilio.tozisdk.mvp.model.TabMeasurementsModel_Factory;
import com.brivilio.tozisdk.mvp.presenter.TabMeasurementsPresenter;
import com.brivilio.tozisdk.mvp.presenter.TabMeasurementsPresenter_Factory;
import com.brivilio.tozisdk.mvp.ui.adapter.MeasurementsAdapter;
import com.brivilio.tozisdk.mvp.ui.fragment.TabMeasurementsFragment;
import com.brivilio.tozisdk.mvp.ui.fragment.TabMeasurementsFragment_MembersInjector;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * The component the Dagger compiler generates from TabMeasurementsComponent, written out by hand: the
 * build runs no annotation processor.
 */
public final class DaggerTabMeasurementsComponent implements TabMeasurementsComponent {
  /**
   * Pass-through to AppComponent, handed with Gson and Application to the model factory.
   */
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  /**
   * Image loader and app manager adapters are read only by the presenter factory.
   */
  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AppManager> appManagerProvider;

  /**
   * Cached concrete model; its AppComponent lookups happen once.
   */
  private Provider<TabMeasurementsModel> tabMeasurementsModelProvider;

  private Provider<TabMeasurementsContract.Model> provideTabMeasurementsModelProvider;

  /**
   * Cached module view. The error handler, adapter, item decoration and presenter all receive this
   * one instance.
   */
  private Provider<TabMeasurementsContract.View> provideTabMeasurementsViewProvider;

  private Provider<MyRxErrorHandler> provideRxErrorHandlerProvider;

  /**
   * Cached list from the module. Because the adapter and the presenter both take this provider,
   * they hold the same list object.
   */
  private Provider<List<MultiItemEntity>> provideListProvider;

  /**
   * Cached adapter built from the view and the shared list. The presenter and the fragment get
   * this same object.
   */
  private Provider<MeasurementsAdapter> provideAdapterProvider;

  /**
   * Cached decoration. Only the fragment reads it; the presenter does not depend on it.
   */
  private Provider<DividerItemDecoration> provideItemDecorationProvider;

  /**
   * Cached presenter, one per component, taking eight providers.
   */
  private Provider<TabMeasurementsPresenter> tabMeasurementsPresenterProvider;

  /**
   * Only Builder.build() reaches here, with both arguments checked as non-null.
   */
  private DaggerTabMeasurementsComponent(TabMeasurementsModule tabMeasurementsModuleParam, AppComponent appComponentParam) {
    initialize(tabMeasurementsModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned after the fields they depend on, because each create call captures their
   * current values. The list comes before the adapter, and both come before the presenter, which
   * takes them. The item decoration is set after the presenter only because nothing here depends
   * on it; moving it earlier changes nothing.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final TabMeasurementsModule tabMeasurementsModuleParam, final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.gsonProvider = new com_jess_arms_di_component_AppComponent_gson(appComponentParam);
    this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(appComponentParam);
    this.tabMeasurementsModelProvider =
        DoubleCheck.provider(
            TabMeasurementsModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.provideTabMeasurementsModelProvider =
        DoubleCheck.provider(
            TabMeasurementsModule_ProvideTabMeasurementsModelFactory.create(tabMeasurementsModuleParam, tabMeasurementsModelProvider));
    this.provideTabMeasurementsViewProvider =
        DoubleCheck.provider(TabMeasurementsModule_ProvideTabMeasurementsViewFactory.create(tabMeasurementsModuleParam));
    // Built from the view provider, so it uses the same cached view as everything else here.
    this.provideRxErrorHandlerProvider =
        DoubleCheck.provider(
            TabMeasurementsModule_ProvideRxErrorHandlerFactory.create(tabMeasurementsModuleParam, provideTabMeasurementsViewProvider));
    this.imageLoaderProvider = new com_jess_arms_di_component_AppComponent_imageLoader(appComponentParam);
    this.appManagerProvider = new com_jess_arms_di_component_AppComponent_appManager(appComponentParam);
    // Must be assigned before provideAdapterProvider and the presenter, which both capture it.
    this.provideListProvider =
        DoubleCheck.provider(TabMeasurementsModule_ProvideListFactory.create(tabMeasurementsModuleParam));
    // Takes the view and the shared list, so the adapter and presenter work on one list.
    this.provideAdapterProvider =
        DoubleCheck.provider(
            TabMeasurementsModule_ProvideAdapterFactory.create(
                tabMeasurementsModuleParam, provideTabMeasurementsViewProvider, provideListProvider));
    this.tabMeasurementsPresenterProvider =
        DoubleCheck.provider(
            TabMeasurementsPresenter_Factory.create(
                provideTabMeasurementsModelProvider,
                provideTabMeasurementsViewProvider,
                provideRxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider, provideListProvider, provideAdapterProvider));
    this.provideItemDecorationProvider =
        DoubleCheck.provider(
            TabMeasurementsModule_ProvideItemDecorationFactory.create(
                tabMeasurementsModuleParam, provideTabMeasurementsViewProvider));
  }

  @Override
  public void inject(TabMeasurementsFragment fragment) {
    injectTabMeasurementsFragment(fragment);
  }

  /**
   * The presenter is fetched first; its first get also builds the list and the adapter. The later
   * adapter get then returns that cached object rather than a second one. The decoration is built
   * on its own get.
   */
  private TabMeasurementsFragment injectTabMeasurementsFragment(TabMeasurementsFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, tabMeasurementsPresenterProvider.get());
    TabMeasurementsFragment_MembersInjector.injectItemDecoration(
        instance, provideItemDecorationProvider.get());
    TabMeasurementsFragment_MembersInjector.injectMAdapter(instance, provideAdapterProvider.get());
    return instance;
  }

  /**
   * Setters throw NullPointerException on null. A repeated setter keeps the last value.
   */
  public static final class Builder {
    private TabMeasurementsModule tabMeasurementsModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder tabMeasurementsModule(TabMeasurementsModule tabMeasurementsModule) {
      this.tabMeasurementsModule = Preconditions.checkNotNull(tabMeasurementsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the class when the module or AppComponent was never
     * supplied.
     */
    public TabMeasurementsComponent build() {
      Preconditions.checkBuilderRequirement(tabMeasurementsModule, TabMeasurementsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerTabMeasurementsComponent(tabMeasurementsModule, appComponent);
    }
  }

  /**
   * Re-queries AppComponent on every get with no caching. A null result raises
   * NullPointerException with the message below. The remaining adapter classes in this file behave
   * identically.
   */
  private static class com_jess_arms_di_component_AppComponent_repositoryManager
      implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_jess_arms_di_component_AppComponent_gson
      implements Provider<Gson> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_gson(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_jess_arms_di_component_AppComponent_application
      implements Provider<Application> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_application(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_jess_arms_di_component_AppComponent_imageLoader
      implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_imageLoader(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_jess_arms_di_component_AppComponent_appManager
      implements Provider<AppManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_appManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
