/*
 * Dagger module that binds the camera-back screen's view, which is passed in at construction. It
 * also binds its model as the contract interface, and an RxJava error handler built from that
 * view. The error handler's view parameter is satisfied by provideCameraBackView.
 */
package com.brivilio.tozisdk.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.core.ResponseErrorListenerImpl;
import com.brivilio.tozisdk.mvp.contract.CameraBackContract;
import com.brivilio.tozisdk.mvp.model.CameraBackModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CameraBackModule {
    private CameraBackContract.View view;

    /**
     * 构建CameraBackModule时,将View的实现类传进来,这样就可以提供View的实现类给{@link #provideCameraBackView()}
     *
     * @param view
     */
    public CameraBackModule(CameraBackContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    CameraBackContract.View provideCameraBackView() {
        return this.view;
    }


    @FragmentScope
    @Provides
    CameraBackContract.Model provideCameraBackModel(CameraBackModel model) {
        return model;
    }

    @FragmentScope
    @Provides
    MyRxErrorHandler provideRxErrorHandler(CameraBackContract.View view) {
        // Builds the handler from the application context of the view's activity.
        // getFragmentActivity() must return non-null when the handler is first requested, or this
        // throws.
        return MyRxErrorHandler.builder()
                .with(view.getFragmentActivity().getApplicationContext())
                .responseErrorListener(new ResponseErrorListenerImpl())
                .build();
    }
}
