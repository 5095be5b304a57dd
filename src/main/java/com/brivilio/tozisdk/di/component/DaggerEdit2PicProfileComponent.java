/*
 * Wires the model and view for Edit2PicProfileFragment and injects a presenter built from them.
 * Builder gathers the module and AppComponent, initialize sets up the providers, and inject builds
 * the presenter on demand. The presenter has no cached provider, so each inject call creates a
 * fresh Edit2PicProfilePresenter. Every one of those presenters still receives the same cached
 * model and view. AppComponent supplies only the repository manager, Gson and Application the
 * model needs. No error handler, image loader or app manager is wired here.
 */
package com.brivilio.tozisdk.di.component;

import android.app.Application;

import com.brivilio.tozisdk.di.module.Edit2PicProfileModule;
import com.brivilio.tozisdk.di.module.Edit2PicProfileModule_ProvideEdit2PicProfileModelFactory;
import com.brivilio.tozisdk.di.module.Edit2PicProfileModule_ProvideEdit2PicProfileViewFactory;
import com.brivilio.tozisdk.mvp.contract.Edit2PicProfileContract;
import com.brivilio.tozisdk.mvp.model.Edit2PicProfileModel;
import com.brivilio.tozisdk.mvp.model.Edit2PicProfileModel_Factory;
import com.brivilio.tozisdk.mvp.presenter.Edit2PicProfilePresenter;
import com.brivilio.tozisdk.mvp.ui.fragment.Edit2PicProfileFragment;
import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The component the Dagger compiler generates from Edit2PicProfileComponent, written out by hand: the
 * build runs no annotation processor.
 */
public final class DaggerEdit2PicProfileComponent implements Edit2PicProfileComponent {
  /**
   * Uncached pass-through to AppComponent. It is read only by the model factory, together with
   * gsonProvider and applicationProvider.
   */
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  /**
   * Cached concrete model, so its three AppComponent lookups run only on the first get.
   */
  private Provider<Edit2PicProfileModel> edit2PicProfileModelProvider;

  /**
   * Cached contract Model that wraps the field above. Every presenter built here gets this one
   * object.
   */
  private Provider<Edit2PicProfileContract.Model> provideEdit2PicProfileModelProvider;

  /**
   * Cached view from the module. Every presenter this component builds shares it.
   */
  private Provider<Edit2PicProfileContract.View> provideEdit2PicProfileViewProvider;

  private DaggerEdit2PicProfileComponent(Edit2PicProfileModule edit2PicProfileModuleParam, AppComponent appComponentParam) {
    initialize(edit2PicProfileModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Calls the constructor directly with the two cached values and stores nothing. Two calls
   * therefore return two distinct presenters holding the same model and view.
   */
  private Edit2PicProfilePresenter getEdit2PicProfilePresenter() {
    return new Edit2PicProfilePresenter(
        provideEdit2PicProfileModelProvider.get(), provideEdit2PicProfileViewProvider.get());
  }

  /**
   * Order matters here. The model factory reads the three adapter fields, and the module's model
   * provider reads edit2PicProfileModelProvider. Each must be assigned before the create call that
   * uses it, or that call would receive null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final Edit2PicProfileModule edit2PicProfileModuleParam, final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(appComponentParam);
    this.gsonProvider = new com_jess_arms_di_component_AppComponent_gson(appComponentParam);
    this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(appComponentParam);
    this.edit2PicProfileModelProvider =
        DoubleCheck.provider(
            Edit2PicProfileModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.provideEdit2PicProfileModelProvider =
        DoubleCheck.provider(
            Edit2PicProfileModule_ProvideEdit2PicProfileModelFactory.create(edit2PicProfileModuleParam, edit2PicProfileModelProvider));
    // The view depends only on the module, so its place after the model is free to change.
    this.provideEdit2PicProfileViewProvider =
        DoubleCheck.provider(Edit2PicProfileModule_ProvideEdit2PicProfileViewFactory.create(edit2PicProfileModuleParam));
  }

  @Override
  public void inject(Edit2PicProfileFragment fragment) {
    injectEdit2PicProfileFragment(fragment);
  }

  /**
   * The presenter is built at this moment. The first such call is also what first creates the
   * model and the view.
   */
  private Edit2PicProfileFragment injectEdit2PicProfileFragment(Edit2PicProfileFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, getEdit2PicProfilePresenter());
    return instance;
  }

  /**
   * Both setters throw NullPointerException on null. build throws IllegalStateException if either
   * setter was never called.
   */
  public static final class Builder {
    private Edit2PicProfileModule edit2PicProfileModule;

    private AppComponent appComponent;

    private Builder() {}

    public Builder edit2PicProfileModule(Edit2PicProfileModule edit2PicProfileModule) {
      this.edit2PicProfileModule = Preconditions.checkNotNull(edit2PicProfileModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Edit2PicProfileComponent build() {
      Preconditions.checkBuilderRequirement(edit2PicProfileModule, Edit2PicProfileModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerEdit2PicProfileComponent(edit2PicProfileModule, appComponent);
    }
  }

  /**
   * Asks AppComponent again on every get and keeps nothing. A null result becomes a
   * NullPointerException carrying the message below. The gson and application adapters behave the
   * same way.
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
}
