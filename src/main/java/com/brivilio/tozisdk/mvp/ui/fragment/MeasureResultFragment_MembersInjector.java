/*
 * Supplies the presenter of a MeasureResultFragment. The stored provider is asked for a presenter
 * on each injectMembers call, and the result is handed to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.brivilio.tozisdk.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.brivilio.tozisdk.mvp.presenter.MeasureResultPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeasureResultFragment_MembersInjector
    implements MembersInjector<MeasureResultFragment> {
  private final Provider<MeasureResultPresenter> mPresenterProvider;

  public MeasureResultFragment_MembersInjector(
      Provider<MeasureResultPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MeasureResultFragment> create(
      Provider<MeasureResultPresenter> mPresenterProvider) {
    return new MeasureResultFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MeasureResultFragment instance) {
    // The presenter is the only member set here. No other field of the fragment is touched.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
