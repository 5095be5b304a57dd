/*
 * Hands the MeasureResult View held by the module to the graph. get() and provideInstance both end
 * in the proxy, which calls the module and checks for null.
 */
package com.brivilio.tozisdk.di.module;

import com.brivilio.tozisdk.mvp.contract.MeasureResultContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeasureResultModule_ProvideMeasureResultViewFactory
    implements Factory<MeasureResultContract.View> {
  private final MeasureResultModule module;

  public MeasureResultModule_ProvideMeasureResultViewFactory(MeasureResultModule module) {
    this.module = module;
  }

  @Override
  public MeasureResultContract.View get() {
    return provideInstance(module);
  }

  public static MeasureResultContract.View provideInstance(MeasureResultModule module) {
    return proxyProvideMeasureResultView(module);
  }

  public static MeasureResultModule_ProvideMeasureResultViewFactory create(MeasureResultModule module) {
    return new MeasureResultModule_ProvideMeasureResultViewFactory(module);
  }

  /** Proxies {@link MeasureResultModule#provideMeasureResultView()}. */
  public static MeasureResultContract.View proxyProvideMeasureResultView(MeasureResultModule instance) {
    // A module constructed with a null view fails here on first request with NullPointerException
    // and this message.
    return Preconditions.checkNotNull(
        instance.provideMeasureResultView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
