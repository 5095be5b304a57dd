/*
 * Shows clothing sizes per country in an expandable list, built from the CustomerInfo parcel
 * passed under "customerInfo". When the customer already carries cloth sizes, buildAdapter maps
 * each one straight to a list item. Otherwise it gathers height, weight, sex and five body
 * measurements into a parameter map, asks BodyAnalysisApi for an analysis and builds the items
 * from the response. The index of each size's country in CountryConfig.countryCodes selects the
 * country name, the icon and the gender's sizing note. The fragment registers on the default
 * EventBus in setContentView, unregisters in onDestroyView and shows network error events as
 * toasts.
 */
package com.brivilio.toz_sdk.ui.fragments.resultfragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.adapters.ServerSizeAdapter;
import com.brivilio.toz_sdk.beans.CustomerInfo;
import com.brivilio.toz_sdk.beans.ShuaiYinResultBodyAnaResponse;
import com.brivilio.toz_sdk.beans.ShuaiYinResultBodySize;
import com.brivilio.toz_sdk.beans.TabSizeItems;
import com.brivilio.toz_sdk.listeners.OnGroupExpandedListener;
import com.brivilio.toz_sdk.utils.CountryConfig;
import com.brivilio.toz_sdk.utils.ToastUtil;
import com.brivilio.toz_sdk.retrofit.callback.DataCallback;
import com.brivilio.toz_sdk.retrofit.cache.ActivityCacheKeys;
import com.brivilio.toz_sdk.retrofit.request.BodyAnalysisApi;
import com.brivilio.toz_sdk.retrofit.request.NetworkErrorEvent;
import com.brivilio.toz_sdk.ui.fragments.LazyLoadFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * lazyLoad is empty, so all data loading happens from onViewCreated.
 */
public class TabServerSizeFragment extends LazyLoadFragment {
    private ExpandableListView listView;
    private ServerSizeAdapter mAdapter;
    /**
     * Indexed by the same position as CountryConfig.countryCodes; both note arrays have three
     * entries, so that position must be 0 to 2.
     */
    private String[] maleSizeIntro;
    private String[] femaleSizeIntro;
    private CustomerInfo customerInfo;

    /**
     * Returns a fragment with no arguments; a Bundle holding the "customerInfo" parcel must be
     * attached before the view is created.
     */
    public static TabServerSizeFragment newInstance () {
        TabServerSizeFragment sf = new TabServerSizeFragment();
        return sf;
    }

    @Override
    public int setContentView() {
        // Registration here is paired with unregister in onDestroyView; EventBus throws if the
        // same subscriber is registered twice without unregistering in between.
        EventBus.getDefault().register(this);
        return R.layout.tab_fragment_size_content_sdk;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        customerInfo = getArguments().getParcelable("customerInfo");
        initListView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Builds a key from the app's package name and the host activity's simple class name, e.g.
        // "app.pkg" and "ResultActivity" give "app.pkg.ResultActivity", and clears the request
        // cache stored under it.
        String activityName = getActivity().getPackageName() + "." + getActivity().getClass().getSimpleName();
        ActivityCacheKeys.clear(activityName);
    }

