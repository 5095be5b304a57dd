/*
 * Supplies the presenter of a PrcsImgSDKFragment. create or the constructor keeps the provider,
 * and injectMembers asks it for an instance and passes it to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.brivilio.tozisdk.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.brivilio.tozisdk.mvp.presenter.PrcsImgSDKPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrcsImgSDKFragment_MembersInjector
    implements MembersInjector<PrcsImgSDKFragment> {
  private final Provider<PrcsImgSDKPresenter> mPresenterProvider;

  public PrcsImgSDKFragment_MembersInjector(
      Provider<PrcsImgSDKPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PrcsImgSDKFragment> create(
      Provider<PrcsImgSDKPresenter> mPresenterProvider) {
    return new PrcsImgSDKFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PrcsImgSDKFragment instance) {
    // A fresh get per injection means the provider's scope decides whether the presenter instance
    // is reused.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
