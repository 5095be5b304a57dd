/*
 * Supplies the MultiItemEntity list from TabMeasurementsModule.provideList, with a null check and
 * no other dependencies.
 */
package com.brivilio.tozisdk.di.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class TabMeasurementsModule_ProvideListFactory
    implements Factory<List<MultiItemEntity>> {
  private final TabMeasurementsModule module;

  public TabMeasurementsModule_ProvideListFactory(TabMeasurementsModule module) {
    this.module = module;
  }

  @Override
  public List<MultiItemEntity> get() {
    return provideInstance(module);
  }

  public static List<MultiItemEntity> provideInstance(TabMeasurementsModule module) {
    return proxyProvideList(module);
  }

  public static TabMeasurementsModule_ProvideListFactory create(TabMeasurementsModule module) {
    return new TabMeasurementsModule_ProvideListFactory(module);
  }

  /** Proxies {@link TabMeasurementsModule#provideList()}. */
  public static List<MultiItemEntity> proxyProvideList(TabMeasurementsModule instance) {
    // provideList returns a new ArrayList per call; sharing one list comes only from the fragment
    // scope applied around this factory.
    return Preconditions.checkNotNull(
        instance.provideList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
