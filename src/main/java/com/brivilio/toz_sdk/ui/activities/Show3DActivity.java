/*
 * Shows a customer's body model in 3D, lets the user rotate it with one finger, pan it with two
 * and pinch to zoom, and offers a side drawer listing the measurements. On start it builds the 3D
 * view at once when the intent reports a successful load. Otherwise it blocks a new thread on the
 * shared ShowResultActivity.isFinishLoading monitor until loading ends, then picks the 3D view or
 * a reload button from the last LoadEvent received. The reload button downloads the model archive
 * and then sets that same flag, wakes waiters and posts a LoadEvent. Tapping a measurement rotates
 * the model to it, projects its 3D point to the screen and places a marker and a text popup there.
 */
package com.brivilio.toz_sdk.ui.activities;

import android.app.ProgressDialog;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.adapter.SideMenuAdapter;
import com.brivilio.toz_sdk.beans.CustomerInfo;
import com.brivilio.toz_sdk.beans.SideMenuItem;
import com.brivilio.toz_sdk.event.LoadEvent;
import com.brivilio.toz_sdk.database.MeasItem4Female;
import com.brivilio.toz_sdk.database.MeasItem4Male;
import com.brivilio.toz_sdk.render.HumanModelRenderer;
import com.brivilio.toz_sdk.download.DownloadUrls;
import com.brivilio.toz_sdk.download.ZipDownloader;
import com.brivilio.toz_sdk.utils.gesture.SingleFingerMoveGestureDetector;
import com.brivilio.toz_sdk.utils.gesture.TwoFingerMoveGestureDetector;
import com.brivilio.toz_sdk.utils.BitmapSaver;
import com.brivilio.toz_sdk.utils.DensityUtils;
import com.brivilio.toz_sdk.utils.LanguageType;
import com.brivilio.toz_sdk.ui.TozSDK;
import com.brivilio.toz_sdk.widge.Point3dView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import net.simonvt.menudrawer.MenuDrawer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.view.SurfaceView;

public class Show3DActivity extends BaseAppCompatActivity {

    private static final String TAG = "Show3DActivity";

    public ActionBar mActionBar;
    Toolbar toolbar;
    TextView toolbarTitle;

    /**
     * Host layout into which initMainView adds the 3D surface, the marker and the popup, in that
     * order.
     */
    RelativeLayout rl;
    /**
     * Up and down arrows pulse while the side list has rows hidden above or below; the middle
     * arrow pulses while the drawer is closed.
     */
    ImageView upArrow;
    ImageView middleArrow;
    ImageView downArrow;

    /**
     * Reload button, shown in place of the 3D container whenever loading or downloading failed;
     * each failure path re-attaches a click listener that calls startReloadTask.
     */
    Button btn3d;
    RelativeLayout container_3d;
    MenuDrawer mDrawer;

    ListView mList;

    /**
     * Text bubble showing the tapped measurement's value; any touch on the 3D surface hides it.
     */
    private TextView popup_infoView;

    private SideMenuAdapter adapter;

    /**
     * Alpha, translation and combined sets for the four arrow pulses, all built by initAnimation
     * before any arrow starts animating.
     */
    private AlphaAnimation mUpHideShowAnimation = null;
    private AlphaAnimation mLeftHideShowAnimation = null;
    private AlphaAnimation mRightHideShowAnimation = null;
    private AlphaAnimation mDownHideShowAnimation = null;

    private TranslateAnimation mUpTranslationAnimation = null;
    private TranslateAnimation mLeftTranslationAnimation = null;
    private TranslateAnimation mRightTranslationAnimation = null;
    private TranslateAnimation mDownTranslationAnimation = null;

    private AnimationSet upAnimation = null;
    private AnimationSet leftAnimation = null;
    private AnimationSet rightAnimation = null;
    private AnimationSet downAnimation = null;

