/*
 * Loads and lists body measurements for one transaction. getData reads a TransactionData and a
 * Profile2ResultData from the fragment arguments and calls presenter.get2PicResult.
 * onGetResultSuccess then chains to getMeasurementInfo, and onGetMeasurementsSuccess reveals the
 * list, which is filled through the injected MeasurementsAdapter. A failure in either step,
 * reported by callback or by an ErrorEvent tagged "get_result" or "get_mea_info", switches the
 * StateLayout to its error view. The error, no-internet and empty views all retry through getData.
 * onDestroy releases the list's view holders.
 */
package com.brivilio.tozisdk.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.di.component.DaggerTabMeasurementsComponent;
import com.brivilio.tozisdk.di.module.TabMeasurementsModule;
import com.brivilio.tozisdk.event.ErrorEvent;
import com.brivilio.tozisdk.mvp.contract.TabMeasurementsContract;
import com.brivilio.tozisdk.entity.Profile2ResultData;
import com.brivilio.tozisdk.mvp.model.entity.TransactionData;
import com.brivilio.tozisdk.mvp.presenter.TabMeasurementsPresenter;
import com.brivilio.tozisdk.mvp.ui.AppBaseFragment;
import com.brivilio.tozisdk.mvp.ui.adapter.MeasurementsAdapter;
import com.brivilio.tozisdk.utils.NetworkUtils;
import com.brivilio.tozisdk.widge.StateLayout;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

public class TabMeasurementsFragment extends AppBaseFragment<TabMeasurementsPresenter> implements TabMeasurementsContract.View {

    StateLayout stateLayout;
    RecyclerView measurementsListView;

    /**
     * Both fields are set by member injection during setupFragmentComponent and must be present
     * before initListView attaches them to the list.
     */
    @Inject
    DividerItemDecoration itemDecoration;
    @Inject
    MeasurementsAdapter mAdapter;

    /**
     * Overwritten from the arguments on each getData call and passed as-is to the presenter, so
     * they may be null.
     */
    private TransactionData transactionData;
    private Profile2ResultData shuaiYinProfile2ResultBeans;

    /**
     * The bundle is expected to carry parcelables under "transactionData" and "profile2result".
     * Missing keys reach the presenter as null.
     */
    public static TabMeasurementsFragment newInstance(Bundle bundle) {
        TabMeasurementsFragment fragment = new TabMeasurementsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerTabMeasurementsComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .tabMeasurementsModule(new TabMeasurementsModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_measurements, container, false);
        stateLayout = view.findViewById(R.id.state_layout);
        measurementsListView = view.findViewById(R.id.rv_measurements);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // All three retry paths go through getData, so each retry rechecks connectivity and
        // rereads the arguments.
        stateLayout.setErrorAction(v -> getData());
        stateLayout.setNoInternetAction(v -> getData());
        stateLayout.setEmptyAction(v -> getData());
        initListView();
        getData();
    }

    private void getData() {
        //获取请求数据
        if (mPresenter != null) {
            // When offline, only the no-internet view is shown and no request is made. With a null
            // presenter nothing happens at all.
            if (NetworkUtils.isConnected()) {
                Bundle bundle = getArguments();
                // Without arguments the fields keep their earlier values (null on the first call),
                // and the request is still sent with them.
                if (bundle != null)
                {
                    transactionData = bundle.getParcelable("transactionData");
                    shuaiYinProfile2ResultBeans = bundle.getParcelable("profile2result");
                }
                mPresenter.get2PicResult(shuaiYinProfile2ResultBeans, transactionData);
            } else {
                stateLayout.showNoInternetView();
            }
        }
    }

    private void initListView() {
        measurementsListView.addItemDecoration(itemDecoration);
        // Vertical, non-reversed layout. initListView runs once from initData, and each call adds
        // the divider again.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        ArmsUtils.configRecyclerView(measurementsListView, layoutManager);
        measurementsListView.setAdapter(mAdapter);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showGetResultLoading() {
        // stateLayout is null until initView runs, so callbacks arriving earlier leave the screen
        // unchanged instead of failing.
        if (stateLayout != null) {
            stateLayout.showProgressView();
        }
    }

    @Override
    public void hideGetResultLoading() {

    }

    @Override
    public void onGetResultSuccess(TransactionData transactionData) {
        // Fetching the result is only the first of two steps. The returned TransactionData feeds
        // the measurement request, and the content view appears only when that second step
        // succeeds.
        if (mPresenter != null) {
            mPresenter.getMeasurementInfo(transactionData);
        }
    }

    @Override
    public void onGetResultError(String msg) {
        if (stateLayout != null) {
            stateLayout.showErrorView(msg);
        }
    }

    /**
     * Receives ErrorEvents posted under "get_result" and shows the message with its code, the same
     * outcome as onGetResultError.
     */
    @Subscriber(tag = "get_result")
    private void onGetResultEvent(ErrorEvent event) {
        if (stateLayout != null) {
            stateLayout.showErrorView(event.getMsgWithCode());
        }
    }


    @Override
    public void onGetMeasurementsSuccess() {
        if (stateLayout != null) {
            stateLayout.showContentView();
        }
    }

    @Override
    public void onGetMeasurementsError(String msg) {
        if (stateLayout != null) {
            stateLayout.showErrorView(msg);
        }
    }

    /**
     * Receives ErrorEvents tagged "get_mea_info" for the second step and shows them in the error
     * view.
     */
    @Subscriber(tag = "get_mea_info")
    private void onGetMeasurementsEvent(ErrorEvent event) {
        if (stateLayout != null) {
            stateLayout.showErrorView(event.getMsgWithCode());
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return requireActivity();
    }

    @Override
    public void onDestroy() {
        // Releases the adapter's view holders while the RecyclerView reference is still held,
        // before the base class tears down.
        DefaultAdapter.releaseAllHolder(measurementsListView);
        super.onDestroy();
    }
}
