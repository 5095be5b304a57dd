/*
 * Dagger module for the edit-profile image tutorial screen. It exposes the view from its
 * constructor and binds EditProfileImgTutorialModel as the contract Model. It also builds a
 * MyRxErrorHandler whose view argument comes from provideEditProfileImgTutorialView, all in
 * @FragmentScope.
 */
package com.brivilio.tozisdk.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.core.ResponseErrorListenerImpl;
import com.brivilio.tozisdk.mvp.contract.EditProfileImgTutorialContract;
import com.brivilio.tozisdk.mvp.model.EditProfileImgTutorialModel;

import dagger.Module;
import dagger.Provides;

@Module
public class EditProfileImgTutorialModule {
    /**
     * Set once in the constructor; a null value is not rejected here.
     */
    private EditProfileImgTutorialContract.View view;

    /**
     * 构建EditProfileImgTutorialModule时,将View的实现类传进来,这样就可以提供View的实现类给{@link #provideEditProfileImgTutorialView()}
     *
     * @param view
     */
    public EditProfileImgTutorialModule(EditProfileImgTutorialContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    EditProfileImgTutorialContract.View provideEditProfileImgTutorialView() {
        return this.view;
    }


    @FragmentScope
    @Provides
    EditProfileImgTutorialContract.Model provideEditProfileImgTutorialModel(EditProfileImgTutorialModel model) {
        return model;
    }

    @FragmentScope
    @Provides
    MyRxErrorHandler provideRxErrorHandler(EditProfileImgTutorialContract.View view) {
        // Takes the application context from the view's activity, so getFragmentActivity() must
        // not be null when the handler is first built. Each handler gets its own
        // ResponseErrorListenerImpl.
        return MyRxErrorHandler.builder()
                .with(view.getFragmentActivity().getApplicationContext())
                .responseErrorListener(new ResponseErrorListenerImpl())
                .build();
    }
}
