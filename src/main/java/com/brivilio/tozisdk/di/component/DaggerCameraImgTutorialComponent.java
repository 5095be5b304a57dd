/*
 * Builds the objects CameraImgTutorialFragment needs and sets its presenter field. Builder
 * collects a CameraImgTutorialModule and an AppComponent. The private constructor wires every
 * Provider once in initialize, and inject pulls the presenter out of that wiring. App-wide objects
 * come from AppComponent through small adapter classes that ask it again on every get. The model,
 * view, error handler and presenter are wrapped in DoubleCheck, so each is created at most once
 * per component instance and then shared. Nothing is built until the first inject call.
 */
package com.brivilio.tozisdk.di.component;

import android.app.Application;

import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.di.module.CameraImgTutorialModule;
import com.brivilio.tozisdk.di.module.CameraImgTutorialModule_ProvideCameraImgTutorialModelFactory;
import com.brivilio.tozisdk.di.module.CameraImgTutorialModule_ProvideCameraImgTutorialViewFactory;
import com.brivilio.tozisdk.di.module.CameraImgTutorialModule_ProvideRxErrorHandlerFactory;
import com.brivilio.tozisdk.mvp.contract.CameraImgTutorialContract;
import com.brivilio.tozisdk.mvp.model.CameraImgTutorialModel;
import com.brivilio.tozisdk.mvp.model.CameraImgTutorialModel_Factory;
import com.brivilio.tozisdk.mvp.presenter.CameraImgTutorialPresenter;
import com.brivilio.tozisdk.mvp.presenter.CameraImgTutorialPresenter_Factory;
import com.brivilio.tozisdk.mvp.ui.fragment.CameraImgTutorialFragment;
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
 * The component the Dagger compiler generates from CameraImgTutorialComponent, written out by hand: the
 * build runs no annotation processor.
 */
public final class DaggerCameraImgTutorialComponent implements CameraImgTutorialComponent {
  /**
   * Pass-through to AppComponent. This one, gsonProvider and applicationProvider are the three
   * inputs of the model factory.
   */
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AppManager> appManagerProvider;

  /**
   * Cached concrete model. The module's model provider below wraps it as the contract type.
   */
  private Provider<CameraImgTutorialModel> cameraImgTutorialModelProvider;

  /**
   * Cached contract Model from the module, so every presenter this component hands out sees one
   * model object.
   */
  private Provider<CameraImgTutorialContract.Model> provideCameraImgTutorialModelProvider;

  /**
   * Cached view from the module. The error handler and the presenter both read it, so they hold
   * the same view instance.
   */
  private Provider<CameraImgTutorialContract.View> provideCameraImgTutorialViewProvider;

  private Provider<MyRxErrorHandler> provideRxErrorHandlerProvider;

  /**
   * Cached presenter. Repeated inject calls on one component receive this same object.
   */
  private Provider<CameraImgTutorialPresenter> cameraImgTutorialPresenterProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that both
   * arguments are present.
   */
  private DaggerCameraImgTutorialComponent(CameraImgTutorialModule cameraImgTutorialModuleParam, AppComponent appComponentParam) {
    initialize(cameraImgTutorialModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns providers in dependency order. Each create call captures the current value of the
   * fields passed to it, so a field used before its assignment would be handed over as null. The
   * AppComponent adapters come first because the model needs them. The view comes before the error
   * handler, and the presenter comes last because it takes six providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final CameraImgTutorialModule cameraImgTutorialModuleParam, final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.gsonProvider = new com_jess_arms_di_component_AppComponent_gson(appComponentParam);
    this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(appComponentParam);
    // DoubleCheck makes this lazy and cached, so the repository manager, Gson and Application
    // lookups run once, on the first get.
    this.cameraImgTutorialModelProvider =
        DoubleCheck.provider(
            CameraImgTutorialModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.provideCameraImgTutorialModelProvider =
        DoubleCheck.provider(
            CameraImgTutorialModule_ProvideCameraImgTutorialModelFactory.create(cameraImgTutorialModuleParam, cameraImgTutorialModelProvider));
    this.provideCameraImgTutorialViewProvider =
        DoubleCheck.provider(CameraImgTutorialModule_ProvideCameraImgTutorialViewFactory.create(cameraImgTutorialModuleParam));
    // The error handler is built from the view provider, which ties it to the same cached view the
    // presenter gets.
    this.provideRxErrorHandlerProvider =
        DoubleCheck.provider(
            CameraImgTutorialModule_ProvideRxErrorHandlerFactory.create(cameraImgTutorialModuleParam, provideCameraImgTutorialViewProvider));
    // Only the presenter uses the image loader and app manager, so these two adapters are set just
    // before it.
    this.imageLoaderProvider = new com_jess_arms_di_component_AppComponent_imageLoader(appComponentParam);
    this.appManagerProvider = new com_jess_arms_di_component_AppComponent_appManager(appComponentParam);
    this.cameraImgTutorialPresenterProvider =
        DoubleCheck.provider(
            CameraImgTutorialPresenter_Factory.create(
                provideCameraImgTutorialModelProvider,
                provideCameraImgTutorialViewProvider,
                provideRxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * A second call on the same component injects the same presenter. A new component gives a new
   * one.
   */
  @Override
  public void inject(CameraImgTutorialFragment fragment) {
    injectCameraImgTutorialFragment(fragment);
  }

  private CameraImgTutorialFragment injectCameraImgTutorialFragment(CameraImgTutorialFragment instance) {
    // The first get here builds the whole chain in one go: model, view, error handler, then
    // presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, cameraImgTutorialPresenterProvider.get());
    return instance;
  }

  /**
   * Each setter rejects null at once with a NullPointerException. Calling a setter twice keeps the
   * last value.
   */
  public static final class Builder {
    private CameraImgTutorialModule cameraImgTutorialModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder cameraImgTutorialModule(CameraImgTutorialModule cameraImgTutorialModule) {
      this.cameraImgTutorialModule = Preconditions.checkNotNull(cameraImgTutorialModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing class if either setter was never called, so
     * a component never holds a null module or AppComponent.
     */
    public CameraImgTutorialComponent build() {
      Preconditions.checkBuilderRequirement(cameraImgTutorialModule, CameraImgTutorialModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCameraImgTutorialComponent(cameraImgTutorialModule, appComponent);
    }
  }

  /**
   * Forwards to AppComponent without caching, so each get asks it again. A null answer turns into
   * a NullPointerException with the message below instead of a null dependency. The other adapter
   * classes here follow the same pattern.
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
