/*
 * Dagger Factory that returns the view stored in an Edit2PicProfileModule, passing it through
 * provideEdit2PicProfileView and a null check.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.mvp.contract.Edit2PicProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Edit2PicProfileModule_ProvideEdit2PicProfileViewFactory
    implements Factory<Edit2PicProfileContract.View> {
  /**
   * Sole dependency; no Provider is needed because the view lives in the module.
   */
  private final Edit2PicProfileModule module;

  public Edit2PicProfileModule_ProvideEdit2PicProfileViewFactory(Edit2PicProfileModule module) {
    this.module = module;
  }

  @Override
  public Edit2PicProfileContract.View get() {
    return provideInstance(module);
  }

  public static Edit2PicProfileContract.View provideInstance(Edit2PicProfileModule module) {
    return proxyProvideEdit2PicProfileView(module);
  }

  public static Edit2PicProfileModule_ProvideEdit2PicProfileViewFactory create(
      Edit2PicProfileModule module) {
    return new Edit2PicProfileModule_ProvideEdit2PicProfileViewFactory(module);
  }

  public static Edit2PicProfileContract.View proxyProvideEdit2PicProfileView(
      Edit2PicProfileModule instance) {
    // A null view given to the module's constructor is caught here, raising NullPointerException
    // with this message on each get().
    return Preconditions.checkNotNull(
        instance.provideEdit2PicProfileView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
