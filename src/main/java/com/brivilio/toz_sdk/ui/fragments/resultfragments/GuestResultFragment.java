/*
 * Shows a measured user's result: photo, height, name and today's date, plus a pager with
 * measurement and size tabs, and drives the save/reload button from the state of a model load.
 * Load progress is shared with ShowResultActivity through the static isFinishLoading array:
 * element 0 is the done flag, and the array object is the monitor that threads wait on.
 * waitForLoading3d blocks a background thread until that flag is true, LoadEvent posts set
 * isLoadSuccess, and startReloadTask downloads the model archive again and wakes any waiters. The
 * view lookups in onActivityCreated must run before any button-state method, since those methods
 * write to the same views.
 */
package com.brivilio.toz_sdk.ui.fragments.resultfragments;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.common.BodyShowImages;
import com.brivilio.toz_sdk.beans.CustomerInfo;
import com.brivilio.toz_sdk.download.DownloadUrls;
import com.brivilio.toz_sdk.download.ZipDownloader;
import com.brivilio.toz_sdk.event.LoadEvent;
import com.brivilio.toz_sdk.utils.BitmapUtils;
import com.brivilio.toz_sdk.utils.ImageUtils;
import com.brivilio.toz_sdk.utils.TabStyle;
import com.brivilio.toz_sdk.ui.activities.ShowResultActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuestResultFragment extends Fragment {

    SimpleDraweeView headphoto;
    TextView userH;
    TextView userN;
    TextView dateText;

    LinearLayout save_btn_l;
    Button cancel_btn;
    Button save_btn;

    ProgressBar loadingBar;
    ImageView errorIv;

    /**
     * Holds the wait and reload subscriptions so that onDestroy can drop them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Holds the last result reported by a LoadEvent. It stays false until an event arrives, so a
     * wait that ends without any event leads to the reload state.
     */
    private boolean isLoadSuccess;

    /**
     * Stores customerInfo under the "customerInfo" key that onActivityCreated reads back, so
     * instances should be created through this method.
     */
    public static GuestResultFragment newInstance(CustomerInfo customerInfo) {
        GuestResultFragment fragment = new GuestResultFragment();
        Bundle args = new Bundle();

        args.putParcelable("customerInfo", customerInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Read from the arguments in onActivityCreated and passed unchanged to both tab fragments.
     */
    private CustomerInfo customerInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_result_sdk, container, false);
        return view;

    }

    /**
     * Wires the views, starts waiting for the model, fills the header and builds the tabs. The
     * views are looked up through the activity, so their ids must already be in the activity's
     * view tree when this runs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        customerInfo = getArguments().getParcelable("customerInfo");

        headphoto = (SimpleDraweeView) getActivity().findViewById(R.id.headPhoto);
        userH = (TextView) getActivity().findViewById(R.id.userHeight);
        userN = (TextView) getActivity().findViewById(R.id.userName);
        dateText = (TextView) getActivity().findViewById(R.id.date);

        save_btn_l = (LinearLayout) getActivity().findViewById(R.id.save_record_btn_l);
        cancel_btn = (Button) getActivity().findViewById(R.id.cancel_record_btn);
        save_btn = (Button) getActivity().findViewById(R.id.save_record_btn);
        loadingBar = (ProgressBar) getActivity().findViewById(R.id.loading_bar);
        errorIv = (ImageView) getActivity().findViewById(R.id.error_image);

        // 等待模型加载
        waitForLoading3d();


        // Cancel button clicked
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discarding needs confirmation: touching outside the dialog does not close it,
                // and only the positive button ends the activity.
                MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                        .iconRes(R.drawable.ic_question_blue_24dp)
                        .limitIconToDefaultSize()
                        .title(R.string.confirm_action)
                        .content(R.string.confirm_to_discard_record)
                        .positiveText(R.string.yes)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                // Gives the calling activity result code 1 before this activity
                                // closes.
                                getActivity().setResult(1);
                                getActivity().finish();
                            }
                        })
                        .negativeText(android.R.string.cancel)
                        .canceledOnTouchOutside(false)
                        .show();
            }
        });

        // Set user's photo
        Bitmap frontPhoto = ImageUtils.loadBitmap(BodyShowImages.frontImage, 0, 0);
        // The view gets the result of copyBitmap rather than frontPhoto itself, because frontPhoto
        // is recycled on the next line.
        headphoto.setImageBitmap(BitmapUtils.copyBitmap(frontPhoto));
        frontPhoto.recycle();

        // Set user's measure info
        userH.setText(getResources().getString(R.string.statistics_height) + customerInfo.getUserHeight() + "cm");
        userN.setText(customerInfo.getUserName());

        // Set date
        String date_now = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date());
        dateText.setText(date_now);

        // viewpager的标题
        final TabStyle tabSetup = getTab();
        final ViewGroup tab = (ViewGroup) getActivity().findViewById(R.id.tab);
        // Inserts the style's tab layout into the tab container; the viewpagertab lookup below
        // runs after this insertion.
        tab.addView(LayoutInflater.from(getActivity()).inflate(tabSetup.layoutRes, tab, false));

        // Implementation of Viewpager
        ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) getActivity().findViewById(R.id.viewpagertab);
        tabSetup.setup(viewPagerTab);

        //add layout to viewpager
        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        // Pages follow the order of tabSetup.titles(), and a title that matches neither the
        // measurements string nor the size string adds no page. Both tabs receive the same
        // customerInfo.
        for (int titleResId : tabSetup.titles()) {
            // Titles are compared as resolved strings, so a match depends on both resources
            // resolving to the same text in the current locale.
            if (getString(titleResId).equals(getString(R.string.statistics_measurements))) {
                pages.add(FragmentPagerItem.of(getString(titleResId), TabMeasurementsFragment.class, new Bundler().putParcelable("customerInfo", customerInfo).get()));
            } else if (getString(titleResId).equals(getString(R.string.statistics_size))) {
                pages.add(FragmentPagerItem.of(getString(titleResId), TabServerSizeFragment.class, new Bundler().putParcelable("customerInfo", customerInfo).get()));
            }
        }

        //激活viewpager
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);

        //设置tablayout的侦听事件，主要用于切换时标题的变化
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Assumes position 0 is the measurements page and position 1 is the size page,
                // matching the order of titles(); any other position leaves the toolbar title
                // unchanged.
                switch (position) {
                    case 0:
                        ((ShowResultActivity) getActivity()).toolbarTitle.setText(R.string.statistics_measurements);
                        break;
                    case 1:
                        ((ShowResultActivity) getActivity()).toolbarTitle.setText(R.string.statistics_size);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sets the toolbar title for the starting page, because onPageSelected reports only later
        // page changes.
        setActionBar(viewPager.getCurrentItem());

        // Register eventBus
        EventBus.getDefault().register(this);
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending wait and reload subscriptions so their callbacks stop reaching this
        // fragment's views after it is destroyed.
        disposables.clear();

        // Unregister eventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * 等待模型加载完毕
     */
    private void waitForLoading3d() {
        // Resets the shared flag to false before subscribing, so the wait below lasts until other
        // code sets the flag to true and notifies.
        setLoadingBtn();

        // defer delays the blocking wait until subscription, so it runs on the new thread chosen
        // below and not on the main thread.
        final Observable<Boolean> observable = Observable.defer(new Callable<ObservableSource<? extends Boolean>>() {
            @Override
            public ObservableSource<? extends Boolean> call() throws Exception {
                synchronized (ShowResultActivity.isFinishLoading) {
                    // Waits inside a loop so that a spurious wake-up, or a notify while the flag
                    // is still false, puts the thread back to sleep.
                    while (!ShowResultActivity.isFinishLoading[0]) {
                        ShowResultActivity.isFinishLoading.wait();
                    }
                    return Observable.just(true);
                }
            }
        });

        disposables.add(observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean loaded) {
                        // The emitted value is always true, so the outcome comes from
                        // isLoadSuccess instead. For example, when setLoadError runs, it sets the
                        // flag to true and its LoadEvent(false) sets isLoadSuccess to false, so
                        // this branch shows the reload button.
                        if (isLoadSuccess) {
                            setSaveBtn();
                        } else {
                            setReloadBtn();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error while waiting, such as an interrupted wait, ends in the reload
                        // state.
                        setReloadBtn();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }


    /**
     * Runs on the main thread, so it can update views directly. Because this fragment is
     * registered, it also receives the LoadEvents that startReloadTask and setLoadError post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(LoadEvent msg) {
        isLoadSuccess = msg.isSuccess();
        if (isLoadSuccess) {
            setSaveBtn();
        } else {
            setReloadBtn();
        }

    }

    /**
     * Used only by startReloadTask.
     */
    private ZipDownloader downloadZipFromServer = new ZipDownloader();

    /**
     * Retries the model download. The button switches to the loading state on subscription, the
     * download runs on an io thread, and the result is handled on the main thread.
     */
    private void startReloadTask() {
        final Observable<Boolean> observable = Observable.defer(new Callable<ObservableSource<? extends Boolean>>() {
            @Override
            public ObservableSource<? extends Boolean> call() throws Exception {
                // Passes the activity and the archive URL to the downloader. A false return and a
                // thrown exception both end in setLoadError.
                boolean loaded = downloadZipFromServer.download(getActivity(), DownloadUrls.zipUrl);
                return Observable.just(loaded);
            }
        });

        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // This doOnSubscribe sits below subscribeOn(mainThread), so the view
                        // update runs on the main thread even though the download runs on io.
                        setLoadingBtn();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean loaded) {
                        if (loaded) {
                            // On success, the flag is set and waiters are notified while the
                            // monitor is held, so a thread blocked in waitForLoading3d finds the
                            // flag true when it wakes.
                            synchronized (ShowResultActivity.isFinishLoading) {
                                ShowResultActivity.isFinishLoading[0] = true;
                                if (loaded) {
                                    setSaveBtn();
                                    // Reports success to every registered subscriber, including
                                    // this fragment's onReceiveEvent, which then records
                                    // isLoadSuccess as true.
                                    EventBus.getDefault().post(new LoadEvent(true));
                                } else {
                                    setReloadBtn();
                                    EventBus.getDefault().post(new LoadEvent(false));
                                }
                                ShowResultActivity.isFinishLoading.notifyAll();
                            }
                        } else {
                            // A failed download still marks loading as finished, so no waiting
                            // thread stays blocked; the failure is reported as LoadEvent(false).
                            setLoadError();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        setLoadError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * Common end state for a failed reload. While holding the monitor, it marks loading finished,
     * reports failure and wakes waiters, then shows the reload button.
     */
    private void setLoadError() {
        synchronized (ShowResultActivity.isFinishLoading) {
            ShowResultActivity.isFinishLoading[0] = true;
            EventBus.getDefault().post(new LoadEvent(false));
            ShowResultActivity.isFinishLoading.notifyAll();
            setReloadBtn();
        }

    }


    /**
     * Re-enables the button row and makes a click start another reload; each call replaces the
     * previous click listener.
     */
    private void setReloadBtn() {
        save_btn.setText(R.string.reload_btn);
        save_btn_l.setEnabled(true);
        loadingBar.setVisibility(View.GONE);
        errorIv.setVisibility(View.VISIBLE);
        save_btn_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startReloadTask();
            }
        });

    }


    /**
     * Shown once the model is loaded; the click listener it installs only requests portrait
     * orientation.
     */
    private void setSaveBtn() {
        save_btn.setText(R.string.save_btn);
        save_btn_l.setEnabled(true);
        loadingBar.setVisibility(View.GONE);
        errorIv.setVisibility(View.GONE);
        save_btn_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }


    private void setLoadingBtn() {
        // Marks loading as pending. No notify is sent, because only a true flag releases waiting
        // threads.
        ShowResultActivity.isFinishLoading[0] = false;

        // The row is disabled while loading, so the click listener from an earlier state cannot
        // fire.
        save_btn_l.setEnabled(false);
        save_btn.setText(R.string.show_model_load);
        loadingBar.setVisibility(View.VISIBLE);
        errorIv.setVisibility(View.GONE);
    }


    /**
     * Always returns the custom icon tab style, whose titles decide which pages onActivityCreated
     * builds.
     */
    private TabStyle getTab() {
        return TabStyle.CUSTOM_TAB_ICONS1;
    }

    /**
     * Uses the same position-to-title mapping as onPageSelected, so both must change together if
     * pages are added or reordered.
     */
    private void setActionBar(int currentItem) {
        switch (currentItem) {
            case 0:
                ((ShowResultActivity) getActivity()).toolbarTitle.setText(R.string.statistics_measurements);
                break;
            case 1:
                ((ShowResultActivity) getActivity()).toolbarTitle.setText(R.string.statistics_size);
                break;
        }

    }

}
