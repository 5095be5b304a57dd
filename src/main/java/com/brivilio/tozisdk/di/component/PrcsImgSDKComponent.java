/*
 * Dagger component in FragmentScope that injects a PrcsImgSDKFragment from PrcsImgSDKModule and
 * the dependencies AppComponent exposes.
 */
package com.brivilio.tozisdk.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.brivilio.tozisdk.di.module.PrcsImgSDKModule;
import com.brivilio.tozisdk.mvp.ui.fragment.PrcsImgSDKFragment;

import dagger.Component;

@FragmentScope
@Component(modules = PrcsImgSDKModule.class, dependencies = AppComponent.class)
public interface PrcsImgSDKComponent {
    void inject(PrcsImgSDKFragment fragment);
}
