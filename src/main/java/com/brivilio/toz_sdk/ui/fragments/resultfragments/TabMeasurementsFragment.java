/*
 * Shows a customer's body measurements as an expandable list, one group per measurement code held
 * in the CustomerInfo parcel passed under the "customerInfo" argument. onViewCreated reads that
 * argument, finds the list view and calls initListView. initListView looks up each code's display
 * name, intro text and icon URL in the LitePal table for the customer's gender, and the value of
 * LanguageType picks which name and intro columns are read. Each row found becomes a
 * TabMeasureItems whose title joins the name with the measured value, and the adapter reports
 * group expansions back so expandOnlyOne can collapse the other open groups.
 */
package com.brivilio.toz_sdk.ui.fragments.resultfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.adapters.MeasurementsAdapter;
import com.brivilio.toz_sdk.beans.CustomerInfo;
import com.brivilio.toz_sdk.beans.TabMeasureItems;
import com.brivilio.toz_sdk.listeners.OnGroupExpandedListener;
import com.brivilio.toz_sdk.database.MeasItem4Female;
import com.brivilio.toz_sdk.database.MeasItem4Male;
import com.brivilio.toz_sdk.utils.LanguageType;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Holds no saved state of its own; everything shown is rebuilt from the arguments each time the
 * view is created.
 */
public class TabMeasurementsFragment extends Fragment {
    private ExpandableListView mExpandableListView;
    private MeasurementsAdapter mAdapter;
    /**
     * Set in onViewCreated and read by initListView, so it is only valid after the view has been
     * created.
     */
    private CustomerInfo customerInfo;

