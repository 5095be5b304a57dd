/*
 * Builds the MyRxErrorHandler for the tutorial screen. It first resolves the View contract from
 * viewProvider, then passes that view to the module's provideRxErrorHandler. The view must
 * therefore be resolvable whenever the handler is requested, and each get() resolves it again
 * before calling the module method once.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.mvp.contract.EditProfileImgTutorialContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditProfileImgTutorialModule_ProvideRxErrorHandlerFactory
    implements Factory<MyRxErrorHandler> {
  private final EditProfileImgTutorialModule module;

  /**
   * Queried on every get(), always before the module method runs, so a failure in resolving the
   * view surfaces before any handler is built.
   */
  private final Provider<EditProfileImgTutorialContract.View> viewProvider;

  public EditProfileImgTutorialModule_ProvideRxErrorHandlerFactory(
      EditProfileImgTutorialModule module,
      Provider<EditProfileImgTutorialContract.View> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  @Override
  public MyRxErrorHandler get() {
    return provideInstance(module, viewProvider);
  }

  public static MyRxErrorHandler provideInstance(
      EditProfileImgTutorialModule module,
      Provider<EditProfileImgTutorialContract.View> viewProvider) {
    return proxyProvideRxErrorHandler(module, viewProvider.get());
  }

  public static EditProfileImgTutorialModule_ProvideRxErrorHandlerFactory create(
      EditProfileImgTutorialModule module,
      Provider<EditProfileImgTutorialContract.View> viewProvider) {
    return new EditProfileImgTutorialModule_ProvideRxErrorHandlerFactory(module, viewProvider);
  }

  /** Proxies {@link EditProfileImgTutorialModule#provideRxErrorHandler(EditProfileImgTutorialContract.View)}. */
  public static MyRxErrorHandler proxyProvideRxErrorHandler(
      EditProfileImgTutorialModule instance, EditProfileImgTutorialContract.View view) {
    // Guards the handler result; a null from the module method raises NullPointerException
    // carrying the message below.
    return Preconditions.checkNotNull(
        instance.provideRxErrorHandler(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
