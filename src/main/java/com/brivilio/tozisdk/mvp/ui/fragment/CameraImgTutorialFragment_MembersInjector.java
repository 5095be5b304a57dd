/*
 * Supplies the presenter that Dagger injects into a CameraImgTutorialFragment; the provider is
 * kept from the constructor or from create and only read when injection happens.
 */
package com.brivilio.tozisdk.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.brivilio.tozisdk.mvp.presenter.CameraImgTutorialPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraImgTutorialFragment_MembersInjector
    implements MembersInjector<CameraImgTutorialFragment> {
  private final Provider<CameraImgTutorialPresenter> mPresenterProvider;

  public CameraImgTutorialFragment_MembersInjector(
      Provider<CameraImgTutorialPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CameraImgTutorialFragment> create(
      Provider<CameraImgTutorialPresenter> mPresenterProvider) {
    return new CameraImgTutorialFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CameraImgTutorialFragment instance) {
    // Takes a presenter from the provider on every call and passes it to the base fragment helper
    // injectMPresenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
