/*
 * Supplies the presenter of an EditProfileImgTutorialFragment. The provider is stored at
 * construction or through create. Each injectMembers call takes a presenter from it and passes it
 * to BaseFragment_MembersInjector.injectMPresenter, which sets the fragment's mPresenter.
 */
package com.brivilio.tozisdk.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.brivilio.tozisdk.mvp.presenter.EditProfileImgTutorialPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileImgTutorialFragment_MembersInjector
    implements MembersInjector<EditProfileImgTutorialFragment> {
  private final Provider<EditProfileImgTutorialPresenter> mPresenterProvider;

  public EditProfileImgTutorialFragment_MembersInjector(
      Provider<EditProfileImgTutorialPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditProfileImgTutorialFragment> create(
      Provider<EditProfileImgTutorialPresenter> mPresenterProvider) {
    return new EditProfileImgTutorialFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EditProfileImgTutorialFragment instance) {
    // get is called on every injection, so whether repeated injections share a presenter depends
    // on how the provider is scoped.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
