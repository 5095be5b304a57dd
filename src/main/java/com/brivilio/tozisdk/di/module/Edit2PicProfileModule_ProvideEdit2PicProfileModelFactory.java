/*
 * Dagger Factory for Edit2PicProfileContract.Model. get() calls static provideInstance, which
 * takes a fresh value from modelProvider and returns it through the module's
 * provideEdit2PicProfileModel, checked for null. create() and the constructor do the same wiring,
 * so either can build the factory.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.mvp.contract.Edit2PicProfileContract;
import com.brivilio.tozisdk.mvp.model.Edit2PicProfileModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Edit2PicProfileModule_ProvideEdit2PicProfileModelFactory
    implements Factory<Edit2PicProfileContract.Model> {
  private final Edit2PicProfileModule module;

  /**
   * Asked on every get(); the factory holds no model, so sharing depends on this provider.
   */
  private final Provider<Edit2PicProfileModel> modelProvider;

  public Edit2PicProfileModule_ProvideEdit2PicProfileModelFactory(
      Edit2PicProfileModule module, Provider<Edit2PicProfileModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public Edit2PicProfileContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static Edit2PicProfileContract.Model provideInstance(
      Edit2PicProfileModule module, Provider<Edit2PicProfileModel> modelProvider) {
    return proxyProvideEdit2PicProfileModel(module, modelProvider.get());
  }

  public static Edit2PicProfileModule_ProvideEdit2PicProfileModelFactory create(
      Edit2PicProfileModule module, Provider<Edit2PicProfileModel> modelProvider) {
    return new Edit2PicProfileModule_ProvideEdit2PicProfileModelFactory(module, modelProvider);
  }

  public static Edit2PicProfileContract.Model proxyProvideEdit2PicProfileModel(
      Edit2PicProfileModule instance, Edit2PicProfileModel model) {
    // The module method returns its argument, so this check trips when modelProvider itself yields
    // null.
    return Preconditions.checkNotNull(
        instance.provideEdit2PicProfileModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
