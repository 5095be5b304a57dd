/*
 * Dagger Factory for CameraImgTutorialContract.View that reads the view back out of its
 * CameraImgTutorialModule through provideCameraImgTutorialView, adding a null check on the way.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.mvp.contract.CameraImgTutorialContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraImgTutorialModule_ProvideCameraImgTutorialViewFactory
    implements Factory<CameraImgTutorialContract.View> {
  private final CameraImgTutorialModule module;

  public CameraImgTutorialModule_ProvideCameraImgTutorialViewFactory(
      CameraImgTutorialModule module) {
    this.module = module;
  }

  @Override
  public CameraImgTutorialContract.View get() {
    return provideInstance(module);
  }

  /**
   * No provider is involved, so each call returns the same object the module was constructed with.
   */
  public static CameraImgTutorialContract.View provideInstance(CameraImgTutorialModule module) {
    return proxyProvideCameraImgTutorialView(module);
  }

  public static CameraImgTutorialModule_ProvideCameraImgTutorialViewFactory create(
      CameraImgTutorialModule module) {
    return new CameraImgTutorialModule_ProvideCameraImgTutorialViewFactory(module);
  }

  public static CameraImgTutorialContract.View proxyProvideCameraImgTutorialView(
      CameraImgTutorialModule instance) {
    // Fails with NullPointerException if that object was null.
    return Preconditions.checkNotNull(
        instance.provideCameraImgTutorialView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
