/*
 * Runs the processing step after the front and side photos are taken and then hands off either to
 * a 3D result screen or back to the scan screen. onViewCreated checks the network, then starts a
 * worker thread that moves a horizontal progress bar and an RxJava chain that crops the cached
 * bitmaps to files, calls the image-processing service, parses its measurement string into the
 * shared result bean and then fetches VIP counts. The worker thread stops at 85 until the VIP
 * success callback sets isFinishLoading, then climbs to 100 and posts message 0, which opens
 * To3DFragment. Network or server error events, a nonzero error number, a failed VIP fetch or an
 * Rx error instead go through showFragment type 0 to ScanFragment. The progress fields are shared
 * between the worker thread and the main thread.
 */
package com.brivilio.toz_sdk.ui.fragments.bodyshowfragments;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.beans.CustomerInfo;
import com.brivilio.toz_sdk.beans.ShuaiYinProfile2ResultBeans;
import com.brivilio.toz_sdk.beans.ShuaiYinProfilePaintLine;
import com.brivilio.toz_sdk.utils.BitmapCache;
import com.brivilio.toz_sdk.utils.BitmapSaver;
import com.brivilio.toz_sdk.utils.NetworkUtils;
import com.brivilio.toz_sdk.utils.ToastUtil;
import com.brivilio.toz_sdk.retrofit.callback.DataCallback;
import com.brivilio.toz_sdk.retrofit.vip.ServerErrorEvent;
import com.brivilio.toz_sdk.retrofit.vip.VipInfoRepository;
import com.brivilio.toz_sdk.retrofit.beans.ImageProcessMeasureInfo;
import com.brivilio.toz_sdk.retrofit.beans.ImageProcessResponseBean;
import com.brivilio.toz_sdk.retrofit.beans.YeBoVipBean;
import com.brivilio.toz_sdk.retrofit.imageprocess.ImageProcessRepository;
import com.brivilio.toz_sdk.retrofit.request.NetworkErrorEvent;
import com.brivilio.toz_sdk.retrofit.cache.ActivityCacheKeys;
import com.brivilio.toz_sdk.widge.TagImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Looks up its progress bars, text views and image layouts through the hosting activity rather
 * than its own inflated view, so that activity's layout must contain those ids.
 */
public class NewStartProcessingFragment extends Fragment {


    private ProgressBar mProgress;
    /**
     * Volatile because the main thread sets it in showFragment and onDestroy while the progress
     * thread reads it on every pass; once it is true the loop exits after its current pass.
     */
    private volatile boolean isStopProgress = false;
    /**
     * Written by the progress thread and read by the runnables it posts; onViewCreated resets it
     * to 0, so the starting value of 10 is never shown.
     */
    private int mProgressStatus = 10;
    RelativeLayout front_layout, side_layout;
    private TextView processStage;
    private ProgressBar progress_im;
    private RelativeLayout progress_l;

    /**
     * Gate that lets the progress thread move past 85; only the VIP success callback sets it to
     * true.
     */
    private volatile boolean isFinishLoading;
    private TextView tvTopTip;
    private ImageProcessResponseBean imageProcessResponseBean;
    /**
     * Filled by extractLineColor, extractPoints and the add-info setter, then passed whole to
     * To3DFragment.
     */
    ShuaiYinProfile2ResultBeans shuaiYinProfile2ResultBeans = new ShuaiYinProfile2ResultBeans();
    private CustomerInfo customerInfo;

