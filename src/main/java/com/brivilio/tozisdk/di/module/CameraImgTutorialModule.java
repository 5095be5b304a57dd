/*
 * Dagger module for the camera image tutorial screen. It exposes the constructor's view, binds
 * CameraImgTutorialModel to its contract Model, and builds a MyRxErrorHandler whose view argument
 * is the view from this module.
 */
package com.brivilio.tozisdk.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.core.ResponseErrorListenerImpl;
import com.brivilio.tozisdk.mvp.contract.CameraImgTutorialContract;
import com.brivilio.tozisdk.mvp.model.CameraImgTutorialModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CameraImgTutorialModule {
    /**
     * Held for the module's lifetime and returned by provideCameraImgTutorialView on request.
     */
    private CameraImgTutorialContract.View view;

    /**
     * 构建CameraImgTutorialModule时,将View的实现类传进来,这样就可以提供View的实现类给{@link #provideCameraImgTutorialView()}
     *
     * @param view
     */
    public CameraImgTutorialModule(CameraImgTutorialContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    CameraImgTutorialContract.View provideCameraImgTutorialView() {
        return this.view;
    }


    @FragmentScope
    @Provides
    CameraImgTutorialContract.Model provideCameraImgTutorialModel(CameraImgTutorialModel model) {
        return model;
    }

    @FragmentScope
    @Provides
    MyRxErrorHandler provideRxErrorHandler(CameraImgTutorialContract.View view) {
        // A fresh ResponseErrorListenerImpl is made for each handler built.
        return MyRxErrorHandler.builder()
                .with(view.getFragmentActivity().getApplicationContext())
                .responseErrorListener(new ResponseErrorListenerImpl())
                .build();
    }
}
