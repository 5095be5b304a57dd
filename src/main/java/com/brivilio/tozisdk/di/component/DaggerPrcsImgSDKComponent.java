/*
 * Provides the object graph behind PrcsImgSDKFragment and injects its presenter. The Builder
 * requires a PrcsImgSDKModule and an AppComponent before build succeeds. initialize then links the
 * providers in one pass, and inject reads the presenter from them. App-level objects are fetched
 * through adapters that re-query AppComponent on each get. The model, view, error handler and
 * presenter are each created at most once per component through DoubleCheck and shared. Until
 * inject runs, no dependency is constructed.
 */
package com.brivilio.tozisdk.di.component;

import android.app.Application;

import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.di.module.PrcsImgSDKModule;
import com.brivilio.tozisdk.di.module.PrcsImgSDKModule_ProvidePrcsImgSDKModelFactory;
import com.brivilio.tozisdk.di.module.PrcsImgSDKModule_ProvidePrcsImgSDKViewFactory;
import com.brivilio.tozisdk.di.module.PrcsImgSDKModule_ProvideRxErrorHandlerFactory;
import com.brivilio.tozisdk.mvp.contract.PrcsImgSDKContract;
import com.brivilio.tozisdk.mvp.model.PrcsImgSDKModel;
import com.brivilio.tozisdk.mvp.model.PrcsImgSDKModel_Factory;
import com.brivilio.tozisdk.mvp.presenter.PrcsImgSDKPresenter;
import com.brivilio.tozisdk.mvp.presenter.PrcsImgSDKPresenter_Factory;
import com.brivilio.tozisdk.mvp.ui.fragment.PrcsImgSDKFragment;
import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The component the Dagger compiler generates from PrcsImgSDKComponent, written out by hand: the
 * build runs no annotation processor.
 */
public final class DaggerPrcsImgSDKComponent implements PrcsImgSDKComponent {
  /**
   * Pass-through to AppComponent used, with Gson and Application, to build the model.
   */
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  /**
   * These two adapters feed only the presenter.
   */
  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AppManager> appManagerProvider;

  /**
   * Cached concrete model. The repository manager, Gson and Application are requested just once,
   * on first get.
   */
  private Provider<PrcsImgSDKModel> prcsImgSDKModelProvider;

  /**
   * Contract Model from the module, cached, so the presenter holds one model per component.
   */
  private Provider<PrcsImgSDKContract.Model> providePrcsImgSDKModelProvider;

  /**
   * Cached module view shared by the error handler and the presenter.
   */
  private Provider<PrcsImgSDKContract.View> providePrcsImgSDKViewProvider;

  /**
   * Cached error handler built from the module and the view provider.
   */
  private Provider<MyRxErrorHandler> provideRxErrorHandlerProvider;

  /**
   * Cached presenter. Repeated inject calls on one component return the same instance.
   */
  private Provider<PrcsImgSDKPresenter> prcsImgSDKPresenterProvider;

  /**
   * Only Builder.build() calls this, after checking that neither argument is missing.
   */
  private DaggerPrcsImgSDKComponent(PrcsImgSDKModule prcsImgSDKModuleParam, AppComponent appComponentParam) {
    initialize(prcsImgSDKModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call captures the providers as they stand at that line, so fields are assigned
   * only after those they depend on. Swapping, for example, the view and error handler lines would
   * give the error handler factory a null view provider. The presenter is wired last since it
   * needs six of the fields.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final PrcsImgSDKModule prcsImgSDKModuleParam, final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.gsonProvider = new com_jess_arms_di_component_AppComponent_gson(appComponentParam);
    this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(appComponentParam);
    // DoubleCheck delays this until first use and then keeps the result for the component's
    // lifetime.
    this.prcsImgSDKModelProvider =
        DoubleCheck.provider(
            PrcsImgSDKModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.providePrcsImgSDKModelProvider =
        DoubleCheck.provider(
            PrcsImgSDKModule_ProvidePrcsImgSDKModelFactory.create(prcsImgSDKModuleParam, prcsImgSDKModelProvider));
    this.providePrcsImgSDKViewProvider =
        DoubleCheck.provider(PrcsImgSDKModule_ProvidePrcsImgSDKViewFactory.create(prcsImgSDKModuleParam));
    // Shares the view provider with the presenter below, so both see the same view.
    this.provideRxErrorHandlerProvider =
        DoubleCheck.provider(
            PrcsImgSDKModule_ProvideRxErrorHandlerFactory.create(prcsImgSDKModuleParam, providePrcsImgSDKViewProvider));
    this.imageLoaderProvider = new com_jess_arms_di_component_AppComponent_imageLoader(appComponentParam);
    this.appManagerProvider = new com_jess_arms_di_component_AppComponent_appManager(appComponentParam);
    this.prcsImgSDKPresenterProvider =
        DoubleCheck.provider(
            PrcsImgSDKPresenter_Factory.create(
                providePrcsImgSDKModelProvider,
                providePrcsImgSDKViewProvider,
                provideRxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * Same component, same presenter; a fresh component builds a fresh one.
   */
  @Override
  public void inject(PrcsImgSDKFragment fragment) {
    injectPrcsImgSDKFragment(fragment);
  }

  private PrcsImgSDKFragment injectPrcsImgSDKFragment(PrcsImgSDKFragment instance) {
    // The first get triggers construction of every cached dependency the presenter needs.
    BaseFragment_MembersInjector.injectMPresenter(instance, prcsImgSDKPresenterProvider.get());
    return instance;
  }

  /**
   * Setters throw NullPointerException on null. A second call to a setter replaces the earlier
   * value.
   */
  public static final class Builder {
    private PrcsImgSDKModule prcsImgSDKModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder prcsImgSDKModule(PrcsImgSDKModule prcsImgSDKModule) {
      this.prcsImgSDKModule = Preconditions.checkNotNull(prcsImgSDKModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the class if a setter was skipped.
     */
    public PrcsImgSDKComponent build() {
      Preconditions.checkBuilderRequirement(prcsImgSDKModule, PrcsImgSDKModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerPrcsImgSDKComponent(prcsImgSDKModule, appComponent);
    }
  }

  /**
   * No caching: every get calls AppComponent again and turns a null result into a
   * NullPointerException with the message below. The other four adapters follow the same pattern.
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
