/*
 * Dagger Factory that hands out the view stored in a CameraBackModule, going from get() to
 * provideInstance to proxyProvideCameraBackView to the module's provider method. It holds no state
 * besides the module reference.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.mvp.contract.CameraBackContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraBackModule_ProvideCameraBackViewFactory
    implements Factory<CameraBackContract.View> {
  private final CameraBackModule module;

  public CameraBackModule_ProvideCameraBackViewFactory(CameraBackModule module) {
    this.module = module;
  }

  @Override
  public CameraBackContract.View get() {
    return provideInstance(module);
  }

  public static CameraBackContract.View provideInstance(CameraBackModule module) {
    return proxyProvideCameraBackView(module);
  }

  public static CameraBackModule_ProvideCameraBackViewFactory create(CameraBackModule module) {
    return new CameraBackModule_ProvideCameraBackViewFactory(module);
  }

  public static CameraBackContract.View proxyProvideCameraBackView(CameraBackModule instance) {
    // A module built with a null view passes construction but fails here, throwing
    // NullPointerException on each get().
    return Preconditions.checkNotNull(
        instance.provideCameraBackView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
