/*
 * Dagger component in FragmentScope that joins CameraFrontModule's bindings with AppComponent's
 * and injects the result into a CameraFrontFragment.
 */
package com.brivilio.tozisdk.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.brivilio.tozisdk.di.module.CameraFrontModule;
import com.brivilio.tozisdk.mvp.ui.fragment.CameraFrontFragment;

import dagger.Component;

@FragmentScope
@Component(modules = CameraFrontModule.class, dependencies = AppComponent.class)
public interface CameraFrontComponent {
    void inject(CameraFrontFragment fragment);
}
