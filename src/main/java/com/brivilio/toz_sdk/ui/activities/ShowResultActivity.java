/*
 * Shows a customer's measurement results. It first compares a locally stored version number with
 * the server and, when the server asks for a sync, rewrites the male and female measurement-item
 * tables; it then downloads the result and a ZIP file in the background. loadData starts this
 * chain, saveNewInfo continues it only when a sync is needed, and loadResultAndZip finishes it. A
 * failed sync or result download shows a reload button that restarts the chain from loadData. The
 * ZIP outcome is published through the static isFinishLoading flag with notifyAll and through
 * LoadEvent posts, and every RxJava subscription is held in one CompositeDisposable that onDestroy
 * clears.
 */
package com.brivilio.toz_sdk.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.beans.CustomerInfo;
import com.brivilio.toz_sdk.beans.ShuaiYinProfile2ResultBeans;
import com.brivilio.toz_sdk.database.MeasItem4Female;
import com.brivilio.toz_sdk.database.MeasItem4Male;
import com.brivilio.toz_sdk.event.LoadEvent;
import com.brivilio.toz_sdk.download.DownloadUrls;
import com.brivilio.toz_sdk.download.ZipDownloader;
import com.brivilio.toz_sdk.utils.ToastUtil;
import com.brivilio.toz_sdk.retrofit.beans.AllMeasurementInfoBean;
import com.brivilio.toz_sdk.retrofit.beans.FemaleMeasurementInfoBean;
import com.brivilio.toz_sdk.retrofit.beans.MaleMeasurementInfoBean;
import com.brivilio.toz_sdk.retrofit.callback.DataCallback;
import com.brivilio.toz_sdk.retrofit.consume.ApiErrorEvent;
import com.brivilio.toz_sdk.retrofit.consume.ConsumeOneTimeRequest;
import com.brivilio.toz_sdk.retrofit.measurement.MeasurementRequests;
import com.brivilio.toz_sdk.retrofit.request.NetworkErrorEvent;
import com.brivilio.toz_sdk.retrofit.cache.ActivityCacheKeys;
import com.brivilio.toz_sdk.ui.fragments.resultfragments.GuestResultFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 显示测量结果
 */
public class ShowResultActivity extends BaseAppCompatActivity {

    Toolbar toolbar;
    ActionBar mActionBar;
    public TextView toolbarTitle;
    SimpleDraweeView gif_3d_btn;
    Button reloadBtn;
    private static final String FEMALE_GIF_URI = "asset:///gif/femalerot.gif";
    private static final String MALE_GIF_URI = "asset:///gif/malerot.gif";
    private SharedPreferences idVersionSP; // 保存当前的 idVersion
    /**
     * Version sent to the server as idVersionApp; read from preferences at the start of each
     * loadData.
     */
    private long oldIdVersion;
    /**
     * Version from the server reply; it is written to preferences only after every table row has
     * been saved.
     */
    private long newIdVersion;
    /**
     * Only the value 1 triggers the table rewrite; any other value goes straight to the downloads.
     */
    private int isNeedSync;
    private DownloadUrls downloadResultFromServer = new DownloadUrls();
    private ZipDownloader downloadZipFromServer = new ZipDownloader();
    /**
     * Collects the subscriptions made here so onDestroy can dispose them together; disposing the
     * ZIP download also runs its doOnDispose step.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * One-element array used both as the flag and as the monitor. Index 0 is false while the ZIP
     * download runs and true once it ends, whether it succeeded, failed or was disposed; being
     * static and public, it is shared by every instance and readable from other classes.
     */
    public static final boolean[] isFinishLoading = new boolean[1];

    private ProgressDialog pDialog;
    /**
     * Whether the ZIP download succeeded; set by the download callbacks, by setLoadError and by
     * any LoadEvent received, and handed to the 3D screen.
     */
    private boolean isLoadSuccess;
    /**
     * Becomes true only when the consume-one-time request returns data; from then on leaving the
     * screen asks for confirmation.
     */
    private boolean isConsumeOneTime;

