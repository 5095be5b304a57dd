/*
 * FragmentScope Dagger component that injects an Edit2PicProfileFragment using
 * Edit2PicProfileModule together with the bindings exposed by AppComponent.
 */
package com.brivilio.tozisdk.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.brivilio.tozisdk.di.module.Edit2PicProfileModule;
import com.brivilio.tozisdk.mvp.ui.fragment.Edit2PicProfileFragment;

import dagger.Component;

@FragmentScope
@Component(modules = Edit2PicProfileModule.class, dependencies = AppComponent.class)
public interface Edit2PicProfileComponent {
    void inject(Edit2PicProfileFragment fragment);
}
