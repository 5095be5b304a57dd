/*
 * Dagger component in FragmentScope whose inject method fills a CameraImgTutorialFragment from
 * CameraImgTutorialModule plus the dependencies AppComponent exposes.
 */
package com.brivilio.tozisdk.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.brivilio.tozisdk.di.module.CameraImgTutorialModule;
import com.brivilio.tozisdk.mvp.ui.fragment.CameraImgTutorialFragment;

import dagger.Component;

@FragmentScope
@Component(modules = CameraImgTutorialModule.class, dependencies = AppComponent.class)
public interface CameraImgTutorialComponent {
    void inject(CameraImgTutorialFragment fragment);
}
