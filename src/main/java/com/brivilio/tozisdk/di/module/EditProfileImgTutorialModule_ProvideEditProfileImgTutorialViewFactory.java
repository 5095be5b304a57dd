/*
 * Exposes the View contract stored in EditProfileImgTutorialModule to the dependency graph. get()
 * needs no other providers: it calls the module's provideEditProfileImgTutorialView directly and
 * fails fast on null.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.mvp.contract.EditProfileImgTutorialContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditProfileImgTutorialModule_ProvideEditProfileImgTutorialViewFactory
    implements Factory<EditProfileImgTutorialContract.View> {
  private final EditProfileImgTutorialModule module;

  public EditProfileImgTutorialModule_ProvideEditProfileImgTutorialViewFactory(
      EditProfileImgTutorialModule module) {
    this.module = module;
  }

  @Override
  public EditProfileImgTutorialContract.View get() {
    return provideInstance(module);
  }

  public static EditProfileImgTutorialContract.View provideInstance(
      EditProfileImgTutorialModule module) {
    return proxyProvideEditProfileImgTutorialView(module);
  }

  public static EditProfileImgTutorialModule_ProvideEditProfileImgTutorialViewFactory create(
      EditProfileImgTutorialModule module) {
    return new EditProfileImgTutorialModule_ProvideEditProfileImgTutorialViewFactory(module);
  }

  /** Proxies {@link EditProfileImgTutorialModule#provideEditProfileImgTutorialView()}. */
  public static EditProfileImgTutorialContract.View proxyProvideEditProfileImgTutorialView(
      EditProfileImgTutorialModule instance) {
    // A module built with a null view fails here with NullPointerException on the first request,
    // not later when the view is used.
    return Preconditions.checkNotNull(
        instance.provideEditProfileImgTutorialView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
