/*
 * Supplies the measurements list's DividerItemDecoration by resolving the View contract from
 * viewProvider and passing it to the module's provideItemDecoration, which needs the view's
 * activity. The result is null-checked before being returned.
 */
package com.brivilio.tozisdk.di.module;

import android.support.v7.widget.DividerItemDecoration;

import com.brivilio.tozisdk.mvp.contract.TabMeasurementsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TabMeasurementsModule_ProvideItemDecorationFactory
    implements Factory<DividerItemDecoration> {
  private final TabMeasurementsModule module;

  /**
   * Resolved on each get(); the module method then calls getFragmentActivity() on the returned
   * view, so that call must give a usable activity.
   */
  private final Provider<TabMeasurementsContract.View> viewProvider;

  public TabMeasurementsModule_ProvideItemDecorationFactory(
      TabMeasurementsModule module, Provider<TabMeasurementsContract.View> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  @Override
  public DividerItemDecoration get() {
    return provideInstance(module, viewProvider);
  }

  public static DividerItemDecoration provideInstance(
      TabMeasurementsModule module, Provider<TabMeasurementsContract.View> viewProvider) {
    return proxyProvideItemDecoration(module, viewProvider.get());
  }

  public static TabMeasurementsModule_ProvideItemDecorationFactory create(
      TabMeasurementsModule module, Provider<TabMeasurementsContract.View> viewProvider) {
    return new TabMeasurementsModule_ProvideItemDecorationFactory(module, viewProvider);
  }

  /** Proxies {@link TabMeasurementsModule#provideItemDecoration(TabMeasurementsContract.View)}. */
  public static DividerItemDecoration proxyProvideItemDecoration(
      TabMeasurementsModule instance, TabMeasurementsContract.View view) {
    // NullPointerException with the message below if the module returns no decoration.
    return Preconditions.checkNotNull(
        instance.provideItemDecoration(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
