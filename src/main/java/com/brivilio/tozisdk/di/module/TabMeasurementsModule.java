/*
 * Dagger module for the measurements tab. Besides the View and Model contracts, it supplies the
 * list UI parts: a vertical divider decoration, a backing list of MultiItemEntity, a
 * MeasurementsAdapter built on that list, and an error handler. Because all are fragment-scoped,
 * the adapter is constructed with the same list instance that other injectees in one component
 * receive.
 */
package com.brivilio.tozisdk.di.module;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.di.scope.FragmentScope;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.core.ResponseErrorListenerImpl;
import com.brivilio.tozisdk.mvp.contract.TabMeasurementsContract;
import com.brivilio.tozisdk.mvp.model.TabMeasurementsModel;
import com.brivilio.tozisdk.mvp.ui.adapter.MeasurementsAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public class TabMeasurementsModule {
    private TabMeasurementsContract.View view;

    /**
     * 构建TabMeasurementsModule时，将View的实现类传进来,这样就可以提供View的实现类给p层的View
     *
     * @param view
     */
    public TabMeasurementsModule(TabMeasurementsContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    TabMeasurementsContract.View provideTabMeasurementsView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    TabMeasurementsContract.Model provideTabMeasurementsModel(TabMeasurementsModel model) {
        return model;
    }

    @FragmentScope
    @Provides
    DividerItemDecoration provideItemDecoration(TabMeasurementsContract.View view) {
        // getFragmentActivity() is called twice when the decoration is first requested, so the
        // view must return a non-null activity by then.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(view.getFragmentActivity(), DividerItemDecoration.VERTICAL);
        // Replaces the default divider with the list_divider drawable.
        itemDecoration.setDrawable(ContextCompat.getDrawable(view.getFragmentActivity(), R.drawable.list_divider));
        return itemDecoration;
    }

    @FragmentScope
    @Provides
    List<MultiItemEntity> provideList() {
        // A new, empty ArrayList; fragment scope makes it the one shared list within this
        // component.
        return new ArrayList<>();
    }

    @FragmentScope
    @Provides
    MeasurementsAdapter provideAdapter(TabMeasurementsContract.View view, List<MultiItemEntity> entities) {
        // The adapter is constructed over the scoped list that provideList returns.
        return new MeasurementsAdapter(entities);
    }

    @FragmentScope
    @Provides
    MyRxErrorHandler provideRxErrorHandler(TabMeasurementsContract.View view) {
        // Passes only the application context, not the activity, to the handler builder.
        return MyRxErrorHandler.builder()
                .with(view.getFragmentActivity().getApplicationContext())
                .responseErrorListener(new ResponseErrorListenerImpl())
                .build();
    }
}
