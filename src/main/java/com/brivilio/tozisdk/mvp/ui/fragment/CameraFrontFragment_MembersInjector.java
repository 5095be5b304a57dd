/*
 * Supplies the presenter that Dagger injects into a CameraFrontFragment; the provider is kept from
 * the constructor or from create and only read when injection happens.
 */
package com.brivilio.tozisdk.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.brivilio.tozisdk.mvp.presenter.CameraFrontPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraFrontFragment_MembersInjector
    implements MembersInjector<CameraFrontFragment> {
  private final Provider<CameraFrontPresenter> mPresenterProvider;

  public CameraFrontFragment_MembersInjector(Provider<CameraFrontPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CameraFrontFragment> create(
      Provider<CameraFrontPresenter> mPresenterProvider) {
    return new CameraFrontFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CameraFrontFragment instance) {
    // Takes a presenter from the provider on every call and passes it to the base fragment helper
    // injectMPresenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
