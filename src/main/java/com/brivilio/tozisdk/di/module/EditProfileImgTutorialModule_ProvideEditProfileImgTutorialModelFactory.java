/*
 * Supplies the tutorial screen's Model contract to the dependency graph: get() asks modelProvider
 * for a concrete EditProfileImgTutorialModel, hands it to the module's
 * provideEditProfileImgTutorialModel, and rejects a null result. The static create,
 * provideInstance and proxy methods let a caller build the factory, or get an instance from a
 * module and provider, without holding a factory object.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.mvp.contract.EditProfileImgTutorialContract;
import com.brivilio.tozisdk.mvp.model.EditProfileImgTutorialModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditProfileImgTutorialModule_ProvideEditProfileImgTutorialModelFactory implements Factory<EditProfileImgTutorialContract.Model> {
  private final EditProfileImgTutorialModule module;

  /**
   * Queried once on every get(); whether the same model object comes back each time is decided by
   * this provider's own scoping, not by this class.
   */
  private final Provider<EditProfileImgTutorialModel> modelProvider;

  public EditProfileImgTutorialModule_ProvideEditProfileImgTutorialModelFactory(
      EditProfileImgTutorialModule module,
      Provider<EditProfileImgTutorialModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public EditProfileImgTutorialContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static EditProfileImgTutorialContract.Model provideInstance(
      EditProfileImgTutorialModule module,
      Provider<EditProfileImgTutorialModel> modelProvider) {
    return proxyProvideEditProfileImgTutorialModel(module, modelProvider.get());
  }

  public static EditProfileImgTutorialModule_ProvideEditProfileImgTutorialModelFactory create(
      EditProfileImgTutorialModule module,
      Provider<EditProfileImgTutorialModel> modelProvider) {
    return new EditProfileImgTutorialModule_ProvideEditProfileImgTutorialModelFactory(
        module, modelProvider);
  }

  /** Proxies {@link EditProfileImgTutorialModule#provideEditProfileImgTutorialModel(EditProfileImgTutorialModel)}. */
  public static EditProfileImgTutorialContract.Model proxyProvideEditProfileImgTutorialModel(
      EditProfileImgTutorialModule instance, EditProfileImgTutorialModel model) {
    // If the module method returns null, this throws NullPointerException with the message below,
    // so a null Model never reaches a consumer.
    return Preconditions.checkNotNull(
        instance.provideEditProfileImgTutorialModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