    /**
     * 3D surface and its renderer exist only after initMainView has run, so gesture listeners and
     * list clicks can reach them only from then on.
     */
    private SurfaceView mContentView;
    private HumanModelRenderer loadHumanModelRenderer;

    private static final float TOUCH_DRAG_SPEED = 1F / 1000F;//触摸移动人体的速度系数
    private static final float TOUCH_ROTATE_SPEED = 3F / 1000F;//触摸旋转人体的速度系数
    private ScaleGestureDetector scaleGestureDetector;
    private SingleFingerMoveGestureDetector singleFingerMoveGestureDetector;
    private TwoFingerMoveGestureDetector twoFingerMoveGestureDetector;
    /**
     * True from the moment a second finger lands until the next first-finger ACTION_DOWN; while it
     * is set, the single-finger detector is fed null so a two-finger pan does not also rotate the
     * model.
     */
    private boolean isTwoFingers;

    /**
     * Marker drawn at the projected screen position of the tapped measurement point.
     */
    private Point3dView point3dView;

    /**
     * Non-cancelable progress dialog shown while waiting for the shared load flag or while
     * downloading.
     */
    private ProgressDialog pDialog;

    /**
     * Holds both Rx subscriptions so onDestroy can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Single downloader reused by every reload attempt.
     */
    private ZipDownloader downloadZipFromServer = new ZipDownloader();

    /**
     * Success value of the latest LoadEvent delivered to onReceiveEvent; read after the wait in
     * initView to choose between the 3D view and the reload button.
     */
    private boolean isLoadSuccessEvent;
    /**
     * Intent extra; when true, initView builds the 3D view at once without waiting on the shared
     * flag.
     */
    private boolean isLoadSuccess;
    /**
     * Customer data from the intent; its measurement id, cm, inch and 3D point lists are read as
     * parallel lists indexed by side-list position.
     */
    private CustomerInfo customerInfo;

