/*
 * Dagger module for the Edit2PicProfile screen with two @FragmentScope bindings: the view passed
 * to the constructor, and Edit2PicProfileModel exposed as the contract Model.
 */
package com.brivilio.tozisdk.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.brivilio.tozisdk.mvp.contract.Edit2PicProfileContract;
import com.brivilio.tozisdk.mvp.model.Edit2PicProfileModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Edit2PicProfileModule {
    /**
     * Stored by the constructor and returned by provideEdit2PicProfileView.
     */
    private Edit2PicProfileContract.View view;

    /**
     * 构建Edit2PicProfileModule时,将View的实现类传进来,这样就可以提供View的实现类给{@link #provideEdit2PicProfileView()}
     *
     * @param view
     */
    public Edit2PicProfileModule(Edit2PicProfileContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    Edit2PicProfileContract.View provideEdit2PicProfileView() {
        return this.view;
    }


    @FragmentScope
    @Provides
    Edit2PicProfileContract.Model provideEdit2PicProfileModel(Edit2PicProfileModel model) {
        return model;
    }
}
