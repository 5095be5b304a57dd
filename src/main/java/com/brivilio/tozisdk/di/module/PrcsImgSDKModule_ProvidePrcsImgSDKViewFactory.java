/*
 * Exposes the PrcsImgSDK View stored in the module to the graph, with a null check and no other
 * dependencies.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.mvp.contract.PrcsImgSDKContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrcsImgSDKModule_ProvidePrcsImgSDKViewFactory
    implements Factory<PrcsImgSDKContract.View> {
  private final PrcsImgSDKModule module;

  public PrcsImgSDKModule_ProvidePrcsImgSDKViewFactory(PrcsImgSDKModule module) {
    this.module = module;
  }

  @Override
  public PrcsImgSDKContract.View get() {
    return provideInstance(module);
  }

  public static PrcsImgSDKContract.View provideInstance(PrcsImgSDKModule module) {
    return proxyProvidePrcsImgSDKView(module);
  }

  public static PrcsImgSDKModule_ProvidePrcsImgSDKViewFactory create(PrcsImgSDKModule module) {
    return new PrcsImgSDKModule_ProvidePrcsImgSDKViewFactory(module);
  }

  /** Proxies {@link PrcsImgSDKModule#providePrcsImgSDKView()}. */
  public static PrcsImgSDKContract.View proxyProvidePrcsImgSDKView(PrcsImgSDKModule instance) {
    // Fails on first request with NullPointerException if the module was built with a null view.
    return Preconditions.checkNotNull(
        instance.providePrcsImgSDKView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
