/*
 * Dagger module that puts the fragment-supplied View and an injected MeasureResultModel into the
 * graph as the MeasureResult contract types, each under fragment scope so that one component keeps
 * one instance of each.
 */
package com.brivilio.tozisdk.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.brivilio.tozisdk.mvp.contract.MeasureResultContract;
import com.brivilio.tozisdk.mvp.model.MeasureResultModel;

import dagger.Module;
import dagger.Provides;

@Module
public class MeasureResultModule {
    /**
     * Stored at construction and returned unchanged by provideMeasureResultView.
     */
    private MeasureResultContract.View view;

    /**
     * 构建MeasureResultModule时，将View的实现类传进来,这样就可以提供View的实现类给p层的View
     *
     * @param view
     */
    public MeasureResultModule(MeasureResultContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    MeasureResultContract.View provideMeasureResultView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    MeasureResultContract.Model provideMeasureResultModel(MeasureResultModel model) {
        return model;
    }
}
