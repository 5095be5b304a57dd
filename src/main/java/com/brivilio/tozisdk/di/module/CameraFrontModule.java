/*
 * Dagger module for the camera-front screen. It binds the view given to the constructor, the
 * CameraFrontModel as the contract model, and an RxJava error handler.
 */
package com.brivilio.tozisdk.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.core.ResponseErrorListenerImpl;
import com.brivilio.tozisdk.mvp.contract.CameraFrontContract;
import com.brivilio.tozisdk.mvp.model.CameraFrontModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CameraFrontModule {
    /**
     * Returned as-is by provideCameraFrontView; nothing checks it for null here.
     */
    private CameraFrontContract.View view;

    /**
     * 构建CameraFrontModule时,将View的实现类传进来,这样就可以提供View的实现类给{@link #provideCameraFrontView()}
     *
     * @param view
     */
    public CameraFrontModule(CameraFrontContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    CameraFrontContract.View provideCameraFrontView() {
        return this.view;
    }


    @FragmentScope
    @Provides
    CameraFrontContract.Model provideCameraFrontModel(CameraFrontModel model) {
        return model;
    }

    @FragmentScope
    @Provides
    MyRxErrorHandler provideRxErrorHandler(CameraFrontContract.View view) {
        // Uses the application context rather than the activity. getFragmentActivity() must not
        // return null at this point.
        return MyRxErrorHandler.builder()
                .with(view.getFragmentActivity().getApplicationContext())
                .responseErrorListener(new ResponseErrorListenerImpl())
                .build();
    }
}
