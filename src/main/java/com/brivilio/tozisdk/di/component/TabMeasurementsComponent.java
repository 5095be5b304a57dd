/*
 * FragmentScope Dagger component, dependent on AppComponent, that injects a
 * TabMeasurementsFragment with the bindings of TabMeasurementsModule.
 */
package com.brivilio.tozisdk.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.brivilio.tozisdk.di.module.TabMeasurementsModule;
import com.brivilio.tozisdk.mvp.ui.fragment.TabMeasurementsFragment;

import dagger.Component;

@FragmentScope
@Component(modules = TabMeasurementsModule.class, dependencies = AppComponent.class)
public interface TabMeasurementsComponent {
    void inject(TabMeasurementsFragment fragment);
}
