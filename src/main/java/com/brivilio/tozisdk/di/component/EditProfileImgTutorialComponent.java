/*
 * Dagger component in FragmentScope built on AppComponent that supplies
 * EditProfileImgTutorialModule's bindings to an EditProfileImgTutorialFragment through its inject
 * method.
 */
package com.brivilio.tozisdk.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.brivilio.tozisdk.di.module.EditProfileImgTutorialModule;
import com.brivilio.tozisdk.mvp.ui.fragment.EditProfileImgTutorialFragment;

import dagger.Component;

@FragmentScope
@Component(modules = EditProfileImgTutorialModule.class, dependencies = AppComponent.class)
public interface EditProfileImgTutorialComponent {
    void inject(EditProfileImgTutorialFragment fragment);
}
