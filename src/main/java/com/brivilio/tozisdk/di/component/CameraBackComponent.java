/*
 * Dagger component in FragmentScope that combines CameraBackModule's bindings with those
 * AppComponent exposes and injects them into a CameraBackFragment.
 */
package com.brivilio.tozisdk.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.brivilio.tozisdk.di.module.CameraBackModule;
import com.brivilio.tozisdk.mvp.ui.fragment.CameraBackFragment;

import dagger.Component;

@FragmentScope
@Component(modules = CameraBackModule.class, dependencies = AppComponent.class)
public interface CameraBackComponent {
    void inject(CameraBackFragment fragment);
}