    /**
     * Message 0 comes from updateUIThread_1 once the bar reaches 100 and opens the result screen;
     * message 1 shows the wait toast.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Any type other than 0 takes the To3DFragment branch in showFragment, so 2
                    // opens the result screen with no error text.
                    showFragment(2,"");
                    break;
                case 1:
                    Toast.makeText(getActivity(), R.string.wait_patient,
                            Toast.LENGTH_LONG).show();
                    break;

            }
            super.handleMessage(msg);
        }
    };
    /**
     * The customer info goes into the arguments bundle under the "customerInfo" key, which
     * onViewCreated reads back; arguments survive fragment recreation, unlike constructor fields.
     */
    public static NewStartProcessingFragment newInstance(CustomerInfo customerInfo){
        NewStartProcessingFragment startProcessingFragment = new NewStartProcessingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("customerInfo", customerInfo);
        startProcessingFragment.setArguments(bundle);
        return startProcessingFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.brivilio.toz_sdk.R.layout.fragment_bodyshow_start_processing, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the two error-event subscribers
        // below receive events only while the view exists.
        EventBus.getDefault().register(this);
        Bundle bundle=getArguments();
        if(bundle!=null) {
            customerInfo = bundle.getParcelable("customerInfo");
        }
        // These lookups go through getActivity(), so they find views in the activity layout, not
        // in fragment_bodyshow_start_processing.
        progress_im = (ProgressBar) getActivity().findViewById(R.id.progress_im);
        progress_l=(RelativeLayout)getActivity().findViewById(R.id.progress_layout);
        mProgress = (ProgressBar) getActivity().findViewById(R.id.bodyshow_horizontal_progress);
        // Starts the bar from empty each time the view is created, before the progress thread
        // reads the value.
        mProgressStatus = 0;
        mProgress.setProgress(mProgressStatus);
        isFinishLoading = false;
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            mProgress.setVisibility(View.VISIBLE);
            progress_im.setVisibility(View.VISIBLE);
            // The flag is cleared and the thread started before the request, so the bar moves
            // while processing is pending.
            isStopProgress = false;
            startProgressBarThread(100);
            startProcessImage();
        } else {
            // Offline: neither the progress thread nor the request starts; the user goes straight
            // back to ScanFragment with the network error text.
            showFragment(0,getString(R.string.internet_err));
        }

        processStage = (TextView) getActivity().findViewById(com.brivilio.toz_sdk.R.id.processStage);
        tvTopTip = (TextView) getActivity().findViewById(R.id.touch_edit_text);
        tvTopTip.setVisibility(View.GONE);

