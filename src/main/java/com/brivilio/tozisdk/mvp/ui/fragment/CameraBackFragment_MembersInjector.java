/*
 * Supplies the presenter that Dagger injects into a CameraBackFragment; the provider is captured
 * once, at construction or through create, and only read when injection happens.
 */
package com.brivilio.tozisdk.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.brivilio.tozisdk.mvp.presenter.CameraBackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraBackFragment_MembersInjector
    implements MembersInjector<CameraBackFragment> {
  private final Provider<CameraBackPresenter> mPresenterProvider;

  public CameraBackFragment_MembersInjector(Provider<CameraBackPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CameraBackFragment> create(
      Provider<CameraBackPresenter> mPresenterProvider) {
    return new CameraBackFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CameraBackFragment instance) {
    // Takes a presenter from the provider on every call and passes it to the base fragment helper
    // injectMPresenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
