/*
 * FragmentScope Dagger component that merges MeasureResultModule with AppComponent's exposed
 * bindings and injects them into a MeasureResultFragment.
 */
package com.brivilio.tozisdk.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.brivilio.tozisdk.di.module.MeasureResultModule;
import com.brivilio.tozisdk.mvp.ui.fragment.MeasureResultFragment;

import dagger.Component;

@FragmentScope
@Component(modules = MeasureResultModule.class, dependencies = AppComponent.class)
public interface MeasureResultComponent {
    void inject(MeasureResultFragment fragment);
}
