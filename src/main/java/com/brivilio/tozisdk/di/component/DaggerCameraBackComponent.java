/*
 * Wires the back-camera screen by hand in the shape Dagger generates. The Builder takes a
 * CameraBackModule and the app-wide AppComponent, initialize turns them into a chain of providers,
 * and inject puts a presenter into the fragment. App-wide objects are fetched from AppComponent on
 * each get(). The model, the module's model and view, the error handler and the presenter are each
 * wrapped in DoubleCheck, so each is made once per component and shared.
 */
package com.brivilio.tozisdk.di.component;

import android.app.Application;

import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.di.module.CameraBackModule;
import com.brivilio.tozisdk.di.module.CameraBackModule_ProvideCameraBackModelFactory;
import com.brivilio.tozisdk.di.module.CameraBackModule_ProvideCameraBackViewFactory;
import com.brivilio.tozisdk.di.module.CameraBackModule_ProvideRxErrorHandlerFactory;
import com.brivilio.tozisdk.mvp.contract.CameraBackContract;
import com.brivilio.tozisdk.mvp.model.CameraBackModel;
import com.brivilio.tozisdk.mvp.model.CameraBackModel_Factory;
import com.brivilio.tozisdk.mvp.presenter.CameraBackPresenter;
import com.brivilio.tozisdk.mvp.presenter.CameraBackPresenter_Factory;
import com.brivilio.tozisdk.mvp.ui.fragment.CameraBackFragment;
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
 * The component the Dagger compiler generates from CameraBackComponent, written out by hand: the
 * build runs no annotation processor.
 */
public final class DaggerCameraBackComponent implements CameraBackComponent {
  /**
   * These fields are filled only in initialize, in dependency order.
   */
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AppManager> appManagerProvider;

  private Provider<CameraBackModel> cameraBackModelProvider;

  private Provider<CameraBackContract.Model> provideCameraBackModelProvider;

  private Provider<CameraBackContract.View> provideCameraBackViewProvider;

  private Provider<MyRxErrorHandler> provideRxErrorHandlerProvider;

  private Provider<CameraBackPresenter> cameraBackPresenterProvider;

  /**
   * Private: build() is the only path here, and it runs its checks first.
   */
  private DaggerCameraBackComponent(CameraBackModule cameraBackModuleParam, AppComponent appComponentParam) {
    initialize(cameraBackModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final CameraBackModule cameraBackModuleParam, final AppComponent appComponentParam) {
    // These three only delegate to AppComponent and cache nothing, so each get() asks AppComponent
    // again.
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.gsonProvider = new com_jess_arms_di_component_AppComponent_gson(appComponentParam);
    this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(appComponentParam);
    // DoubleCheck memoizes under a lock: the first get() runs the factory, and later calls return
    // the same model.
    this.cameraBackModelProvider =
        DoubleCheck.provider(
            CameraBackModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // Each provider is made after the ones passed into it. create only stores them, so a reversed
    // order would pass a null field.
    this.provideCameraBackModelProvider =
        DoubleCheck.provider(
            CameraBackModule_ProvideCameraBackModelFactory.create(cameraBackModuleParam, cameraBackModelProvider));
    this.provideCameraBackViewProvider =
        DoubleCheck.provider(CameraBackModule_ProvideCameraBackViewFactory.create(cameraBackModuleParam));
    // Shares the scoped view provider, so the error handler and the presenter see one view object.
    this.provideRxErrorHandlerProvider =
        DoubleCheck.provider(
            CameraBackModule_ProvideRxErrorHandlerFactory.create(cameraBackModuleParam, provideCameraBackViewProvider));
    // Only the presenter needs these two, so they are made just before it.
    this.imageLoaderProvider = new com_jess_arms_di_component_AppComponent_imageLoader(appComponentParam);
    this.appManagerProvider = new com_jess_arms_di_component_AppComponent_appManager(appComponentParam);
    // The presenter is scoped too: injecting the same component into two fragments hands both the
    // same presenter. Nothing is built until the first get(), in inject.
    this.cameraBackPresenterProvider =
        DoubleCheck.provider(
            CameraBackPresenter_Factory.create(
                provideCameraBackModelProvider,
                provideCameraBackViewProvider,
                provideRxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  @Override
  public void inject(CameraBackFragment fragment) {
    injectCameraBackFragment(fragment);
  }

  private CameraBackFragment injectCameraBackFragment(CameraBackFragment instance) {
    // The first call builds the scoped chain behind the presenter, and later calls reuse it.
    BaseFragment_MembersInjector.injectMPresenter(instance, cameraBackPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private CameraBackModule cameraBackModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder cameraBackModule(CameraBackModule cameraBackModule) {
      // checkNotNull fails at once with a NullPointerException, so a null module never reaches
      // build().
      this.cameraBackModule = Preconditions.checkNotNull(cameraBackModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CameraBackComponent build() {
      // Throws IllegalStateException when a setter was never called, before any provider is made.
      Preconditions.checkBuilderRequirement(cameraBackModule, CameraBackModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCameraBackComponent(cameraBackModule, appComponent);
    }
  }

  /**
   * One small provider per AppComponent method. The null check turns a null from AppComponent into
   * a NullPointerException with this message at the point of use.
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

  /**
   * The same delegation, for Gson.
   */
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

  /**
   * The same delegation, for the Application.
   */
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

  /**
   * The same delegation, for the ImageLoader.
   */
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

  /**
   * The same delegation, for the AppManager.
   */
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