    /**
     * Returns a fragment with no arguments; the caller must attach a Bundle holding the
     * "customerInfo" parcel before the view is created, because onViewCreated reads it through
     * getArguments().
     */
    public static TabMeasurementsFragment newInstance() {
        TabMeasurementsFragment sf = new TabMeasurementsFragment();
        return sf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.tab_fragment_measure_expandable_list_sdk, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        customerInfo = getArguments().getParcelable("customerInfo");
        mExpandableListView = (ExpandableListView) view.findViewById(R.id.expandable_list);
        // Must run after the list view is looked up, since initListView sets the adapter on
        // mExpandableListView.
        initListView();
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the click to ExpandableListView, which expands or
                // collapses the group.
                return false;
            }
        });
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning true consumes child clicks, so tapping a child row does nothing
                // further.
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Walks three parallel lists from customerInfo by the same index: measurement ids, cm values
     * and inch values, so the cm and inch lists must be at least as long as the id list. A gender
     * of "1" reads MeasItem4Male and any other value reads MeasItem4Female. Codes with no matching
     * row are skipped, so the list can be shorter than the id list. If LanguageType returns
     * anything other than 1, 2 or 3, no case matches and the adapter is built over an empty list.
     */
    private void initListView() {
        List<TabMeasureItems> data = new ArrayList<>();
        // The loop bound comes from the id list only; the cm and inch lists are indexed with the
        // same i.
        int measureIdNameSize = customerInfo
                .getBodyMeasurements_id()
                .size();
        // the language type decides which localized columns are read
        switch (LanguageType.getLanguageType()) {
            case 1:
                // equals is called on the gender, so getUserGender must not return null here.
                if (customerInfo.getUserGender().equals("1"))  {
                    for (int i = 0; i < measureIdNameSize; i++) {
                        // Only the three selected columns are loaded, so the other fields of info
                        // keep their defaults; findFirst returns the first row with this itemCode,
                        // or null when none exists.
                        MeasItem4Male info = DataSupport
                                .select("showName", "measIntro", "iconUrl")
                                .where("itemCode = ?", customerInfo.getBodyMeasurements_id().get(i))
                                .findFirst(MeasItem4Male.class);
                        // The four listed codes, male and female alike, are shown with the cm
                        // value and a degree sign only; every other code gets both units. For
                        // example a listed code with cm "12" gives "Name: 12°", while another code
                        // with cm "80" and inch "31.5" gives "Name: 80cm/31.5''".
                        if (info != null)
                            if (customerInfo.getBodyMeasurements_id().get(i).equals("msize05_011") ||
                                    customerInfo.getBodyMeasurements_id().get(i).equals("msize05_012") ||
                                    customerInfo.getBodyMeasurements_id().get(i).equals("fsize05_011") ||
                                    customerInfo.getBodyMeasurements_id().get(i).equals("fsize05_012"))
                                data.add(new TabMeasureItems
                                        (info.getShowName() + ": " + customerInfo.getBodyMeasurements_cm().get(i) + "\u00B0",
                                                info.getMeasIntro(),
                                                info.getIconUrl()));
                            else
                                data.add(new TabMeasureItems
                                        (info.getShowName() + ": " + customerInfo.getBodyMeasurements_cm().get(i) + "cm/" + customerInfo.getBodyMeasurements_inch().get(i) + "''",
                                                info.getMeasIntro(),
                                                info.getIconUrl()));
                    }
                } else
                    for (int i = 0; i < measureIdNameSize; i++) {
                        // Same lookup against the female table, reading the same three columns.
                        MeasItem4Female info = DataSupport
                                .select("showName", "measIntro", "iconUrl")
                                .where("itemCode = ?", customerInfo.getBodyMeasurements_id().get(i))
                                .findFirst(MeasItem4Female.class);
                        if (info != null)
                            if (customerInfo.getBodyMeasurements_id().get(i).equals("msize05_011") ||
                                    customerInfo.getBodyMeasurements_id().get(i).equals("msize05_012") ||
                                    customerInfo.getBodyMeasurements_id().get(i).equals("fsize05_011") ||
                                    customerInfo.getBodyMeasurements_id().get(i).equals("fsize05_012"))
                                data.add(new TabMeasureItems
                                        (info.getShowName() + ": " + customerInfo.getBodyMeasurements_cm().get(i) + "\u00B0",
                                                info.getMeasIntro(),
                                                info.getIconUrl()));
                            else
                                data.add(new TabMeasureItems
                                        (info.getShowName() + ": " + customerInfo.getBodyMeasurements_cm().get(i) + "cm/" + customerInfo.getBodyMeasurements_inch().get(i) + "''",
                                                info.getMeasIntro(),
                                                info.getIconUrl()));
                    }
                break;
            // This language reads the showNameCns and introCns columns instead of showName and
            // measIntro; the formatting rules are the same as in case 1.
            case 2:
                if (customerInfo.getUserGender().equals("1"))  {
                    for (int i = 0; i < measureIdNameSize; i++) {
                        MeasItem4Male info2 = DataSupport
                                .select("showNameCns", "introCns", "iconUrl")
                                .where("itemCode = ?", customerInfo.getBodyMeasurements_id().get(i))
                                .findFirst(MeasItem4Male.class);
                        List<MeasItem4Male> tableSize = DataSupport.findAll(MeasItem4Male.class);
                        if (info2 != null)
                            if (customerInfo.getBodyMeasurements_id().get(i).equals("msize05_011") ||
                                    customerInfo.getBodyMeasurements_id().get(i).equals("msize05_012") ||
                                    customerInfo.getBodyMeasurements_id().get(i).equals("fsize05_011") ||
                                    customerInfo.getBodyMeasurements_id().get(i).equals("fsize05_012"))
                                data.add(new TabMeasureItems
                                        (info2.getShowNameCns() + ": " + customerInfo.getBodyMeasurements_cm().get(i) + "\u00B0",
                                                info2.getIntroCns(),
                                                info2.getIconUrl()));
                            else
                                data.add(new TabMeasureItems
                                        (info2.getShowNameCns() + ": " + customerInfo.getBodyMeasurements_cm().get(i) + "cm/" + customerInfo.getBodyMeasurements_inch().get(i) + "''",
                                                info2.getIntroCns(),
                                                info2.getIconUrl()));
                    }
                } else
                    for (int i = 0; i < measureIdNameSize; i++) {
                        MeasItem4Female info2 = DataSupport
                                .select("showNameCns", "introCns", "iconUrl")
                                .where("itemCode = ?", customerInfo.getBodyMeasurements_id().get(i))
                                .findFirst(MeasItem4Female.class);
                        if (info2 != null)
                            if (customerInfo.getBodyMeasurements_id().get(i).equals("msize05_011") ||
                                    customerInfo.getBodyMeasurements_id().get(i).equals("msize05_012") ||
                                    customerInfo.getBodyMeasurements_id().get(i).equals("fsize05_011") ||
                                    customerInfo.getBodyMeasurements_id().get(i).equals("fsize05_012"))
                                data.add(new TabMeasureItems
                                        (info2.getShowNameCns() + ": " + customerInfo.getBodyMeasurements_cm().get(i) + "\u00B0",
                                                info2.getIntroCns(),
                                                info2.getIconUrl()));
                            else
                                data.add(new TabMeasureItems
                                        (info2.getShowNameCns() + ": " + customerInfo.getBodyMeasurements_cm().get(i) + "cm/" + customerInfo.getBodyMeasurements_inch().get(i) + "''",
                                                info2.getIntroCns(),
                                                info2.getIconUrl()));
                    }
                break;
            // This language reads the showNameCn and introCn columns; the formatting rules are the
            // same as in case 1.
            case 3:
                if (customerInfo.getUserGender().equals("1"))  {
                    for (int i = 0; i < measureIdNameSize; i++) {
                        MeasItem4Male info3 = DataSupport
                                .select("showNameCn", "introCn", "iconUrl")
                                .where("itemCode = ?", customerInfo.getBodyMeasurements_id().get(i))
                                .findFirst(MeasItem4Male.class);
                        if (info3 != null)
                            if (customerInfo.getBodyMeasurements_id().get(i).equals("msize05_011") ||
                                    customerInfo.getBodyMeasurements_id().get(i).equals("msize05_012") ||
                                    customerInfo.getBodyMeasurements_id().get(i).equals("fsize05_011") ||
                                    customerInfo.getBodyMeasurements_id().get(i).equals("fsize05_012"))
                                data.add(new TabMeasureItems
                                        (info3.getShowNameCn() + ": " + customerInfo.getBodyMeasurements_cm().get(i) + "\u00B0",
                                                info3.getIntroCn(),
                                                info3.getIconUrl()));
                            else
                                data.add(new TabMeasureItems
                                        (info3.getShowNameCn() + ": " + customerInfo.getBodyMeasurements_cm().get(i) + "cm/" + customerInfo.getBodyMeasurements_inch().get(i) + "''",
                                                info3.getIntroCn(),
                                                info3.getIconUrl()));
                    }
                } else
                    for (int i = 0; i < measureIdNameSize; i++) {
                        MeasItem4Female info3 = DataSupport
                                .select("showNameCn", "introCn", "iconUrl")
                                .where("itemCode = ?", customerInfo.getBodyMeasurements_id().get(i))
                                .findFirst(MeasItem4Female.class);
                        if (info3 != null)
                            if (customerInfo.getBodyMeasurements_id().get(i).equals("msize05_011") ||
                                    customerInfo.getBodyMeasurements_id().get(i).equals("msize05_012") ||
                                    customerInfo.getBodyMeasurements_id().get(i).equals("fsize05_011") ||
                                    customerInfo.getBodyMeasurements_id().get(i).equals("fsize05_012"))
                                data.add(new TabMeasureItems
                                        (info3.getShowNameCn() + ": " + customerInfo.getBodyMeasurements_cm().get(i) + "\u00B0",
                                                info3.getIntroCn(),
                                                info3.getIconUrl()));
                            else
                                data.add(new TabMeasureItems
                                        (info3.getShowNameCn() + ": " + customerInfo.getBodyMeasurements_cm().get(i) + "cm/" + customerInfo.getBodyMeasurements_inch().get(i) + "''",
                                                info3.getIntroCn(),
                                                info3.getIconUrl()));
                    }
                break;
        }
        // The adapter is created only after every code has been processed, so it receives the
        // complete list in one go.
        mAdapter = new MeasurementsAdapter(data);
        mExpandableListView.setAdapter(mAdapter);
        // Passing null removes the default expand arrow drawn beside each group.
        mExpandableListView.setGroupIndicator(null);
        // The adapter calls back on each expansion so the list can keep a single group open.
        mAdapter.setOnGroupExpandedListener(new OnGroupExpandedListener() {
            @Override
            public void onGroupExpanded(int groupPosition) {
                expandOnlyOne(groupPosition);
            }
        });
    }

    /**
     * Checks every group except expandedPosition and collapses those that are expanded, ANDing the
     * results of collapseGroup. For example, with groups 0 to 3 where 1 is open and 3 is just
     * expanded, only group 1 is collapsed. It returns true when nothing needed collapsing or when
     * every collapse returned true.
     */
    private boolean expandOnlyOne(int expandedPosition) {
            boolean result = true;
            int groupLength = mExpandableListView.getExpandableListAdapter().getGroupCount();
            for (int i = 0; i < groupLength; ++i) {
                if(i != expandedPosition)
                    if(mExpandableListView.isGroupExpanded(i)) {
                        result &= mExpandableListView.collapseGroup(i);
                    }
            }
            return result;
    }
}
