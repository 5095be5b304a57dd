/*
 * Fills the three injected members of a TabMeasurementsFragment from providers given at
 * construction or through create. injectMembers sets the presenter through
 * BaseFragment_MembersInjector, then sets the divider and the adapter with the static helpers
 * here. Each call takes new values from every provider.
 */
package com.brivilio.tozisdk.mvp.ui.fragment;

import android.support.v7.widget.DividerItemDecoration;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.brivilio.tozisdk.mvp.presenter.TabMeasurementsPresenter;
import com.brivilio.tozisdk.mvp.ui.adapter.MeasurementsAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabMeasurementsFragment_MembersInjector implements MembersInjector<TabMeasurementsFragment> {
  private final Provider<TabMeasurementsPresenter> mPresenterProvider;

  private final Provider<DividerItemDecoration> itemDecorationProvider;

  private final Provider<MeasurementsAdapter> mAdapterProvider;

  public TabMeasurementsFragment_MembersInjector(
      Provider<TabMeasurementsPresenter> mPresenterProvider,
      Provider<DividerItemDecoration> itemDecorationProvider,
      Provider<MeasurementsAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.itemDecorationProvider = itemDecorationProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<TabMeasurementsFragment> create(
      Provider<TabMeasurementsPresenter> mPresenterProvider,
      Provider<DividerItemDecoration> itemDecorationProvider,
      Provider<MeasurementsAdapter> mAdapterProvider) {
    return new TabMeasurementsFragment_MembersInjector(
        mPresenterProvider, itemDecorationProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(TabMeasurementsFragment instance) {
    // The presenter is set first, then the divider and adapter. The fragment only reads them
    // later, so their relative order does not matter to it.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectItemDecoration(instance, itemDecorationProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  /**
   * Assigns the fragment field directly. This depends on itemDecoration being non-private and this
   * class sharing the fragment's package, so making the field private would break injection.
   */
  public static void injectItemDecoration(TabMeasurementsFragment instance,
      DividerItemDecoration itemDecoration) {
    instance.itemDecoration = itemDecoration;
  }

  /**
   * Direct field write on the same terms as injectItemDecoration. The adapter set here is the one
   * initListView attaches to the RecyclerView.
   */
  public static void injectMAdapter(TabMeasurementsFragment instance,
      MeasurementsAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
