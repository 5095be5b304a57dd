/*
 * Assembles the dependencies of EditProfileImgTutorialFragment and hands it a presenter. A Builder
 * takes the EditProfileImgTutorialModule and the AppComponent. The constructor runs initialize
 * once to link the providers, and inject is the only call that pulls an object out of them. Five
 * adapters forward to AppComponent on every get. The model, contract model, view, error handler
 * and presenter sit behind DoubleCheck, so each exists at most once per component and is shared by
 * everything that depends on it. Construction is lazy: the first inject builds the whole chain.
 */
package com.brivilio.tozisdk.di.component;

import android.app.Application;

import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.di.module.EditProfileImgTutorialModule;
import com.brivilio.tozisdk.di.module.EditProfileImgTutorialModule_ProvideEditProfileImgTutorialModelFactory;
import com.brivilio.tozisdk.di.module.EditProfileImgTutorialModule_ProvideEditProfileImgTutorialViewFactory;
import com.brivilio.tozisdk.di.module.EditProfileImgTutorialModule_ProvideRxErrorHandlerFactory;
import com.brivilio.tozisdk.mvp.contract.EditProfileImgTutorialContract;
import com.brivilio.tozisdk.mvp.model.EditProfileImgTutorialModel;
import com.brivilio.tozisdk.mvp.model.EditProfileImgTutorialModel_Factory;
import com.brivilio.tozisdk.mvp.presenter.EditProfileImgTutorialPresenter;
import com.brivilio.tozisdk.mvp.presenter.EditProfileImgTutorialPresenter_Factory;
import com.brivilio.tozisdk.mvp.ui.fragment.EditProfileImgTutorialFragment;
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
 * The component the Dagger compiler generates from EditProfileImgTutorialComponent, written out by hand: the
 * build runs no annotation processor.
 */
public final class DaggerEditProfileImgTutorialComponent implements EditProfileImgTutorialComponent {
  /**
   * Adapter reading AppComponent.repositoryManager(). Like the Gson and Application adapters, it
   * is only handed to the model factory.
   */
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  /**
   * Image loader and app manager adapters are passed only to the presenter factory.
   */
  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AppManager> appManagerProvider;

  /**
   * Cached concrete model. Its constructor inputs are fetched from AppComponent once, on first
   * get.
   */
  private Provider<EditProfileImgTutorialModel> editProfileImgTutorialModelProvider;

  /**
   * Module binding of the contract Model, built from the cached model above and cached itself.
   */
  private Provider<EditProfileImgTutorialContract.Model> provideEditProfileImgTutorialModelProvider;

  /**
   * Cached module view. The error handler and presenter are both built from this provider, so they
   * end up with one shared view object.
   */
  private Provider<EditProfileImgTutorialContract.View> provideEditProfileImgTutorialViewProvider;

  /**
   * Cached error handler, created from the module and the view provider.
   */
  private Provider<MyRxErrorHandler> provideRxErrorHandlerProvider;

  /**
   * Cached presenter. All inject calls on one component instance receive it.
   */
  private Provider<EditProfileImgTutorialPresenter> editProfileImgTutorialPresenterProvider;

  /**
   * Reached only through Builder.build(), which guarantees non-null arguments.
   */
  private DaggerEditProfileImgTutorialComponent(EditProfileImgTutorialModule editProfileImgTutorialModuleParam, AppComponent appComponentParam) {
    initialize(editProfileImgTutorialModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned strictly after the fields they depend on. A create call keeps whatever
   * value the field holds at that moment, so moving a line above its inputs would pass null.
   * Example of the chain: adapters, then model, then contract model; view, then error handler; and
   * finally the presenter with all six providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final EditProfileImgTutorialModule editProfileImgTutorialModuleParam, final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.gsonProvider = new com_jess_arms_di_component_AppComponent_gson(appComponentParam);
    this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(appComponentParam);
    // Wrapping in DoubleCheck means the three AppComponent calls happen once, however often the
    // model is requested.
    this.editProfileImgTutorialModelProvider =
        DoubleCheck.provider(
            EditProfileImgTutorialModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.provideEditProfileImgTutorialModelProvider =
        DoubleCheck.provider(
            EditProfileImgTutorialModule_ProvideEditProfileImgTutorialModelFactory.create(editProfileImgTutorialModuleParam, editProfileImgTutorialModelProvider));
    this.provideEditProfileImgTutorialViewProvider =
        DoubleCheck.provider(EditProfileImgTutorialModule_ProvideEditProfileImgTutorialViewFactory.create(editProfileImgTutorialModuleParam));
    // Needs provideEditProfileImgTutorialViewProvider to be assigned already, which the line above
    // ensures.
    this.provideRxErrorHandlerProvider =
        DoubleCheck.provider(
            EditProfileImgTutorialModule_ProvideRxErrorHandlerFactory.create(editProfileImgTutorialModuleParam, provideEditProfileImgTutorialViewProvider));
    // Set here because nothing before the presenter reads them.
    this.imageLoaderProvider = new com_jess_arms_di_component_AppComponent_imageLoader(appComponentParam);
    this.appManagerProvider = new com_jess_arms_di_component_AppComponent_appManager(appComponentParam);
    this.editProfileImgTutorialPresenterProvider =
        DoubleCheck.provider(
            EditProfileImgTutorialPresenter_Factory.create(
                provideEditProfileImgTutorialModelProvider,
                provideEditProfileImgTutorialViewProvider,
                provideRxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * Calling this again on the same component injects the identical presenter. Only a new component
   * yields a new presenter.
   */
  @Override
  public void inject(EditProfileImgTutorialFragment fragment) {
    injectEditProfileImgTutorialFragment(fragment);
  }

  private EditProfileImgTutorialFragment injectEditProfileImgTutorialFragment(EditProfileImgTutorialFragment instance) {
    // The first get builds model, view, error handler and presenter in that order of need, then
    // caches them all.
    BaseFragment_MembersInjector.injectMPresenter(instance, editProfileImgTutorialPresenterProvider.get());
    return instance;
  }

  /**
   * Setters fail fast with NullPointerException on null. A repeated setter simply overwrites the
   * earlier value.
   */
  public static final class Builder {
    private EditProfileImgTutorialModule editProfileImgTutorialModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder editProfileImgTutorialModule(EditProfileImgTutorialModule editProfileImgTutorialModule) {
      this.editProfileImgTutorialModule = Preconditions.checkNotNull(editProfileImgTutorialModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the class if the module or AppComponent was never set.
     */
    public EditProfileImgTutorialComponent build() {
      Preconditions.checkBuilderRequirement(editProfileImgTutorialModule, EditProfileImgTutorialModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerEditProfileImgTutorialComponent(editProfileImgTutorialModule, appComponent);
    }
  }

  /**
   * Calls AppComponent on every get with no caching. A null answer raises NullPointerException
   * with the text below instead of leaking null. The remaining adapter classes in this file work
   * the same way.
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