        front_layout =  (RelativeLayout)getActivity().findViewById(com.brivilio.toz_sdk.R.id.frontimageView_layout_sdk);
        // Resets the marker view only if the layout's first child is a TagImageView; an empty
        // layout or another view type is left alone.
        if (front_layout.getChildCount() != 0) {
            if (front_layout.getChildAt(0) instanceof TagImageView) {
                ((TagImageView) front_layout.getChildAt(0)).reset();
            }
        }
        side_layout =  (RelativeLayout)getActivity().findViewById(R.id.sideimageView_layout_sdk);
        if (side_layout.getChildCount() != 0) {
            if (side_layout.getChildAt(0) instanceof TagImageView) {
                ((TagImageView) side_layout.getChildAt(0)).reset();
            }
        }
    }

    /**
     * The four ints are the enter, exit, pop-enter and pop-exit animations;
     * commitAllowingStateLoss lets the swap run from async callbacks even after the activity has
     * saved its state, accepting that this transaction can be lost on restore.
     */
    public void replaceBottomFragment(Fragment fragment, int arg0, int arg1, int arg2, int arg3, String flag) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(arg0,arg1, arg2, arg3);
        ft.replace(R.id.fragment_change, fragment, flag).commitAllowingStateLoss();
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
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {

        // Unregistering before super means no event handler can call showFragment once the view is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the flag ends the progress loop; the cache key is the package name plus the
        // activity's simple class name, for example "com.app.MainActivity"; clearing the
        // disposables disposes the pending Rx chain so its onNext will not run afterwards.
        isStopProgress = true;
        String key = getActivity().getPackageName()+"."+ getActivity().getClass().getSimpleName();
        ActivityCacheKeys.clear(key);
        disposables.clear();
    }

    /**
     * time is the delay in ms per step. With time=100, steps 1–59 sleep 100 ms (5.9 s) and steps
     * 60–85 sleep 200 ms (5.2 s), so the bar reaches 85 after about 11 s. It then re-checks
     * isFinishLoading on each pass without sleeping. Once the flag is set, steps 86–100 take 50 ms
     * each (0.75 s), followed by a 500 ms pause before message 0 is sent.
     */
    private void startProgressBarThread(final int time) {
        Thread progressbarThread = new Thread(new Runnable() {
            public void run() {
                // Exits when the status reaches 100 or when showFragment or onDestroy sets
                // isStopProgress.
                while (mProgressStatus < 100 && !isStopProgress) {
                    // Below 85 the bar advances on a timer alone; from 85 on it advances only
                    // after loading finishes.
                    if (mProgressStatus < 85) {
                        mProgressStatus++;
                        if (mProgressStatus < 60) {
                            try {
                                Thread.sleep(time);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                Thread.sleep(time * 2);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Update the progress bar
                        myHandler.post(new Runnable() {
                            public void run() {
                                // The runnable reads the field when it runs on the handler's
                                // thread, so it may show a value a step ahead of the one just set.
                                mProgress.setProgress(mProgressStatus);
                            }
                        });
                    } else {
                        // While the flag is false nothing changes, so the bar holds at 85 for as
                        // long as the requests take.
                        if (isFinishLoading) {
                            mProgressStatus++;
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Update the progress bar
                            myHandler.post(new Runnable() {
                                public void run() {
                                    mProgress.setProgress(mProgressStatus);

                                }
                            });
                            // Reaching 100 also ends the while loop after this pass, so message 0
                            // is sent only once per thread.
                            if (mProgressStatus >= 100) {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // Sends the handoff message from a separate short-lived thread;
                                // the handler then calls showFragment(2,"") on its own thread.
                                Thread thread = new Thread(new updateUIThread_1());
                                thread.start();
                            }
                        }
                    }
                }
            }
        });
        progressbarThread.start();
    }

    /**
     * Only sends message 0 to myHandler, which triggers the switch to To3DFragment.
     */
    public class updateUIThread_1 implements Runnable {
        public void run() {
            Message msg = Message.obtain();
            msg.what = 0;
            myHandler.sendMessage(msg);
        }
    }
    /**
     * Runs on the main thread through EventBus; the getActivity() check skips detached fragments.
     * The toast shows the message with the code in brackets, so a message "x" with code 500
     * appears as "x(500)".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkErrorEvent(NetworkErrorEvent msg) {
        if(getActivity() != null) {
            ToastUtil.show(msg.getMessage() + "("+msg.getCode()+")");
            showFragment(0,getString(R.string.server_failed));
        }
    }

    /**
     * Overload for ServerErrorEvent; EventBus picks the handler by the event's parameter type, and
     * both lead to ScanFragment with the server-failed text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkErrorEvent(ServerErrorEvent msg) {
        if(getActivity() != null) {
            ToastUtil.show(msg.getMessage() + "("+msg.getCode()+")");
            showFragment(0,getString(R.string.server_failed));
        }
    }
    /**
     * Holds the processing subscription so onDestroy can dispose it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private void startProcessImage() {
        // defer runs the crop only when the chain is subscribed, and subscribeOn(io) keeps the
        // bitmap cropping and file writes off the main thread. The crop is skipped when the front
        // bitmap is missing or recycled, but 1 is emitted either way.
        Observable<Integer> observable = Observable
                .defer(new Callable<ObservableSource<? extends Integer>>() {
                    @Override
                    public ObservableSource<? extends Integer> call() throws Exception {
                        if (BitmapCache.getFrontBitmap() != null &&
                                !BitmapCache.getFrontBitmap().isRecycled()) {
                            cropImageByRatio();
                        }
                            return Observable.just(1);

                    }
                });
        // observeOn(mainThread) delivers onNext and onError on the main thread, so they can touch
        // views and replace fragments directly.
        disposables.add(observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Integer>() {
                            @Override
                            public void onNext(Integer code) {
                                if (code == 1) {
                                    // Runs after the crop step has written the front and side
                                    // files.
                                    ImageProcessRepository.process(getActivity(), customerInfo, new DataCallback() {
                                        @Override
                                        public void onDataLoaded(Object info) {
                                            imageProcessResponseBean = (ImageProcessResponseBean) info;
                                            // A nonzero error number sends the user to
                                            // ScanFragment with empty text; the response bean is
                                            // kept in the field, so showFragment passes it to
                                            // ScanFragment.
                                            if (imageProcessResponseBean.getErrNum() != 0) {
                                                if (getActivity() != null) {
                                                    showFragment(0,"");
                                                }
                                                return;
                                            }
                                            Gson gson = new Gson();
                                            // The measure string is JSON inside the response. Its
                                            // add info, colour index pairs and points are copied
                                            // into the result bean before the VIP request starts.
                                            ImageProcessMeasureInfo measureInfo = gson.fromJson(imageProcessResponseBean.getMeasureStr(), ImageProcessMeasureInfo.class);
                                            shuaiYinProfile2ResultBeans.setProfileAddInfo(measureInfo.getAddInfo());
                                            extractLineColor(measureInfo);
                                            extractPoints(measureInfo);
                                            // Request parameters for the VIP lookup: the
                                            // customer's user id, vipType "0" and empty vipParams.
                                            Map<String, Object> params = new HashMap<>();
                                            params.put("idUser", customerInfo.getUserId());
                                            params.put("vipType", "0");
                                            params.put("vipParams", "");
                                            VipInfoRepository.fetchVipInfo(getActivity(), params, true, new DataCallback() {
                                                @Override
                                                public void onDataLoaded(Object info) {
                                                    YeBoVipBean vipBean = (YeBoVipBean) info;
                                                    // Copies the maximum and used counts onto
                                                    // customerInfo, which both later screens receive.
                                                    customerInfo.setMaxCptNum(vipBean.getMaxCptNum());
                                                    customerInfo.setUsedCptNum(vipBean.getUsedCptNum());
                                                    // Releasing the progress thread here is what leads
                                                    // to To3DFragment once the bar reaches 100.
                                                    isFinishLoading = true;
                                                }
                                                @Override
                                                public void onDataLoadFailed() {
                                                    if (getActivity() != null) {
                                                        // A failed VIP fetch goes back to ScanFragment with
                                                        // the network error text, even though image
                                                        // processing succeeded.
                                                        showFragment(0, getString(R.string.internet_err));
                                                    }
                                                }

                                                @Override
                                                public void onDataEmpty() {
                                                }

                                                @Override
                                                public void onDataListLoaded(List list) {

                                                }
                                            });
                                        }
                                        @Override
                                        public void onDataLoadFailed() {
                                        }

                                        @Override
                                        public void onDataEmpty() {

                                        }

                                        @Override
                                        public void onDataListLoaded(List list) {

                                        }
                                    });
                                } else {
                                    showFragment(0, getString(R.string.internet_err));
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any exception in the deferred crop, for example a failed bitmap
                                // creation or save, ends here with the network error text.
                                showFragment(0, getString(R.string.internet_err));
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
    }

    /**
     * Crops both bitmaps with one rectangle. Example, not from gallery, front 900x1000: startY =
     * 120, endY = 990, height = 870; 900 > 580 (870*2/3), so startX = 450 − 290 = 160 and width =
     * 580. From gallery, 900x1000: startY = 0, height = 1000, width = 666, startX = 117. Then,
     * because 0 + 1000 ≥ 1000, height is clamped to 999. The side bitmap must be non-null because
     * its size is read. The returned 1 is ignored by the caller.
     */
    private int cropImageByRatio() {
        int cutStartPointX = 0;
        int cutStartPointY = (int) (BitmapCache.getFrontBitmap().getHeight() * 0.120000005f);
        int cutFrontEndPointY = (int) (BitmapCache.getFrontBitmap().getHeight() * 0.99f);
        int cutWidth = BitmapCache.getFrontBitmap().getWidth();
        int cutHeight = cutFrontEndPointY - cutStartPointY;
        if (customerInfo.isSelectFromGallery()) {
            cutStartPointY = 0;
            cutHeight = BitmapCache.getFrontBitmap().getHeight();
        }
        // A frame wider than 2:3 is narrowed to width = height*2/3 and centred horizontally;
        // integer division rounds each part down.
        if (cutWidth > cutHeight * 2 / 3) {
            cutStartPointX = cutWidth / 2 - cutHeight / 3;
            cutWidth = cutHeight * 2 / 3;
        }
        // Clamps the rectangle to the smaller of the two bitmaps' widths and heights so
        // createBitmap stays inside both; a rectangle that reaches the edge loses one extra pixel.
        cutWidth = cutStartPointX + cutWidth >= Math.min(BitmapCache.getFrontBitmap().getWidth(),
                BitmapCache.getSideBitmap().getWidth()) ? Math.min(BitmapCache.getFrontBitmap().getWidth(),
                BitmapCache.getSideBitmap().getWidth()) - cutStartPointX - 1 : cutWidth;
        cutHeight = cutStartPointY + cutHeight >= Math.min(BitmapCache.getFrontBitmap().getHeight(),
                BitmapCache.getSideBitmap().getHeight()) ? Math.min(BitmapCache.getFrontBitmap().getHeight(),
                BitmapCache.getSideBitmap().getHeight()) - cutStartPointY - 1 : cutHeight;
        saveCuttedFrontPhoto(BitmapCache.getFrontBitmap(), cutStartPointX, cutStartPointY, cutWidth, cutHeight);
        saveCuttedSidePhoto(BitmapCache.getSideBitmap(), cutStartPointX, cutStartPointY, cutWidth, cutHeight);
        // Clears the cache only after both sides are saved, so the bitmaps are no longer in the
        // cache when crops are written.
        BitmapCache.clear();
        return 1;
    }
    /**
     * Writes the same crop twice to the external cache directory, as front.png and frontOri.jpg
     * with different last arguments; nothing is written if the bitmap is null or the fragment is
     * detached.
     */
    public void saveCuttedFrontPhoto(Bitmap frontBitmap, int cutFrontStartPointX, int cutStartPointY, int cutWidth, int cutHeight) {
        if (frontBitmap != null && getActivity() != null) {
            BitmapSaver.save(Bitmap.createBitmap(frontBitmap, cutFrontStartPointX, cutStartPointY,
                    cutWidth, cutHeight), getActivity().getExternalCacheDir().getAbsolutePath(), "front.png", false, 1);
            BitmapSaver.save(Bitmap.createBitmap(frontBitmap, cutFrontStartPointX, cutStartPointY,
                            cutWidth, cutHeight), getActivity().getExternalCacheDir().getAbsolutePath(),
                    "frontOri.jpg", false, 0);
        }
    }

    /**
     * Applies the front rectangle to the side bitmap and saves side.png and sideOri.jpg in the
     * same way as the front.
     */
    public void saveCuttedSidePhoto(Bitmap s, int cutSideStartPointX, int cutStartPointY, int cutWidth, int cutHeight) {
        if (s != null && getActivity() != null) {
            BitmapSaver.save(Bitmap.createBitmap(s, cutSideStartPointX, cutStartPointY,
                    cutWidth, cutHeight), getActivity().getExternalCacheDir().getAbsolutePath(), "side.png", false, 1);
            BitmapSaver.save(Bitmap.createBitmap(s, cutSideStartPointX, cutStartPointY,
                    cutWidth, cutHeight), getActivity().getExternalCacheDir().getAbsolutePath(),
                    "sideOri.jpg", false, 0);
        }

    }

    /**
     * Every exit path from this screen goes through here: it stops the progress thread and hides
     * both bars. Type 0 opens ScanFragment with the error text and the response bean, which is
     * still null if no response arrived. Any other type opens To3DFragment with the customer, the
     * parsed results and the response.
     */
    private void showFragment(int type,String errorInfo) {
        isStopProgress = true;
        mProgress.setVisibility(View.GONE);
        progress_im.setVisibility(View.GONE);
        if (type == 0) {
            ScanFragment scanFragment = ScanFragment.newInstance(customerInfo);
            replaceBottomFragment(scanFragment, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top,
                    R.anim.slide_in_from_bottom, R.anim.slide_out_to_top, "ScanFragment");
            scanFragment.setParams(errorInfo,imageProcessResponseBean);
        } else {
            To3DFragment to3DFragment = To3DFragment.newInstance(customerInfo,shuaiYinProfile2ResultBeans,imageProcessResponseBean);
            replaceBottomFragment(to3DFragment, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top,
                    R.anim.slide_in_from_bottom, R.anim.slide_out_to_top, "To3DFragment");
        }

    }

    /**
     * Each colour string is a comma list of "a:b" tokens; "3:5,7:9" becomes [[3,5],[7,9]], and an
     * empty string gives an empty list. Any exception, such as a null string, a missing colon or a
     * non-number, is caught and printed; lists already set stay set, and later ones are not set.
     */
    private void extractLineColor(ImageProcessMeasureInfo measureInfo) {
        try {
            String FC = measureInfo.getSFCOLOR();
            ArrayList<Integer[]> FC_index = new ArrayList<>();
            if (!FC.equals("")) {
                StringTokenizer FCs = new StringTokenizer(FC, ",");
                while (FCs.hasMoreTokens()) {
                    String s = FCs.nextToken();
                    // Each token gives two ints, taken from the parts before and after its first
                    // colon.
                    if (!s.equals("")) FC_index.add(new Integer[]{Integer.parseInt(s.split(":")[0]), Integer.parseInt(s.split(":")[1])});
                }
            }
            shuaiYinProfile2ResultBeans.setFC_index(FC_index);
            // back
            String BC = measureInfo.getSBCOLOR();
            ArrayList<Integer[]> BC_index = new ArrayList<>();
            if (!BC.equals("")) {
                StringTokenizer BCs = new StringTokenizer(BC, ",");
                while (BCs.hasMoreTokens()) {
                    String s = BCs.nextToken();
                    if (!s.equals("")) BC_index.add(new Integer[]{Integer.parseInt(s.split(":")[0]), Integer.parseInt(s.split(":")[1])});
                }
            }
            shuaiYinProfile2ResultBeans.setBC_index(BC_index);
            // left body
            String LC = measureInfo.getFLCOLOR();
            ArrayList<Integer[]> LC_index = new ArrayList<>();
            if (!LC.equals("")) {
                StringTokenizer LCs = new StringTokenizer(LC, ",");
                while (LCs.hasMoreTokens()) {
                    String s = LCs.nextToken();
                    if (!s.equals("")) LC_index.add(new Integer[]{Integer.parseInt(s.split(":")[0]), Integer.parseInt(s.split(":")[1])});
                }
            }
            shuaiYinProfile2ResultBeans.setLC_index(LC_index);
            // right body
            String RC = measureInfo.getFRCOLOR();
            ArrayList<Integer[]> RC_index = new ArrayList<>();
            if (!RC.equals("")) {
                StringTokenizer RCs = new StringTokenizer(RC, ",");
                while (RCs.hasMoreTokens()) {
                    String s = RCs.nextToken();
                    if (!s.equals("")) RC_index.add(new Integer[]{Integer.parseInt(s.split(":")[0]), Integer.parseInt(s.split(":")[1])});
                }
            }
            shuaiYinProfile2ResultBeans.setRC_index(RC_index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike extractLineColor this has no catch, so a malformed string throws out of the
     * processing callback. Point tokens have four colon fields and yield two points each, so list
     * position 2i and 2i+1 belong to token i; front keeps (f0,f1),(f2,f3) while side swaps to
     * (f2,f3),(f0,f1).
     */
    private void extractPoints(ImageProcessMeasureInfo measureInfo) {

        //正面标记点
        String frontStr = measureInfo.getPts_f();
        //侧面标记点
        String sideStr = measureInfo.getPts_s();
        //正面右侧可移动点
        String frontRightMovablePointsStr = measureInfo.getFR_MP();
        //正面左侧可移动点
        String frontLeftMovablePointsStr = measureInfo.getFL_MP();
        //侧面前可移动点
        String sideFMovablePointsStr = measureInfo.getSF_MP();
        //侧面后可移动点
        String sideBMovablePointsStr = measureInfo.getSB_MP();

        //转移得到List<PointF>
        StringTokenizer frontStrs = new StringTokenizer(frontStr, ",");
        ArrayList<PointF> frontProfilePoints = new ArrayList<PointF>();
        // Built with separate PointF objects, so editing the working points never changes the
        // original copies.
        ArrayList<PointF> frontProfileOriPoints = new ArrayList<PointF>();
        while (frontStrs.hasMoreTokens()) {
            String[] frontPointsStr = frontStrs.nextToken().split(":");
            frontProfilePoints.add(new PointF(Float.parseFloat(frontPointsStr[0]), Float.parseFloat(frontPointsStr[1])));
            frontProfilePoints.add(new PointF(Float.parseFloat(frontPointsStr[2]), Float.parseFloat(frontPointsStr[3])));

            frontProfileOriPoints.add(new PointF(Float.parseFloat(frontPointsStr[0]), Float.parseFloat(frontPointsStr[1])));
            frontProfileOriPoints.add(new PointF(Float.parseFloat(frontPointsStr[2]), Float.parseFloat(frontPointsStr[3])));
        }

        StringTokenizer sideStrs = new StringTokenizer(sideStr, ",");
        ArrayList<PointF> sideProfilePoints = new ArrayList<PointF>();
        ArrayList<PointF> sideProfileOriPoints = new ArrayList<PointF>();
        while (sideStrs.hasMoreTokens()) {
            String[] sidePointsStr = sideStrs.nextToken().split(":");

            sideProfilePoints.add(new PointF(Float.parseFloat(sidePointsStr[2]), Float.parseFloat(sidePointsStr[3])));
            sideProfilePoints.add(new PointF(Float.parseFloat(sidePointsStr[0]), Float.parseFloat(sidePointsStr[1])));

            sideProfileOriPoints.add(new PointF(Float.parseFloat(sidePointsStr[2]), Float.parseFloat(sidePointsStr[3])));
            sideProfileOriPoints.add(new PointF(Float.parseFloat(sidePointsStr[0]), Float.parseFloat(sidePointsStr[1])));

        }

        //分解
        String[] pointsIndexStrR = frontRightMovablePointsStr.split(";");
        // Only the part before the first ';' is used as the comma list of token indexes.
        String[] movablePointsIndexStrL = pointsIndexStrR[0].split(",");

        ArrayList<Integer> frontRightMovablePointsIndex = new ArrayList<>();

        for (int i = 0; i < movablePointsIndexStrL.length; i++) {
            // Index i maps to 2i+1, the second point of token i; for example "0,3" becomes [1,7].
            // The front-left and side-back lists use 2i instead, giving [0,6].
            frontRightMovablePointsIndex.add(2 * Integer.parseInt(movablePointsIndexStrL[i]) + 1);
        }

        //分解
        String[] pointsIndexStrL = frontLeftMovablePointsStr.split(";");
        String[] movablePointsIndexStrL1 = pointsIndexStrL[0].split(",");

        ArrayList<Integer> frontLeftMovablePointsIndex = new ArrayList<>();

        for (int i = 0; i < movablePointsIndexStrL1.length; i++) {
            frontLeftMovablePointsIndex.add(2 * Integer.parseInt(movablePointsIndexStrL1[i]));
        }


        //分解
        String[] pointsIndexStrS2 = sideBMovablePointsStr.split(";");
        String[] movablePointsIndexStrL2 = pointsIndexStrS2[0].split(",");

        ArrayList<Integer> sideBMovablePointsIndex = new ArrayList<>();

        for (int i = 0; i < movablePointsIndexStrL2.length; i++) {
            sideBMovablePointsIndex.add(2 * Integer.parseInt(movablePointsIndexStrL2[i]));
        }

        String[] pointsIndexStrS3 = sideFMovablePointsStr.split(";");
        String[] movablePointsIndexStrL3 = pointsIndexStrS3[0].split(",");

        ArrayList<Integer> sideFMovablePointsIndex = new ArrayList<>();

        for (int i = 0; i < movablePointsIndexStrL3.length; i++) {
            // Side front uses 2i+1, the second point in the swapped side order, which comes from
            // fields 0 and 1 of the token.
            sideFMovablePointsIndex.add(2 * Integer.parseInt(movablePointsIndexStrL3[i]) + 1);
        }

        // Paint lines reach the bean only when present; when they are null the bean's paint lines
        // are left unset.
        if (measureInfo.getPaintLines() != null) {
            for (ShuaiYinProfilePaintLine paintLine : measureInfo.getPaintLines()) {
                if (paintLine.getImgDir().equals("f")) {
                    paintLine.getStartPt().setX(paintLine.getStartPt().getX());
                    paintLine.getEndPt().setX(paintLine.getEndPt().getX());
                } else {
                    paintLine.getStartPt().setX(paintLine.getStartPt().getX());
                    paintLine.getEndPt().setX(paintLine.getEndPt().getX());
                }
                paintLine.getStartPt().setY(paintLine.getStartPt().getY());
                paintLine.getEndPt().setY(paintLine.getEndPt().getY());
            }
            shuaiYinProfile2ResultBeans.setPaintLines(measureInfo.getPaintLines());
        }

        shuaiYinProfile2ResultBeans.setFrontRightMoveIndex(frontRightMovablePointsIndex);

        shuaiYinProfile2ResultBeans.setFrontLeftMoveIndex(frontLeftMovablePointsIndex);

        shuaiYinProfile2ResultBeans.setSideFMoveIndex(sideFMovablePointsIndex);

        shuaiYinProfile2ResultBeans.setSideBMoveIndex(sideBMovablePointsIndex);

        // The working and original point lists go to the bean as separate objects, so later edits
        // to one list leave the other unchanged.
        shuaiYinProfile2ResultBeans.setFrontPoints(frontProfilePoints);
        shuaiYinProfile2ResultBeans.setSidePoints(sideProfilePoints);

        shuaiYinProfile2ResultBeans.setFrontPointsOriginal(frontProfileOriPoints);
        shuaiYinProfile2ResultBeans.setSidePointsOriginal(sideProfileOriPoints);

    }
}