    private void initListView() {
        maleSizeIntro = new String[] {
                "Based on Standard Sizing systems for garments - Men GB/T 1335.2 : 2008, People Republic of China Standard (GB).",
                "Based on BSI standard EN 13402-3: 2013 - Size designation of clothes, when alternative G is used for chest-waist combination and alternative E is used for waist-hip combination.",
                "Based on ASTMM D6240 2012: Body measurement for mature men."};
        femaleSizeIntro = new String[] {
                "Based on Standard Sizing systems for garments - Women GB/T 1335.2 : 2008, People Republic of China Standard (GB).",
                "Based on BSI standard EN 13402-3: 2013 - Size designation of clothes, when alternative F is used for both bust-hip combination and bust-waist combination.",
                "Based on ASTMD5585 2011: Standard Tables of body measurements for Adult Female Misses Figures Type."};
        // The list is looked up through getActivity() rather than the fragment's own view, so the
        // id must be reachable from the activity's view hierarchy at this point.
        listView = (ExpandableListView) getActivity().findViewById(R.id.size_list);
        /**
         * set a listener to each item of size
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("userInfo", customerInfo);
            }
        });
        // Called only after listView is assigned, because both branches of buildAdapter set the
        // adapter on it.
        buildAdapter();
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets ExpandableListView expand or collapse the group.
                return false;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning true consumes child clicks so they trigger nothing further.
                return true;
            }
        });
    }

    /**
     * passes the size data to the adapter, requesting it from the server when the customer has none
     */
    public void buildAdapter() {
        // The callback adds to this same list later, so it must stay effectively final.
        List<TabSizeItems> data = new ArrayList<>();
        if (customerInfo.getClothSize() != null) {
            for (ShuaiYinResultBodySize bodySize : customerInfo.getClothSize()) {
                // Every country code has to appear in CountryConfig.countryCodes, since the
                // returned index reads the country name array, the icon array and the note arrays
                // directly.
                int position = CountryConfig.countryCodes.indexOf(bodySize.getCountry());
                data.add(new TabSizeItems(
                        getResources().getStringArray(R.array.country)[position],
                        CountryConfig.countryIcons[position],
                        bodySize,
                        customerInfo.getUserGender().equals("1")
                                ? maleSizeIntro[position]
                                : femaleSizeIntro[position]));
            }
            mAdapter = new ServerSizeAdapter(data);
            listView.setAdapter(mAdapter);
            listView.setGroupIndicator(null);
            mAdapter.setOnGroupExpandedListener(new OnGroupExpandedListener() {
                @Override
                public void onGroupExpanded(int groupPosition) {
                    expandOnlyOne(groupPosition);
                }
            });
        } else {
            // Keys and value types are what the analysis request sends. The first three sizes are
            // read without checking for their id, so those codes must be present in the
            // measurement list. The last two fall back to 0 when their id is missing.
            Map<String, Object> params = new HashMap<>();
            params.put("Height", customerInfo.getUserHeight());
            params.put("Weight", customerInfo.getUserWeight());
            // Gender "1" is sent as "male"; any other value is sent as "female".
            params.put("Sex", customerInfo.getUserGender().equals("1") ? "male" : "female");
            params.put("Size01_010", customerInfo.getUserGender().equals("1")
                    ? Float.parseFloat(customerInfo.getBodyMeasurements_cm().get(customerInfo.getBodyMeasurements_id().indexOf("msize01_010")))
                    : Float.parseFloat(customerInfo.getBodyMeasurements_cm().get(customerInfo.getBodyMeasurements_id().indexOf("fsize01_010"))));
            params.put("Size01_030", customerInfo.getUserGender().equals("1")
                    ? Float.parseFloat(customerInfo.getBodyMeasurements_cm().get(customerInfo.getBodyMeasurements_id().indexOf("msize01_030")))
                    : Float.parseFloat(customerInfo.getBodyMeasurements_cm().get(customerInfo.getBodyMeasurements_id().indexOf("fsize01_030"))));
            params.put("Size01_040", customerInfo.getUserGender().equals("1")
                    ? Float.parseFloat(customerInfo.getBodyMeasurements_cm().get(customerInfo.getBodyMeasurements_id().indexOf("msize01_040")))
                    : Float.parseFloat(customerInfo.getBodyMeasurements_cm().get(customerInfo.getBodyMeasurements_id().indexOf("fsize01_040"))));
            // indexOf gives -1 when the code is absent, and the ternary then sends 0 instead of
            // reading the cm list; e.g. a list without "msize03_010" sends 0 for a male customer.
            params.put("Size03_010", customerInfo.getUserGender().equals("1")
                    ? customerInfo.getBodyMeasurements_id().indexOf("msize03_010") == -1 ? 0 : Float.parseFloat(customerInfo.getBodyMeasurements_cm().get(customerInfo.getBodyMeasurements_id().indexOf("msize03_010")))
                    : customerInfo.getBodyMeasurements_id().indexOf("fsize03_010") == -1 ? 0 : Float.parseFloat(customerInfo.getBodyMeasurements_cm().get(customerInfo.getBodyMeasurements_id().indexOf("fsize03_010"))));
            params.put("Size11_030", customerInfo.getUserGender().equals("1")
                    ? customerInfo.getBodyMeasurements_id().indexOf("msize11_030") == -1 ? 0 : Float.parseFloat(customerInfo.getBodyMeasurements_cm().get(customerInfo.getBodyMeasurements_id().indexOf("msize11_030")))
                    : customerInfo.getBodyMeasurements_id().indexOf("fsize11_030") == -1 ? 0 : Float.parseFloat(customerInfo.getBodyMeasurements_cm().get(customerInfo.getBodyMeasurements_id().indexOf("fsize11_030"))));

            // The analysis is requested asynchronously with the activity as context; the list is
            // built only inside onDataLoaded.
            BodyAnalysisApi.requestAnalysis(
                    params,
                    getActivity(),
                    new DataCallback<ShuaiYinResultBodyAnaResponse>() {
                        @Override
                        public void onDataListLoaded(List infoList) {

                        }

                        @Override
                        public void onDataLoaded(ShuaiYinResultBodyAnaResponse info) {
                            // Each returned size is appended and the adapter is recreated over the
                            // growing list on every pass, so after the loop it holds all returned
                            // sizes.
                            for (ShuaiYinResultBodySize bodySize : info.getBodySz()) {
                                int position = CountryConfig.countryCodes.indexOf(bodySize.getCountry());
                                data
                                        .add(new TabSizeItems(getResources()
                                                .getStringArray(R.array.country)[position],
                                                CountryConfig.countryIcons[position],
                                                bodySize,
                                                customerInfo.getUserGender().equals("1")
                                                ? maleSizeIntro[position]
                                                : femaleSizeIntro[position]));
                                mAdapter = new ServerSizeAdapter(data);
                                listView.setAdapter(mAdapter);
                                listView.setGroupIndicator(null);
                                mAdapter.setOnGroupExpandedListener(new OnGroupExpandedListener() {
                                    @Override
                                    public void onGroupExpanded(int groupPosition) {
                                        expandOnlyOne(groupPosition);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onDataLoadFailed() {
                            // On failure only a toast is shown and no adapter is set.
                            ToastUtil.show(R.string.server_failed);
                        }

                        @Override
                        public void onDataEmpty() {

                        }
                    });
        }

    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the toast can be shown directly; a
     * message "Timeout" with code 504 shows as "Timeout(504)".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkErrorEvent(NetworkErrorEvent msg) {
        ToastUtil.show(msg.getMessage() + "(" + msg.getCode() + ")");
    }

    /**
     * Collapses every expanded group other than expandedPosition and ANDs the results of
     * collapseGroup. It returns true when nothing needed collapsing or when every collapse
     * returned true.
     */
    private boolean expandOnlyOne(int expandedPosition) {
        boolean result = true;
        int groupLength = listView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupLength; ++i) {
            if(i != expandedPosition)
                if(listView.isGroupExpanded(i)) {
                    result &= listView.collapseGroup(i);
                }
        }
        return result;
    }
}