    @Override
    protected int setLayoutId() {
        // Layout resource inflated for this screen.
        return R.layout.activity_new_3d_sdk;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        // The toolbar becomes the support action bar; its default title is hidden so the
        // toolbar_title text view shows the title instead.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mActionBar = getSupportActionBar();
        ((android.support.v7.app.ActionBar) mActionBar).setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.model_3d_title);
    }

    @Override
    protected void initView() {
        super.initView();

        // When the extras are absent, isLoadSuccess stays false and customerInfo null, so the
        // waiting path below runs.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isLoadSuccess = extras.getBoolean("isLoadSuccess");
            customerInfo = extras.getParcelable("customerInfo");
        }

        rl = (RelativeLayout) findViewById(R.id.rl);
        upArrow = (ImageView) findViewById(R.id.up_arrow);
        middleArrow = (ImageView) findViewById(R.id.middle_arrow);
        downArrow = (ImageView) findViewById(R.id.down_arrow);

        btn3d = (Button) findViewById(R.id.reload_3d_btn);
        container_3d = (RelativeLayout) findViewById(R.id.container_3d);
        mDrawer = (MenuDrawer) findViewById(R.id.drawer);

        mList = (ListView) findViewById(R.id.side_list);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.show_model_load));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);

        if (isLoadSuccess) {
            container_3d.setVisibility(View.VISIBLE);
            btn3d.setVisibility(View.GONE);
            initMainView();
        } else {
            // defer runs the callable once per subscription, so the blocking wait starts only on
            // subscription and on the thread chosen by the first subscribeOn.
            Observable<Boolean> observable = Observable.defer(new Callable<ObservableSource<? extends Boolean>>() {
                @Override
                public ObservableSource<? extends Boolean> call() throws Exception {
                    // Guarded wait: the loop rechecks the flag after each wake-up, so a spurious
                    // wake-up or a notifyAll made while the flag is still false keeps the thread
                    // waiting. The array is both the monitor and the flag holder, and every place
                    // in this class that sets it true calls notifyAll inside the same monitor.
                    synchronized (ShowResultActivity.isFinishLoading) {
                        while (!ShowResultActivity.isFinishLoading[0]) {
                            ShowResultActivity.isFinishLoading.wait();
                        }
                        return Observable.just(true);
                    }
                }
            });

            // The first subscribeOn puts the blocking wait on a new thread. The later
            // subscribeOn(mainThread) decides where doOnSubscribe runs, so the dialog is shown on
            // the UI thread before the wait begins, and results arrive on the main thread.
            disposables.add(observable
                    .subscribeOn(Schedulers.newThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            pDialog.show();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean th) {
                            // The wait only shows that loading has ended; whether it succeeded
                            // comes from isLoadSuccessEvent, which the last LoadEvent set.
                            dismissDialog();
                            if (isLoadSuccessEvent) {
                                container_3d.setVisibility(View.VISIBLE);
                                btn3d.setVisibility(View.GONE);
                                initMainView();
                            } else {
                                container_3d.setVisibility(View.GONE);
                                btn3d.setVisibility(View.VISIBLE);
                                btn3d.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startReloadTask();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error during the wait is handled like a failed load: the dialog
                            // closes and the reload button appears.
                            dismissDialog();

                            container_3d.setVisibility(View.GONE);
                            btn3d.setVisibility(View.VISIBLE);
                            btn3d.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startReloadTask();
                                }
                            });
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        }
    }

    /**
     * Guarded so every outcome path can call it, including paths where the dialog was never shown.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Runs the archive download off the main thread and reports through the same shared flag and
     * LoadEvent that the waiting path in initView uses, so a thread blocked there is released when
     * this task ends. Each click of the reload button starts a new subscription added to
     * disposables.
     */
    private void startReloadTask() {
        Observable<Boolean> observable = Observable.defer(new Callable<ObservableSource<? extends Boolean>>() {
            @Override
            public ObservableSource<? extends Boolean> call() throws Exception {
                // download returns whether it succeeded; defer keeps it from running until
                // subscription, on the IO scheduler.
                boolean th = downloadZipFromServer.download(Show3DActivity.this, DownloadUrls.zipUrl);
                return Observable.just(th);
            }
        });

        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        synchronized (ShowResultActivity.isFinishLoading) {
                            ShowResultActivity.isFinishLoading[0] = true;
                            ShowResultActivity.isFinishLoading.notifyAll();
                        }
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Runs on the main thread because of the later subscribeOn(mainThread).
                        // Clearing the flag marks a load in progress, and hiding the button
                        // prevents a second click while the dialog is up.
                        ShowResultActivity.isFinishLoading[0] = false;
                        btn3d.setVisibility(View.GONE);
                        pDialog.show();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean th) {
                        if (th) {//下载成功
                            dismissDialog();
                            // The flag is set, the view built and LoadEvent(true) posted while the
                            // monitor is held; notifyAll then wakes any thread waiting in
                            // initView.
                            synchronized (ShowResultActivity.isFinishLoading) {
                                ShowResultActivity.isFinishLoading[0] = true;
                                if (th) {
                                    container_3d.setVisibility(View.VISIBLE);
                                    btn3d.setVisibility(View.GONE);
                                    initMainView();
                                    // Posting true lets other EventBus subscribers, onReceiveEvent
                                    // here among them, learn that the download succeeded.
                                    EventBus.getDefault().post(new LoadEvent(true));
                                } else {
                                    container_3d.setVisibility(View.GONE);
                                    btn3d.setVisibility(View.VISIBLE);
                                    btn3d.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startReloadTask();
                                        }
                                    });
                                    EventBus.getDefault().post(new LoadEvent(false));
                                }
                                ShowResultActivity.isFinishLoading.notifyAll();
                            }

                        } else {//失败
                            setLoadError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown download error takes the same failure path as a false result.
                        setLoadError();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));

    }

    /**
     * Failure path shared by a false result and a thrown error: it marks loading finished, posts
     * LoadEvent(false), wakes waiters, then swaps the 3D container for the reload button.
     */
    private void setLoadError() {
        synchronized (ShowResultActivity.isFinishLoading) {
            ShowResultActivity.isFinishLoading[0] = true;
            EventBus.getDefault().post(new LoadEvent(false));
            ShowResultActivity.isFinishLoading.notifyAll();

            setReloadBtn();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(LoadEvent msg) {
        // Delivered on the main thread, as the annotation requests, which is the thread where the
        // onNext in initView reads this field.
        isLoadSuccessEvent = msg.isSuccess();
    }

    /**
     * Closes the progress dialog, hides the 3D container and shows the reload button wired to
     * retry.
     */
    private void setReloadBtn() {
        dismissDialog();
        container_3d.setVisibility(View.GONE);
        btn3d.setVisibility(View.VISIBLE);
        btn3d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startReloadTask();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu1) {
        // The tips item opens a dialog with the 3D help text; returning true from
        // onCreateOptionsMenu makes the menu appear.
        getMenuInflater().inflate(R.menu.customize_tips_toolbar_menu, menu1);
        MenuItem menuItemTip = menu1.findItem(R.id.action_tips);
        menuItemTip.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                new MaterialDialog.Builder(Show3DActivity.this)
                        .title(R.string.tips)
                        .content(R.string.help_info_3d_page)
                        .positiveText(android.R.string.ok)
                        .canceledOnTouchOutside(true)
                        .show();
                return true;
            }
        });

        return true;
    }

    /**
     * Builds the interactive 3D screen and runs only after loading succeeded, because
     * initContentView points the renderer at OBJ files in the external cache dir. The order
     * matters: animations exist before any arrow starts, and initContentView creates the renderer
     * before initListView attaches its load listener.
     */
    private void initMainView() {
        mDrawer.setDropShadowEnabled(false);
        mDrawer.getMenuContainer().setBackgroundColor(getResources().getColor(R.color.transparent));
        mDrawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {
            @Override
            public void onDrawerStateChange(int oldState, int newState) {
                // The middle arrow is hidden in every state except fully closed, where its pulse
                // restarts.
                if (newState == MenuDrawer.STATE_CLOSED) {
                    middleArrow.setVisibility(View.VISIBLE);
                    middleArrow.startAnimation(leftAnimation);
                } else {
                    middleArrow.setVisibility(View.GONE);
                    middleArrow.clearAnimation();
                }
            }

            @Override
            public void onDrawerSlide(float openRatio, int offsetPixels) {

            }
        });

        // Inflated without a parent, so layout params are set by hand before it is added to rl.
        popup_infoView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_rectangle_3d_info_sdk, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup_infoView.setLayoutParams(lp);
        popup_infoView.setVisibility(View.GONE);

        point3dView = new Point3dView(this);
        RelativeLayout.LayoutParams iv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        point3dView.setLayoutParams(iv);
        point3dView.setVisibility(View.GONE);

        upArrow.setVisibility(View.GONE);
        downArrow.setVisibility(View.GONE);

        initAnimation();
        initContentView();
        initListView();

        // Added in this order so later children draw above earlier ones: the popup above the
        // marker, the marker above the 3D surface.
        rl.addView(mContentView);
        rl.addView(point3dView);
        rl.addView(popup_infoView);

        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The up arrow pulses whenever the first row has scrolled out of view.
                if (firstVisibleItem == 0) {
                    upArrow.setVisibility(View.GONE);
                    upArrow.clearAnimation();
                } else {
                    upArrow.setVisibility(View.VISIBLE);
                    upArrow.startAnimation(upAnimation);
                }

                // Example: first 3, visible 5, total 8 gives 8 == 8, so the last row is showing
                // and the down arrow hides; with total 10 it pulses.
                int lastInScreen = firstVisibleItem + visibleItemCount;
                if (lastInScreen == totalItemCount) {
                    downArrow.setVisibility(View.GONE);
                    downArrow.clearAnimation();
                } else {
                    downArrow.setVisibility(View.VISIBLE);
                    downArrow.startAnimation(downAnimation);
                }
            }
        });

        // Starts the middle-arrow pulse before any drawer state change has been reported.
        middleArrow.startAnimation(leftAnimation);
    }

    /**
     * Creates the gesture detectors and the 3D surface with its renderer, and sends every touch on
     * the surface to the detectors.
     */
    private void initContentView() {
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
        singleFingerMoveGestureDetector = new SingleFingerMoveGestureDetector(this, new SingleMoveListener());
        twoFingerMoveGestureDetector = new TwoFingerMoveGestureDetector(this, new TwoFingerMoveListener());

        mContentView = new SurfaceView(TozSDK.getContext());

        // The renderer receives two OBJ file paths in the external cache dir and the customer
        // data.
        loadHumanModelRenderer = new HumanModelRenderer(TozSDK.getContext(),
                BitmapSaver.getFilePath(getExternalCacheDir(), "m.obj"),
                BitmapSaver.getFilePath(getExternalCacheDir(), "p.obj"),
                customerInfo);
        mContentView.setSurfaceRenderer(loadHumanModelRenderer);
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //bit mask
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        isTwoFingers = false;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        isTwoFingers = true;
                        break;
                }
                scaleGestureDetector.onTouchEvent(event);
                // The scale and two-finger detectors see every event; the single-finger detector
                // gets null once two fingers are down, so pinching or panning does not also
                // rotate.
                singleFingerMoveGestureDetector.onTouchEvent(isTwoFingers ? null : event);
                twoFingerMoveGestureDetector.onTouchEvent(event);

                // Any touch hides the marker and popup, since their placement was computed for the
                // model pose at the time of the tap.
                popup_infoView.setVisibility(View.GONE);
                point3dView.setVisibility(View.GONE);

                // Returning true consumes ACTION_DOWN, so the surface keeps receiving the rest of
                // the gesture.
                return true;
            }
        });
    }

    /**
     * Fills the side list with one row per customer measurement id found in the local database,
     * plus a final all-measurements row, and wires taps to rotate the model and show the value.
     */
    private void initListView() {
        adapter = new SideMenuAdapter(this);
        int measureIdNameSize = customerInfo.getBodyMeasurements_id().size();
        // Each language type reads a different display-name column: 1 uses showName, 2 showNameCns
        // and 3 showNameCn, while any other value adds no measurement rows. Gender "1" reads the
        // male table and anything else the female table. Ids with no matching row are skipped.
        switch (LanguageType.getLanguageType()) {
            case 1:
                if (customerInfo.getUserGender().equals("1")) {
                    for (int i = 0; i < measureIdNameSize; i++) {
                        MeasItem4Male info = DataSupport.select("showName", "iconUrl")
                                .where("itemCode = ?", customerInfo.getBodyMeasurements_id().get(i))
                                .findFirst(MeasItem4Male.class);
                        if (info != null) {
                            adapter.add(new SideMenuItem(info.getShowName(), info.getIconUrl()));
                        }
                    }
                } else {
                    for (int i = 0; i < measureIdNameSize; i++) {
                        MeasItem4Female info = DataSupport.select("showName", "iconUrl")
                                .where("itemCode = ?", customerInfo.getBodyMeasurements_id().get(i))
                                .findFirst(MeasItem4Female.class);
                        if (info != null) {
                            adapter.add(new SideMenuItem(info.getShowName(), info.getIconUrl()));
                        }
                    }
                }
                break;
            case 2:
                if (customerInfo.getUserGender().equals("1")) {
                    for (int i = 0; i < measureIdNameSize; i++) {
                        MeasItem4Male info = DataSupport.select("showNameCns", "iconUrl")
                                .where("itemCode = ?", customerInfo.getBodyMeasurements_id().get(i))
                                .findFirst(MeasItem4Male.class);
                        if (info != null) {
                            adapter.add(new SideMenuItem(info.getShowNameCns(), info.getIconUrl()));
                        }
                    }
                } else {
                    for (int i = 0; i < measureIdNameSize; i++) {
                        MeasItem4Female info = DataSupport.select("showNameCns", "iconUrl")
                                .where("itemCode = ?", customerInfo.getBodyMeasurements_id().get(i))
                                .findFirst(MeasItem4Female.class);
                        if (info != null) {
                            adapter.add(new SideMenuItem(info.getShowNameCns(), info.getIconUrl()));
                        }
                    }
                }
                break;
            case 3:
                if (customerInfo.getUserGender().equals("1")) {
                    for (int i = 0; i < measureIdNameSize; i++) {
                        MeasItem4Male info = DataSupport.select("showNameCn", "iconUrl")
                                .where("itemCode = ?", customerInfo.getBodyMeasurements_id().get(i))
                                .findFirst(MeasItem4Male.class);
                        if (info != null) {
                            adapter.add(new SideMenuItem(info.getShowNameCn(), info.getIconUrl()));
                        }
                    }
                } else {
                    for (int i = 0; i < measureIdNameSize; i++) {
                        MeasItem4Female info = DataSupport.select("showNameCn", "iconUrl")
                                .where("itemCode = ?", customerInfo.getBodyMeasurements_id().get(i))
                                .findFirst(MeasItem4Female.class);
                        if (info != null) {
                            adapter.add(new SideMenuItem(info.getShowNameCn(), info.getIconUrl()));
                        }
                    }
                }
                break;
        }
        // Final row with an empty icon url; when every id was found, its position equals the
        // measurement count, which the click handler treats as the overall view.
        adapter.add(new SideMenuItem(getResources().getString(R.string.all_measure), ""));

        mList.setAdapter(adapter);
        // The list stays hidden until the renderer reports it has loaded; the listener then shows
        // it whatever the success flag says.
        mList.setVisibility(View.GONE);
        if (loadHumanModelRenderer != null) {
            loadHumanModelRenderer.setOnLoadedListener(new HumanModelRenderer.OnLoadedListener() {
                @Override
                public void onLoaded(boolean success) {
                    mList.setVisibility(View.VISIBLE);
                }
            });
        }
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                if (loadHumanModelRenderer != null) {
                    mDrawer.closeMenu();
                    int measureIdNameSize = customerInfo.getBodyMeasurements_id().size();
                    // The renderer rotates the model for the tapped row and returns the angle it
                    // used, which is applied to the point below so the point matches the rotated
                    // model.
                    final double rotateAngle = loadHumanModelRenderer.rotateToMeasurement(position);
                    if (position < measureIdNameSize) {//说明是身体测量信息而不是整体测量信息
                        String showInfo;
                        // These four ids are shown in degrees using the cm list value; every other
                        // id shows centimetres and inches.
                        if (customerInfo.getBodyMeasurements_id().get(position).equals("msize05_011") ||
                                customerInfo.getBodyMeasurements_id().get(position).equals("msize05_012") ||
                                customerInfo.getBodyMeasurements_id().get(position).equals("fsize05_011") ||
                                customerInfo.getBodyMeasurements_id().get(position).equals("fsize05_012")) {
                            showInfo = adapter.getItem(position).name + ": " + customerInfo.getBodyMeasurements_cm().get(position) + "°";
                        } else {
                            showInfo = adapter.getItem(position).name + ": " + customerInfo.getBodyMeasurements_cm().get(position) + "cm" + "/" + customerInfo.getBodyMeasurements_inch().get(position) + "''";
                        }

                        // Takes the 3D point for the row, rotates it by -π/2 about Z and X and by
                        // the returned angle about Y, then has the renderer project it.
                        Vector3 showPt = new Vector3(customerInfo.getShow3dPoints().get(position).getX(), customerInfo.getShow3dPoints().get(position).getY(), customerInfo.getShow3dPoints().get(position).getZ());
                        showPt.rotateZ(-Math.PI / 2).rotateX(-Math.PI / 2).rotateY(-rotateAngle);//先做欧拉角旋转再经透视变换转换到屏幕坐标
                        final Vector3 screenPosition = loadHumanModelRenderer.toScreenPosition(showPt.x, showPt.y, showPt.z);

                        point3dView.setVisibility(View.VISIBLE);
                        // Shifts the marker 10 px left and up from the point. y is flipped by
                        // subtracting it from the surface height, so a larger projected y places
                        // the marker higher.
                        point3dView.setTranslationX((float) (screenPosition.x) - 10);
                        point3dView.setTranslationY(mContentView.getHeight() - (float) (screenPosition.y) - 10);

                        popup_infoView.setText(showInfo);
                        popup_infoView.setVisibility(View.VISIBLE);
                        // The popup's width and height are known only after the new text is laid
                        // out, so placement waits for the next layout change, and the listener
                        // removes itself so it runs once.
                        popup_infoView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                popup_infoView.removeOnLayoutChangeListener(this);
                                // Example: if width is 1080 and 60 dp comes to 180 px, the visible
                                // width is 900. A 200 px popup centred at x 850 would reach 950,
                                // past 900, so it is pinned at 700; at x 400 it reaches 500 and
                                // sits at 300. With height 1800, y 600 and popup height 80,
                                // translationY is 1110, which puts its bottom 10 px above the
                                // point.
                                float contentViewVisibleWidth = mContentView.getWidth() - DensityUtils.dp2px(Show3DActivity.this, 60F);
                                popup_infoView.setTranslationX((screenPosition.x + popup_infoView.getWidth() / 2f) > contentViewVisibleWidth ? (contentViewVisibleWidth - popup_infoView.getWidth()) : ((float) screenPosition.x - popup_infoView.getWidth() / 2f));
                                popup_infoView.setTranslationY(mContentView.getHeight() - (float) (screenPosition.y) - popup_infoView.getHeight() - 10);
                            }
                        });
                    } else {//说明是整体测量信息
                        // Overall row: the model is rotated, but no point is marked.
                        point3dView.setVisibility(View.GONE);
                        popup_infoView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes both subscriptions; an active download's doOnDispose then releases any waiter
        // on the shared flag.
        disposables.clear();
    }

    private void initAnimation() {
        // Each pulse fades from opaque to clear over 1000 ms and restarts forever, while its
        // paired translation runs on the same cycle.
        mUpHideShowAnimation = new AlphaAnimation(1.0F, 0.0F);
        mUpHideShowAnimation.setDuration(1000L);
        mUpHideShowAnimation.setRepeatCount(Animation.INFINITE);
        mUpHideShowAnimation.setRepeatMode(Animation.RESTART);

        // Slides from 3% of the parent height down to no offset, so the up arrow drifts upward.
        mUpTranslationAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.RELATIVE_TO_PARENT, 0.03F, Animation.RELATIVE_TO_PARENT, 0.0F);
        mUpTranslationAnimation.setDuration(1000L);
        mUpTranslationAnimation.setRepeatCount(Animation.INFINITE);
        mUpTranslationAnimation.setRepeatMode(Animation.RESTART);

        // false keeps each child's own interpolator instead of sharing one.
        upAnimation = new AnimationSet(false);
        upAnimation.addAnimation(mUpHideShowAnimation);
        upAnimation.addAnimation(mUpTranslationAnimation);

        mLeftHideShowAnimation = new AlphaAnimation(1.0F, 0.0F);
        mLeftHideShowAnimation.setDuration(1000L);
        mLeftHideShowAnimation.setRepeatCount(Animation.INFINITE);
        mLeftHideShowAnimation.setRepeatMode(Animation.RESTART);

        // Slides from 10% of the parent width to 0, a leftward drift.
        mLeftTranslationAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.1F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
        mLeftTranslationAnimation.setDuration(1000L);
        mLeftTranslationAnimation.setRepeatCount(Animation.INFINITE);
        mLeftTranslationAnimation.setRepeatMode(Animation.RESTART);

        leftAnimation = new AnimationSet(false);
        leftAnimation.addAnimation(mLeftHideShowAnimation);
        leftAnimation.addAnimation(mLeftTranslationAnimation);

        mRightHideShowAnimation = new AlphaAnimation(1.0F, 0.0F);
        mRightHideShowAnimation.setDuration(1000L);
        mRightHideShowAnimation.setRepeatCount(Animation.INFINITE);
        mRightHideShowAnimation.setRepeatMode(Animation.RESTART);

        // Slides from 0 to 10% of the parent width, a rightward drift.
        mRightTranslationAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.1F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
        mRightTranslationAnimation.setDuration(1000L);
        mRightTranslationAnimation.setRepeatCount(Animation.INFINITE);
        mRightTranslationAnimation.setRepeatMode(Animation.RESTART);

        rightAnimation = new AnimationSet(false);
        rightAnimation.addAnimation(mRightHideShowAnimation);
        rightAnimation.addAnimation(mRightTranslationAnimation);

        mDownHideShowAnimation = new AlphaAnimation(1.0F, 0.0F);
        mDownHideShowAnimation.setDuration(1000L);
        mDownHideShowAnimation.setRepeatCount(Animation.INFINITE);
        mDownHideShowAnimation.setRepeatMode(Animation.RESTART);

        // Starts at 95% and ends at 98% of the parent height, a downward drift of 3% from that
        // offset.
        mDownTranslationAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.RELATIVE_TO_PARENT, 0.95F, Animation.RELATIVE_TO_PARENT, 0.98F);
        mDownTranslationAnimation.setDuration(1000L);
        mDownTranslationAnimation.setRepeatCount(Animation.INFINITE);
        mDownTranslationAnimation.setRepeatMode(Animation.RESTART);

        downAnimation = new AnimationSet(false);
        downAnimation.addAnimation(mDownHideShowAnimation);
        downAnimation.addAnimation(mDownTranslationAnimation);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity; false is returned for every key, so no key press is marked
        // as consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Drag deltas are negated and scaled by TOUCH_ROTATE_SPEED; for example, 100 px to the right
     * gives rotate(-0.3, 0).
     */
    private class SingleMoveListener extends SingleFingerMoveGestureDetector.SingleMoveGestureListener {
        @Override
        public boolean onMove(SingleFingerMoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            loadHumanModelRenderer.rotate(-d.x * TOUCH_ROTATE_SPEED, -d.y * TOUCH_ROTATE_SPEED);
            return true;
        }
    }

    private class TwoFingerMoveListener extends TwoFingerMoveGestureDetector.TwoFingerMoveGestureListener {

        @Override
        public boolean onMove(TwoFingerMoveGestureDetector detector) {
            PointF dis = detector.getFocusDelta();
            // The horizontal delta is kept and the vertical one negated, each scaled by
            // TOUCH_DRAG_SPEED: 100 px down gives move(0, -0.1).
            loadHumanModelRenderer.move(dis.x * TOUCH_DRAG_SPEED, -dis.y * TOUCH_DRAG_SPEED);
            return true;
        }
    }

    //捏合缩放人体的监听器
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Last clamped per-event factor.
         */
        float factor = 1.0f;

        //如果onScaleBegin返回false就不会继续检测移动事件
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The per-event factor is clamped to 0.5..2.0: 2.5 becomes 2.0, 0.3 becomes 0.5, and
            // 1.1 passes through unchanged.
            factor = detector.getScaleFactor();
            factor = Math.max(0.5f, Math.min(factor, 2.0f));
            loadHumanModelRenderer.scale(factor);
            return true;
        }
    }
}
