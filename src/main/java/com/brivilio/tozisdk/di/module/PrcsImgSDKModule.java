/*
 * Dagger module for the image-processing screen that binds the fragment-supplied View, an injected
 * PrcsImgSDKModel as the Model contract, and a MyRxErrorHandler, all under fragment scope.
 */
package com.brivilio.tozisdk.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.core.ResponseErrorListenerImpl;
import com.brivilio.tozisdk.mvp.contract.PrcsImgSDKContract;
import com.brivilio.tozisdk.mvp.model.PrcsImgSDKModel;

import dagger.Module;
import dagger.Provides;

@Module
public class PrcsImgSDKModule {
    private PrcsImgSDKContract.View view;

    /**
     * 构建PrcsImgSDKModule时，将View的实现类传进来,这样就可以提供View的实现类给p层的View
     *
     * @param view
     */
    public PrcsImgSDKModule(PrcsImgSDKContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    PrcsImgSDKContract.View providePrcsImgSDKView() {
        return this.view;
    }


    @FragmentScope
    @Provides
    PrcsImgSDKContract.Model providePrcsImgSDKModel(PrcsImgSDKModel model) {
        return model;
    }

    @FragmentScope
    @Provides
    MyRxErrorHandler provideRxErrorHandler(PrcsImgSDKContract.View view) {
        // Uses the view's FragmentActivity itself as the handler's context, while
        // TabMeasurementsModule passes the application context; the view is the same scoped one
        // returned above.
        return MyRxErrorHandler.builder()
                .with(view.getFragmentActivity())
                .responseErrorListener(new ResponseErrorListenerImpl())
                .build();
    }
}
