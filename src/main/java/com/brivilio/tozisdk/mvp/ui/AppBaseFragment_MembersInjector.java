/*
 * Dagger member injector for AppBaseFragment. It fills in the fragment's presenter by asking the
 * provider for a value and passing it to the base fragment's injector.
 */
package com.brivilio.tozisdk.mvp.ui;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppBaseFragment_MembersInjector<P extends IPresenter>
    implements MembersInjector<AppBaseFragment<P>> {
  private final Provider<P> mPresenterProvider;

  public AppBaseFragment_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<AppBaseFragment<P>> create(
      Provider<P> mPresenterProvider) {
    return new AppBaseFragment_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(AppBaseFragment<P> instance) {
    // The provider is queried on every injectMembers call, and the result is set through the base
    // class injector's static method.
    BaseFragment_MembersInjector.<P>injectMPresenter(instance, mPresenterProvider.get());
  }
}
