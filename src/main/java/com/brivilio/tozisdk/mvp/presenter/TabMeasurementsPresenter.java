/*
 * Presents the measurements tab: it loads the measurement definitions, turns them into list items
 * and refreshes the list, and it sends the user's front and side contour points with their paint
 * lines to get measured sizes back. getMeasurementInfo fetches data through the model and lets
 * only code 0 through. It then has the model turn the male and female items plus the
 * TransactionData into list items, refills the injected list in place and notifies the injected
 * adapter. get2PicResult shifts the points into request coordinates, posts them and maps the
 * status code to a view callback; on 200 it writes the returned sizes into the caller's
 * TransactionData. Both chains are bound to the view's lifecycle and report failures through the
 * view's error callbacks or the injected error handler.
 */
package com.brivilio.tozisdk.mvp.presenter;

import android.app.Application;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.app.ToziSDK;
import com.brivilio.tozisdk.core.MyErrorHandleSubscriber;
import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.mvp.contract.TabMeasurementsContract;
import com.brivilio.tozisdk.mvp.model.entity.Get2PicWholeLineResultRequestBean;
import com.brivilio.tozisdk.entity.Get2PicWholeLineResultResponse;
import com.brivilio.tozisdk.entity.GetMeaInfoResponse;
import com.brivilio.tozisdk.mvp.model.entity.MeasurementEntity;
import com.brivilio.tozisdk.entity.Pixel;
import com.brivilio.tozisdk.entity.ResultMeasure;
import com.brivilio.tozisdk.entity.Profile2ResultData;
import com.brivilio.tozisdk.entity.ProfilePaintLine;
import com.brivilio.tozisdk.mvp.model.entity.TransactionData;
import com.brivilio.tozisdk.mvp.ui.adapter.MeasurementsAdapter;
import com.brivilio.tozisdk.utils.CalcUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class TabMeasurementsPresenter extends BasePresenter<TabMeasurementsContract.Model, TabMeasurementsContract.View> {
    @Inject
    MyRxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /**
     * Shared item list filled by getMeasurementInfo; it is cleared and refilled rather than
     * replaced, so whoever holds the injected instance sees the new items.
     */
    @Inject
    List<MultiItemEntity> mDatas;
    @Inject
    MeasurementsAdapter mAdapter;

    /**
     * Only the model and view come through the constructor; the other fields are set afterwards by
     * field injection, so they are still null inside the constructor.
     */
    @Inject
    public TabMeasurementsPresenter(TabMeasurementsContract.Model model, TabMeasurementsContract.View rootView) {
        super(model, rootView);
    }

    /**
     * data is not read until the flatMap step, where it is handed to the model together with the
     * male and female item lists from the response.
     */
    public void getMeasurementInfo(TransactionData data) {
        // The fetch is subscribed on the io thread and the code check runs on the main thread so
        // it may call the view. The model's conversion runs on io again, and the final list
        // arrives on the main thread.
        mModel.getMeasurementInfo()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> {
                    // Code 0 is the only success value; any other code reports an error and drops
                    // the response, so onNext is not called and the list keeps its old items.
                    if (response.getResult().getCode() == 0) {
                        return true;
                    } else {
                        // The message is followed by the code in parentheses, e.g. message x with
                        // code 5 shows as x(5).
                        mRootView.onGetMeasurementsError(
                                response.getResult().getMessage() + "(" + response.getResult().getCode() + ")");
                        return false;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(response -> mModel.setMeasurements(data, response.getMeasItem4Male(), response.getMeasItem4Female()))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new MyErrorHandleSubscriber<List<MultiItemEntity>>(mErrorHandler, "get_mea_info") {
                    @Override
                    public void onNext(List<MultiItemEntity> list) {
                        // A null list from the model counts as missing server data; an empty list
                        // is not an error and simply clears the shown items.
                        if (list != null) {
                            // Clearing and then adding reuses the injected list instance instead
                            // of replacing it.
                            mDatas.clear();
                            mDatas.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            // Success is signalled only after the adapter has been notified.
                            mRootView.onGetMeasurementsSuccess();
                        } else {
                            mRootView.onGetMeasurementsError(
                                    mRootView.getFragmentActivity().getString(R.string.ModuleToziSdk_server_data_null));
                        }
                    }
                });
    }

    //获取处理结果
    public void get2PicResult(Profile2ResultData shuaiYinProfile2ResultBeans, TransactionData transactionData) {
        // The request is built before subscribing, on the calling thread, so a failure in
        // buildResultRequestBean throws from this call instead of reaching the subscriber, and no
        // loading indicator is shown.
        Get2PicWholeLineResultRequestBean requestBean = buildResultRequestBean(shuaiYinProfile2ResultBeans, transactionData);
        mModel.get2PicResult(requestBean)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // Because a second subscribeOn follows, this runs on the main thread while the
                    // request itself is made on io.
                    mRootView.showGetResultLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs on completion, error or disposal, so the loading indicator is hidden on
                    // every path.
                    mRootView.hideGetResultLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Get2PicWholeLineResultResponse>(mErrorHandler, "get_result") {
                    @Override
                    public void onNext(Get2PicWholeLineResultResponse response) {
                        if (response != null) {
                            // 200 is the success status; the returned sizes are written into
                            // transactionData and that same object is passed to the view.
                            if (response.getStatusCode() == 200) {
                                mRootView.onGetResultSuccess(extractData(response.getData().getMeaData(), transactionData));
                            } else if (response.getStatusCode() == 20) {
                                // Statuses 20, 22 and 21 each show a string from resources
                                // followed by the code, e.g. 21 gives the usage-limit string plus
                                // (21).
                                mRootView.onGetResultError(
                                        mRootView.getFragmentActivity().getString(R.string.ModuleToziSdk_corpid_invalide)
                                                + "(" + response.getStatusCode() + ")");
                            } else if (response.getStatusCode() == 22) {
                                mRootView.onGetResultError(
                                        mRootView.getFragmentActivity().getString(R.string.ModuleToziSdk_account_expired)
                                        + "(" + response.getStatusCode() + ")");
                            } else if (response.getStatusCode() == 21) {
                                mRootView.onGetResultError(
                                        mRootView.getFragmentActivity().getString(R.string.ModuleToziSdk_usage_limit)
                                        + "(" + response.getStatusCode() + ")");
                            } else {
                                // Any other status falls back to the server's own status text,
                                // e.g. status 500 with text Error shows Error(500).
                                mRootView.onGetResultError(
                                        response.getStatusText() + "(" + response.getStatusCode() + ")");
                            }
                        } else {
                            // A null response is reported with the same missing-data string that
                            // getMeasurementInfo uses.
                            mRootView.onGetResultError(
                                    mRootView.getFragmentActivity().getString(R.string.ModuleToziSdk_server_data_null));
                        }
                    }
                });
    }

    /**
     * Moves every point into the request's coordinates: x loses the image's horizontal offset from
     * transactionData and y loses a fixed 40. For example, a front point (120, 300) with front
     * offset 20 becomes (100, 260). Point order is kept, so index i in each array matches index i
     * of its source list.
     */
    private Get2PicWholeLineResultRequestBean buildResultRequestBean(Profile2ResultData shuaiYinProfile2ResultBeans,
                                                                     TransactionData transactionData) {
        Pixel[] f = new Pixel[shuaiYinProfile2ResultBeans.getFrontAllPoints().size()];
        for (int i = 0; i < shuaiYinProfile2ResultBeans.getFrontAllPoints().size(); ++i) {
            f[i] = new Pixel(shuaiYinProfile2ResultBeans.getFrontAllPoints().get(i).x - transactionData.getFrontOffsetX(),
                    shuaiYinProfile2ResultBeans.getFrontAllPoints().get(i).y - 40.0F);

        }

        // Side points use the side offset instead; an empty list yields an empty array, not null.
        Pixel[] s = new Pixel[shuaiYinProfile2ResultBeans.getSideAllPoints().size()];
        for (int i = 0; i < shuaiYinProfile2ResultBeans.getSideAllPoints().size(); ++i) {
            s[i] = new Pixel(shuaiYinProfile2ResultBeans.getSideAllPoints().get(i).x - transactionData.getSideOffsetX(),
                    shuaiYinProfile2ResultBeans.getSideAllPoints().get(i).y - 40.0F);
        }

        // Shifted copies of the paint lines go into the request, so the beans keep their lines
        // and a retry sends the same lines again. imgDir "f" uses the front offset and any other
        // value uses the side offset; imgDir must not be null.
        List<ProfilePaintLine> paintLines = new ArrayList<>();
        for (ProfilePaintLine shuaiYinProfilePaintLine : shuaiYinProfile2ResultBeans.getPaintLines()) {
            float offsetX = shuaiYinProfilePaintLine.getImgDir().equals("f")
                    ? transactionData.getFrontOffsetX() : transactionData.getSideOffsetX();
            ProfilePaintLine shiftedLine = shuaiYinProfilePaintLine.copy();
            shiftedLine.setStartPt(new Pixel(shuaiYinProfilePaintLine.getStartPt().getX() - offsetX,
                    shuaiYinProfilePaintLine.getStartPt().getY() - 40.0F));
            shiftedLine.setEndPt(new Pixel(shuaiYinProfilePaintLine.getEndPt().getX() - offsetX,
                    shuaiYinProfilePaintLine.getEndPt().getY() - 40.0F));
            paintLines.add(shiftedLine);
        }

        Get2PicWholeLineResultRequestBean resultRequestBean = new Get2PicWholeLineResultRequestBean();
        // The corp id is read from the SDK singleton each time a request is built, so the SDK info
        // must already be set by then.
        resultRequestBean.setCorpId(ToziSDK.getInstance().getToziSDKInfo().getCorpId());
        resultRequestBean.setPts_f(f);
        resultRequestBean.setPts_s(s);
        resultRequestBean.setId(shuaiYinProfile2ResultBeans.getId());
        // The array is sized exactly, so toArray fills it in place and the request holds the lines
        // in their source order.
        ProfilePaintLine[] stockArr = new ProfilePaintLine[paintLines.size()];
        resultRequestBean.setPaintLines(paintLines.toArray(stockArr));

        return resultRequestBean;
    }

    /**
     * Fills the measurement list of measurementType with the shown entries and returns the same object. Null
     * measurements return it unchanged.
     */
    private TransactionData extractData(List<ResultMeasure> measurements, TransactionData measurementType) {
        // Each size becomes one entity holding its id, the centimetre value and that value
        // converted to inches by CalcUnit.cm2inch.
        List<MeasurementEntity> showEntities = new ArrayList<>();
        List<MeasurementEntity> hideEntities = new ArrayList<>();
        if (measurements != null) {
            // Any exception is printed and swallowed. Because the list is set only after the loop,
            // a failure on any element leaves measurementType's previous entities in place, and
            // the object is still returned.
            try {
                float measurement = 0.0f;
                int cnt = measurements.size();
                for (int i = 0; i < cnt; i++) {
                    ResultMeasure resultMeasurements = measurements.get(i);
                    measurement = resultMeasurements.getSizeval();
                    MeasurementEntity entity = new MeasurementEntity();
                    entity.setMeaId(resultMeasurements.getSizeid());
                    entity.setMeaValueCM(measurement);
                    entity.setMeaValueInch(CalcUnit.cm2inch(measurement));
                    // isShow is always 1 here, so every entry goes to the show list.
                    entity.setIsShow(1);
                    if (entity.getIsShow() == 1) {
                        showEntities.add(entity);
                    } else {
                        hideEntities.add(entity);
                    }
                }
                // The shown entries are the list TabMeasurementsModel.setMeasurements reads.
                measurementType.setMeasurementEntities(showEntities);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return measurementType;
    }

    @Override
    public void onDestroy() {
        // Drops the handler, application, image loader and app manager after the base cleanup,
        // while mDatas and mAdapter stay set. A request started after this would hand a null error
        // handler to its subscriber.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
