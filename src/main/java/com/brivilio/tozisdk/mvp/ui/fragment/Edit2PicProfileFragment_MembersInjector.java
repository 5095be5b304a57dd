/*
 * Dagger members injector that gives the fragment its presenter, taken from the provider on each
 * injection, through the base fragment's injector.
 */
package com.brivilio.tozisdk.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.brivilio.tozisdk.mvp.presenter.Edit2PicProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Edit2PicProfileFragment_MembersInjector implements MembersInjector<Edit2PicProfileFragment> {
  private final Provider<Edit2PicProfilePresenter> mPresenterProvider;

  public Edit2PicProfileFragment_MembersInjector(
      Provider<Edit2PicProfilePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Edit2PicProfileFragment> create(
      Provider<Edit2PicProfilePresenter> mPresenterProvider) {
    return new Edit2PicProfileFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Edit2PicProfileFragment instance) {
    // Every call to injectMembers asks the provider for a presenter and stores it through
    // BaseFragment_MembersInjector.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
