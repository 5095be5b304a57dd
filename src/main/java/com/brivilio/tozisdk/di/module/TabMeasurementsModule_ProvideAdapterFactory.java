/*
 * Produces the MeasurementsAdapter for the graph. It resolves the View contract and the
 * MultiItemEntity list from their providers and passes both to
 * TabMeasurementsModule.provideAdapter. get() delegates to provideInstance, which asks the
 * providers in order, view first and then list. The proxy rejects a null adapter.
 */
package com.brivilio.tozisdk.di.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brivilio.tozisdk.mvp.contract.TabMeasurementsContract;
import com.brivilio.tozisdk.mvp.ui.adapter.MeasurementsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class TabMeasurementsModule_ProvideAdapterFactory
    implements Factory<MeasurementsAdapter> {
  private final TabMeasurementsModule module;

  private final Provider<TabMeasurementsContract.View> viewProvider;

  /**
   * When bound to the fragment-scoped list, every get() within one component receives the same
   * list instance.
   */
  private final Provider<List<MultiItemEntity>> entitiesProvider;

  public TabMeasurementsModule_ProvideAdapterFactory(
      TabMeasurementsModule module,
      Provider<TabMeasurementsContract.View> viewProvider,
      Provider<List<MultiItemEntity>> entitiesProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.entitiesProvider = entitiesProvider;
  }

  @Override
  public MeasurementsAdapter get() {
    return provideInstance(module, viewProvider, entitiesProvider);
  }

  public static MeasurementsAdapter provideInstance(
      TabMeasurementsModule module,
      Provider<TabMeasurementsContract.View> viewProvider,
      Provider<List<MultiItemEntity>> entitiesProvider) {
    // Both providers are resolved on every call, view first; if resolving the view throws, the
    // list is never requested.
    return proxyProvideAdapter(module, viewProvider.get(), entitiesProvider.get());
  }

  public static TabMeasurementsModule_ProvideAdapterFactory create(
      TabMeasurementsModule module,
      Provider<TabMeasurementsContract.View> viewProvider,
      Provider<List<MultiItemEntity>> entitiesProvider) {
    return new TabMeasurementsModule_ProvideAdapterFactory(module, viewProvider, entitiesProvider);
  }

  /**
   * Proxies {@link TabMeasurementsModule#provideAdapter(TabMeasurementsContract.View, List)}.
   */
  public static MeasurementsAdapter proxyProvideAdapter(
      TabMeasurementsModule instance,
      TabMeasurementsContract.View view,
      List<MultiItemEntity> entities) {
    // Throws NullPointerException with this message when provideAdapter returns null.
    return Preconditions.checkNotNull(
        instance.provideAdapter(view, entities),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
