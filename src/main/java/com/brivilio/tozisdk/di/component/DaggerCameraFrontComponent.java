/*
 * Wires the front-camera screen by hand in Dagger's generated shape. The Builder checks for a
 * CameraFrontModule and an AppComponent, initialize sets up the providers, and inject hands the
 * fragment a presenter. The model and the module's model and view are scoped with DoubleCheck and
 * made once per component, while getCameraFrontPresenter builds a new presenter on every inject.
 * Unlike DaggerCameraBackComponent's presenter, this one takes only the model and the view.
 */
package com.brivilio.tozisdk.di.component;

import android.app.Application;

import com.brivilio.tozisdk.di.module.CameraFrontModule;
import com.brivilio.tozisdk.di.module.CameraFrontModule_ProvideCameraFrontModelFactory;
import com.brivilio.tozisdk.di.module.CameraFrontModule_ProvideCameraFrontViewFactory;
import com.brivilio.tozisdk.mvp.contract.CameraFrontContract;
import com.brivilio.tozisdk.mvp.model.CameraFrontModel;
import com.brivilio.tozisdk.mvp.model.CameraFrontModel_Factory;
import com.brivilio.tozisdk.mvp.presenter.CameraFrontPresenter;
import com.brivilio.tozisdk.mvp.ui.fragment.CameraFrontFragment;
import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The component the Dagger compiler generates from CameraFrontComponent, written out by hand: the
 * build runs no annotation processor.
 */
public final class DaggerCameraFrontComponent implements CameraFrontComponent {
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  private Provider<CameraFrontModel> cameraFrontModelProvider;

  private Provider<CameraFrontContract.Model> provideCameraFrontModelProvider;

  private Provider<CameraFrontContract.View> provideCameraFrontViewProvider;

  /**
   * Private: reached only through Builder.build(), after its checks.
   */
  private DaggerCameraFrontComponent(CameraFrontModule cameraFrontModuleParam, AppComponent appComponentParam) {
    initialize(cameraFrontModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Unscoped: each call makes a new presenter, but both arguments come from scoped providers, so
   * two presenters would share one model and one view.
   */
  private CameraFrontPresenter getCameraFrontPresenter() {
    return new CameraFrontPresenter(
        provideCameraFrontModelProvider.get(), provideCameraFrontViewProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final CameraFrontModule cameraFrontModuleParam, final AppComponent appComponentParam) {
    // Pass-throughs to AppComponent, needed only by the model factory.
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.gsonProvider = new com_jess_arms_di_component_AppComponent_gson(appComponentParam);
    this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(appComponentParam);
    // The model comes first, since the module's model provider wraps it. DoubleCheck makes the
    // first get() build it and later ones reuse it.
    this.cameraFrontModelProvider =
        DoubleCheck.provider(
            CameraFrontModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.provideCameraFrontModelProvider =
        DoubleCheck.provider(
            CameraFrontModule_ProvideCameraFrontModelFactory.create(cameraFrontModuleParam, cameraFrontModelProvider));
    // The view comes from the module alone and is made once per component.
    this.provideCameraFrontViewProvider =
        DoubleCheck.provider(CameraFrontModule_ProvideCameraFrontViewFactory.create(cameraFrontModuleParam));
  }

  @Override
  public void inject(CameraFrontFragment fragment) {
    injectCameraFrontFragment(fragment);
  }

  private CameraFrontFragment injectCameraFrontFragment(CameraFrontFragment instance) {
    // Runs the providers: the first inject builds the model and view, and later ones reuse them.
    BaseFragment_MembersInjector.injectMPresenter(instance, getCameraFrontPresenter());
    return instance;
  }

  public static final class Builder {
    private CameraFrontModule cameraFrontModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder cameraFrontModule(CameraFrontModule cameraFrontModule) {
      // A null module fails here with a NullPointerException rather than at build().
      this.cameraFrontModule = Preconditions.checkNotNull(cameraFrontModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CameraFrontComponent build() {
      // Both setters are required; a missing one throws IllegalStateException naming the class.
      Preconditions.checkBuilderRequirement(cameraFrontModule, CameraFrontModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCameraFrontComponent(cameraFrontModule, appComponent);
    }
  }

  /**
   * Wraps AppComponent.repositoryManager(). Each get() calls it again and turns a null into a
   * NullPointerException with the message.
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
}
