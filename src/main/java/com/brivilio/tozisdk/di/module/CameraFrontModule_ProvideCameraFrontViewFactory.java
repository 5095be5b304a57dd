/*
 * Dagger Factory returning the view held by a CameraFrontModule. Its only state is the module
 * reference, and each get() goes through provideInstance and proxyProvideCameraFrontView.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.mvp.contract.CameraFrontContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraFrontModule_ProvideCameraFrontViewFactory
    implements Factory<CameraFrontContract.View> {
  private final CameraFrontModule module;

  public CameraFrontModule_ProvideCameraFrontViewFactory(CameraFrontModule module) {
    this.module = module;
  }

  @Override
  public CameraFrontContract.View get() {
    return provideInstance(module);
  }

  public static CameraFrontContract.View provideInstance(CameraFrontModule module) {
    return proxyProvideCameraFrontView(module);
  }

  public static CameraFrontModule_ProvideCameraFrontViewFactory create(CameraFrontModule module) {
    return new CameraFrontModule_ProvideCameraFrontViewFactory(module);
  }

  public static CameraFrontContract.View proxyProvideCameraFrontView(CameraFrontModule instance) {
    // A null view given to the module constructor surfaces here as a NullPointerException with
    // this message, on the first get().
    return Preconditions.checkNotNull(
        instance.provideCameraFrontView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