    private CustomerInfo customerInfo;
    private ShuaiYinProfile2ResultBeans shuaiYinProfile2ResultBeans;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_show_result_sdk;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden because the toolbar's own TextView carries the title.
        mActionBar.setDisplayShowTitleEnabled(false);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.statistics_measurements);
    }

    @Override
    protected void initView() {
        super.initView();
        // Private preferences file whose "idVersion" key holds the last fully synced version.
        idVersionSP = getSharedPreferences("idVersion", Context.MODE_PRIVATE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both parcelables are read only when extras exist; customerInfo is used right below
            // for the gender and later for the user id.
            customerInfo = bundle.getParcelable("customerInfo");
            shuaiYinProfile2ResultBeans = bundle.getParcelable("profileEditBean");
        }

        reloadBtn = (Button) findViewById(R.id.load_failed);

        gif_3d_btn = (SimpleDraweeView) findViewById(R.id.gif_3d);
        // Stays disabled until the result download succeeds (see loadResultAndZip).
        gif_3d_btn.setEnabled(false);

        // A gender of "1" selects the male animation; any other value selects the female one.
        setAnimationUri(Uri.parse(customerInfo.getUserGender().equals("1") ? MALE_GIF_URI : FEMALE_GIF_URI));
        gif_3d_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowResultActivity.this, Show3DActivity.class);
                Bundle b = new Bundle();
                b.putParcelable("customerInfo", customerInfo);
                // Passes the success state at the moment of the click, so it is still false if the
                // ZIP download has not finished.
                b.putBoolean("isLoadSuccess", isLoadSuccess);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.loading_data));
        pDialog.setIndeterminate(false);
        // Back can cancel the dialog but an outside touch cannot; cancelling only hides it, and
        // the loading chain keeps running.
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        // Runs after the dialog is shown, so the dialog covers the whole chain until dismissDialog
        // is called.
        loadData();
    }

    @Override
    public void onBackPressed() {
        backShowDialog();
    }

    private void setAnimationUri(Uri uri) {
        // Reusing the old controller lets Fresco swap the image in place, and auto-play starts the
        // GIF once it has loaded.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setOldController(gif_3d_btn.getController())
                .setUri(uri)
                .build();
        gif_3d_btn.setController(controller);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        }
    }

    @Override
    protected void onDestroy() {
        // Disposes every pending load so no callback touches the views after destruction; for the
        // ZIP download this also marks loading as ended and wakes any waiting threads.
        disposables.clear();
        // The cache key is the package name and the simple class name joined by a dot.
        String key = getPackageName() + "." + getClass().getSimpleName();
        ActivityCacheKeys.clear(key);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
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
    protected void onStop() {
        super.onStop();
    }

    /**
     * 不忽略后退事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sends the back key through the same confirmation logic as onBackPressed.
            backShowDialog();
        }
        return false;
    }

    private void backShowDialog() {
        // Before a usage has been consumed there is nothing to discard, so the screen closes at
        // once.
        if (isConsumeOneTime) {
            new MaterialDialog.Builder(this)
                    .iconRes(R.drawable.ic_question_blue_24dp)
                    .limitIconToDefaultSize()
                    .title(R.string.confirm_action)
                    .content(R.string.confirm_to_discard_record)
                    .positiveText(R.string.yes)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .negativeText(android.R.string.cancel)
                    .canceledOnTouchOutside(false)
                    .show();
        } else {
            finish();
        }
    }

    private void setReloadBtn() {
        // Hides the progress dialog first; a click shows it again and reruns the whole chain,
        // including the version check.
        dismissDialog();
        reloadBtn.setVisibility(View.VISIBLE);
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pDialog.show();
                reloadBtn.setVisibility(View.GONE);
                loadData();
            }
        });
    }

    private void setLoadError() {
        // The flag write and notifyAll happen under the same monitor that waiters use; Java
        // requires holding that monitor to call notifyAll.
        synchronized (isFinishLoading) {
            isFinishLoading[0] = true; // 文件下载失败，标记加载结束
            EventBus.getDefault().post(new LoadEvent(false)); // false:文件下载失败
            isLoadSuccess = false;
            isFinishLoading.notifyAll(); // 唤醒阻塞的子线程
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(LoadEvent msg) {
        // Keeps isLoadSuccess in step with every LoadEvent, including those this class posts
        // itself.
        isLoadSuccess = msg.isSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(NetworkErrorEvent msg) {
        // Shows the message followed by the code in parentheses, for example "Timeout(408)", then
        // offers a reload.
        ToastUtil.show(msg.getMessage() + "(" + msg.getCode() + ")");
        setReloadBtn();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ApiErrorEvent msg) {
        ToastUtil.show(msg.getMessage() + "(" + msg.getCode() + ")");
        // Server errors end the loading like a failed ZIP download and also offer a reload.
        // Network errors go to the reload button only.
        setLoadError();
        setReloadBtn();
    }

    private void loadData() {
        // Defaults to 0 when no version has been saved yet. Example: a stored 5 is sent as
        // idVersionApp=5. If the reply has needSync 1 and idVersion 6, the local tables are
        // rewritten and then 6 is stored.
        oldIdVersion = idVersionSP.getLong("idVersion", 0);

        Map<String, Object> params = new LinkedHashMap<>();
        // LinkedHashMap keeps the parameters in insertion order.
        params.put("idVersionApp", oldIdVersion);
        MeasurementRequests.request(ShowResultActivity.this,
                params,
                new DataCallback() {
                    @Override
                    public void onDataLoaded(Object info) {
                        // The callback delivers the reply as Object; the version and sync flag are
                        // read from it before choosing the next step.
                        final AllMeasurementInfoBean allMeasurementInfoBean = (AllMeasurementInfoBean) info;
                        newIdVersion = allMeasurementInfoBean.getIdVersion();
                        isNeedSync = allMeasurementInfoBean.getNeedSync();
                        if (isNeedSync == 1) {
                            saveNewInfo(allMeasurementInfoBean);
                        } else {
                            loadResultAndZip();
                        }
                    }

                    @Override
                    public void onDataListLoaded(List infoList) {

                    }

                    @Override
                    public void onDataLoadFailed() {

                    }

                    @Override
                    public void onDataEmpty() {

                    }
                });
    }

    private void saveNewInfo(final AllMeasurementInfoBean allMeasurementInfoBean) {
        // defer runs the body only on subscription, so the deletes and inserts run on the io
        // thread chosen below, not on the main thread.
        final Observable<Boolean> observable = Observable.defer(new Callable<ObservableSource<? extends Boolean>>() {
            @Override
            public ObservableSource<? extends Boolean> call() throws Exception {
                // Both tables are emptied before any insert, so a later failed save leaves them
                // partly filled while the old version number stays stored, and the next load asks
                // for a sync again.
                DataSupport.deleteAll(MeasItem4Male.class);
                DataSupport.deleteAll(MeasItem4Female.class);
                List<MaleMeasurementInfoBean> maleMeasurementInfoBeanArr = allMeasurementInfoBean.getMeasItem4Male();
                List<FemaleMeasurementInfoBean> femaleMeasurementInfoBeanArr = allMeasurementInfoBean.getMeasItem4Female();
                for (MaleMeasurementInfoBean mb : maleMeasurementInfoBeanArr) {
                    MeasItem4Male measItem4Male = new MeasItem4Male();
                    measItem4Male.setItemCode(mb.getItemCode());
                    measItem4Male.setItemNum(mb.getItemNum());
                    measItem4Male.setShowName(mb.getShowName());
                    measItem4Male.setShowNameCn(mb.getShowNameCn());
                    measItem4Male.setShowNameCns(mb.getShowNameCns());
                    measItem4Male.setFlagColor(mb.getFlagColor());
                    measItem4Male.setFlagColorName(mb.getFlagColorName());
                    measItem4Male.setMeasDefault(mb.getMeasDefault());
                    measItem4Male.setMeasIntro(mb.getMeasIntro());
                    measItem4Male.setIntroCn(mb.getIntroCn());
                    measItem4Male.setIntroCns(mb.getIntroCns());
                    measItem4Male.setRefIndex(mb.getRefIndex());
                    measItem4Male.setLineType(mb.getLineType());
                    measItem4Male.setRotateAngleDir(mb.getRotateAngleDir());
                    measItem4Male.setIconUrl(mb.getIconUrl());
                    boolean b = measItem4Male.save();
                    // The first failed save stops the loop and emits false; rows saved before it
                    // remain in the table.
                    if (b == false) {
                        return Observable.just(false);
                    }
                }
                for (FemaleMeasurementInfoBean fb : femaleMeasurementInfoBeanArr) {
                    MeasItem4Female measItem4Female = new MeasItem4Female();
                    measItem4Female.setItemCode(fb.getItemCode());
                    measItem4Female.setItemNum(fb.getItemNum());
                    measItem4Female.setShowName(fb.getShowName());
                    measItem4Female.setShowNameCn(fb.getShowNameCn());
                    measItem4Female.setShowNameCns(fb.getShowNameCns());
                    measItem4Female.setFlagColor(fb.getFlagColor());
                    measItem4Female.setFlagColorName(fb.getFlagColorName());
                    measItem4Female.setMeasDefault(fb.getMeasDefault());
                    measItem4Female.setMeasIntro(fb.getMeasIntro());
                    measItem4Female.setIntroCn(fb.getIntroCn());
                    measItem4Female.setIntroCns(fb.getIntroCns());
                    measItem4Female.setRefIndex(fb.getRefIndex());
                    measItem4Female.setLineType(fb.getLineType());
                    measItem4Female.setRotateAngleDir(fb.getRotateAngleDir());
                    measItem4Female.setIconUrl(fb.getIconUrl());
                    boolean b = measItem4Female.save();
                    if (b == false) {
                        return Observable.just(false);
                    }
                }
                return Observable.just(true);
            }
        });
        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean th) {
                        if (th) {
                            // The new version is stored only after both loops finished, so the
                            // next loadData sends it as idVersionApp.
                            SharedPreferences.Editor editor = idVersionSP.edit();
                            editor.putLong("idVersion", newIdVersion);
                            editor.apply();
                            loadResultAndZip();
                        } else {
                            setReloadBtn();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setReloadBtn();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void loadResultAndZip() {
        Observable<Boolean> observable = Observable.defer(new Callable<ObservableSource<? extends Boolean>>() {
            @Override
            public ObservableSource<? extends Boolean> call() throws Exception {
                try {
                    // A thrown exception is turned into false, so failures reach onNext and show
                    // the reload button there.
                    boolean th = downloadResultFromServer.download(ShowResultActivity.this, customerInfo, shuaiYinProfile2ResultBeans);
                    return Observable.just(th);
                } catch (Exception e) {
                    e.printStackTrace();
                    return Observable.just(false);
                }
            }
        });
        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean th) {
                        // The progress dialog ends here on both outcomes; the ZIP download
                        // continues without it.
                        dismissDialog();
                        if (th) {
                            gif_3d_btn.setEnabled(true);
                            // 消耗一次调用量
                            Map<String, Object> params = new LinkedHashMap<>();
                            // The consume request sends the user id, vipType "0" and an empty
                            // vipParams.
                            params.put("idUser", customerInfo.getUserId());
                            params.put("vipType", String.valueOf(0));
                            params.put("vipParams", "");
                            // Only a successful reply sets isConsumeOneTime; the other callbacks
                            // are empty, so a failed request leaves back closing the screen
                            // directly.
                            ConsumeOneTimeRequest.request(ShowResultActivity.this, params, false, new DataCallback() {
                                @Override
                                public void onDataLoaded(Object info) {
                                    isConsumeOneTime = true;
                                }

                                @Override
                                public void onDataListLoaded(List infoList) {

                                }

                                @Override
                                public void onDataLoadFailed() {

                                }

                                @Override
                                public void onDataEmpty() {

                                }
                            });
                            // The result fragment is added only in portrait and only while the
                            // activity is alive; commitAllowingStateLoss lets the commit go
                            // through even after the state has been saved.
                            if (!isDestroyed() && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    getSupportFragmentManager().beginTransaction()
                                            .replace(R.id.result_layout, GuestResultFragment.newInstance(customerInfo), "GuestResultFragment")
                                            .commitAllowingStateLoss();
                                }
                            }
                            Observable<Boolean> observable = Observable.defer(new Callable<ObservableSource<? extends Boolean>>() {
                                @Override
                                public ObservableSource<? extends Boolean> call() throws Exception {

                                    // Reads the static zipUrl after the result download has
                                    // finished; the call itself runs on the io thread.
                                    boolean th = downloadZipFromServer.download(ShowResultActivity.this, DownloadUrls.zipUrl);
                                    return Observable.just(th);
                                }
                            });
                            disposables.add(observable
                                    .subscribeOn(Schedulers.io())
                                    .doOnDispose(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            synchronized (isFinishLoading) {
                                                isFinishLoading[0] = true;
                                                isFinishLoading.notifyAll();
                                            }
                                        }
                                    })
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(@NonNull Disposable disposable) throws Exception {
                                            isFinishLoading[0] = false;
                                        }
                                    })
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeWith(new DisposableObserver<Boolean>() {
                                        @Override
                                        public void onNext(Boolean th) {
                                            // On success the flag is set, LoadEvent(true) is
                                            // posted and waiting threads are woken, all under the
                                            // monitor.
                                            if (th) {
                                                synchronized (isFinishLoading) {
                                                    isFinishLoading[0] = true; // 文件下载完成，标记加载结束
                                                    if (th) {
                                                        EventBus.getDefault().post(new LoadEvent(true)); // true:文件下载完成
                                                        isLoadSuccess = true;
                                                    } else {
                                                        EventBus.getDefault().post(new LoadEvent(false)); // false:文件下载失败
                                                        isLoadSuccess = false;
                                                    }
                                                    isFinishLoading.notifyAll(); // 唤醒阻塞的子线程
                                                }
                                            } else {
                                                // A false result is handled the same way as an
                                                // error: loading ends and LoadEvent(false) is
                                                // posted.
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
                        } else {
                            setReloadBtn();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setReloadBtn();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void dismissDialog() {
        // Checking for null and isShowing lets setReloadBtn and the result callback both call this
        // without dismissing a dialog that is not shown.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
