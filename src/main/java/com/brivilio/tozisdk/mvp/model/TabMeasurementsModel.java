/*
 * Supplies the data behind a measurements tab: two network requests made through a service
 * interface obtained from the repository manager, and a conversion that turns a transaction's
 * measurement entities into a flat list of display items, each carrying one intro sub-item. The
 * conversion picks a pair of text getters by the SDK language setting, the male or female info
 * list and degree-id pair by the gender setting, and the value text by id, show flag and unit,
 * matching info entries to measurements through queryEntity. getMeasurementInfo, setMeasurements
 * and get2PicResult all return observables whose request or conversion runs only on subscription.
 * The injected Application is shared by every conversion path for resource strings and is cleared
 * in onDestroy, so conversions must be subscribed before that call.
 */
package com.brivilio.tozisdk.mvp.model;

import android.app.Application;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.app.ToziSDK;
import com.brivilio.tozisdk.mvp.contract.TabMeasurementsContract;
import com.brivilio.tozisdk.mvp.model.api.service.RetrofitService;
import com.brivilio.tozisdk.mvp.model.entity.Get2PicWholeLineResultRequestBean;
import com.brivilio.tozisdk.entity.Get2PicWholeLineResultResponse;
import com.brivilio.tozisdk.entity.GetMeaInfoResponse;
import com.brivilio.tozisdk.mvp.model.entity.IntroItem;
import com.brivilio.tozisdk.entity.MeaInfoEntity;
import com.brivilio.tozisdk.mvp.model.entity.MeasurementEntity;
import com.brivilio.tozisdk.mvp.model.entity.MeasurementsItem;
import com.brivilio.tozisdk.mvp.model.entity.TransactionData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This model is fragment-scoped, so one instance lives per fragment component and is released
 * through onDestroy.
 */
@FragmentScope
public class TabMeasurementsModel extends BaseModel implements TabMeasurementsContract.Model {
    /**
     * These fields are injected after the constructor runs, so neither can be used inside the
     * constructor.
     */
    @Inject
    Gson mGson;
    /**
     * Every fallback and not-show text in the conversion is resolved through this field's
     * application context. Because those lookups happen inside deferred lambdas, the field is read
     * at subscription time, not when setMeasurements is called, so its value at that later moment
     * is the one that counts.
     */
    @Inject
    Application mApplication;

    /**
     * The injector creates this with the repository manager that supplies the network service.
     */
    @Inject
    public TabMeasurementsModel(IRepositoryManager repositoryManager) {
        // The repository manager is handed to the base class, and both network methods below reach
        // the service interface through the inherited mRepositoryManager field rather than through
        // a field declared in this class.
        super(repositoryManager);
    }

    /**
     * The service is obtained through the repository manager on every call. The request is sent
     * only when the returned observable is subscribed, and again on each new subscription.
     */
    @Override
    public Observable<GetMeaInfoResponse> getMeasurementInfo() {
        // Calling this method builds the request observable without sending anything. Each
        // subscription issues its own request, so two subscribers cause two network calls, and a
        // failed request reaches the subscriber as an error instead of being thrown from this
        // method.
        return mRepositoryManager.obtainRetrofitService(RetrofitService.class).getMeaInfo();
    }

    /**
     * Turns the measurements of a transaction into display items, one MeasurementsItem per
     * measurement entity, each with its intro as a sub-item. Names, intros and icons are matched
     * from the info lists by id. Which list is used depends on the gender setting read at
     * subscription time, not at call time.
     */
    @Override
    public Observable<List<MultiItemEntity>> setMeasurements(TransactionData transactionData, List<MeaInfoEntity> measItem4Male, List<MeaInfoEntity> measItem4Female) {
        // The language is read on subscription, not when this method is called
        return Observable.defer(() -> {
            // The language is read once per subscription of the outer deferral. Values 0 to 3 each
            // pick their own set of name and intro getters, and any other value skips the switch
            // and reaches the block after it. Every case returns, so no case falls through into
            // the next.
            switch (ToziSDK.getInstance().getToziSDKInfo().getLanguage()) {
                // A language of 0 selects the suffix-free getters getShowName and getMeasIntro for
                // every matched entry, in both gender branches.
                case 0:
                    // This inner deferral is subscribed as soon as the outer one returns it, so
                    // gender and unit are read at that same moment. Every resubscription rebuilds
                    // a fresh list from the settings current at that time. The same display rules
                    // are repeated in all five language blocks and in both gender branches of
                    // each, so a change to one rule must be made in all ten loops to keep them in
                    // step.
                    return Observable.defer(() -> {
                        // A new list is created inside the inner deferral, so each subscription
                        // fills its own list and a second subscriber never sees items appended by
                        // the first.
                        List<MultiItemEntity> measurementsItems = new ArrayList<>();
                        // This variable is declared once per build but reassigned in every branch
                        // before it is added, so each list entry is a distinct MeasurementsItem
                        // object and no item is shared between two entries.
                        MeasurementsItem measurementsItem;

                        // Only a gender value of exactly 1 uses the male info list and the
                        // m-prefixed ids. Every other value, including any default that was never
                        // set, takes the female branch.
                        if (ToziSDK.getInstance().getToziSDKInfo().getUserGender() == 1) {
                            // Each entity is looked up in the male list by its meaId before any
                            // formatting, so the work grows with both list lengths: ten entities
                            // checked against an info list of forty entries can take up to four
                            // hundred item-code comparisons.
                            for (MeasurementEntity measEntity : transactionData.getMeasurementEntities()) {
                                // A measurement with no matching info entry is kept and shown with
                                // the fallback texts set below.
                                MeaInfoEntity multiItemEntity = queryEntity(measItem4Male, measEntity.getMeaId());
                                // The fallback name and intro come from string resources. Their
                                // language follows the app's resource configuration, not the
                                // language setting read above.
                                String meaName = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_name);
                                // Both fallback strings are fetched for every entity before the
                                // lookup result is checked, so even a matched entity costs two
                                // resource lookups whose results are then overwritten.
                                String meaIntro = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_intro);
                                // An empty icon URL is passed on when no info entry matched.
                                String meaIconUrl = "";
                                // Name, intro and icon all come from the one matched entry. If
                                // that entry's getters return null, those nulls are passed on and
                                // the fallbacks are not used.
                                if (multiItemEntity != null){
                                    meaName = multiItemEntity.getShowName();
                                    // The intro getter is chosen together with the name getter, so
                                    // the shown name and the intro sub-item of one item always
                                    // come from the same language pair.
                                    meaIntro = multiItemEntity.getMeasIntro();
                                    meaIconUrl = multiItemEntity.getIconUrl();
                                }
                                // These two ids are shown with a degree sign after the centimetre
                                // field, and the unit setting is ignored for them. The comparison
                                // needs a non-null meaId. Only the m-prefixed ids match here, so
                                // in this branch an f-prefixed id is treated as a length.
                                if (measEntity.getMeaId().equals("msize05_011") || measEntity.getMeaId().equals("msize05_012")) {
                                    // Only an isShow of exactly 1 displays the value. Any other
                                    // value still adds the item, with the not-show text in place
                                    // of the value. The result is one item per measurement entity,
                                    // in input order, with none dropped.
                                    if (measEntity.getIsShow() == 1) {
                                        // The degree text is the centimetre field's string form
                                        // followed by the degree sign, with no rounding or number
                                        // formatting: a value that prints as 12.5 becomes "12.5°".
                                        measurementsItem = new MeasurementsItem(meaName,
                                                measEntity.getMeaValueCM() + "\u00B0",
                                                meaIconUrl);
                                        // The intro is attached as a child of the item instead of
                                        // being added to the list itself, so the top level holds
                                        // only MeasurementsItem objects and each intro text stays
                                        // with its own measurement.
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    } else {
                                        // The not-show text is a string resource, so like the
                                        // fallback name and intro it follows the app's resource
                                        // locale, and it is looked up once for each hidden
                                        // measurement.
                                        measurementsItem = new MeasurementsItem(meaName,
                                                mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    }
                                } else {
                                    // For lengths the show flag is tested before the unit, so a
                                    // hidden length never reads the unit setting and shows the
                                    // same not-show text whether the unit is centimetres or
                                    // inches.
                                    if (measEntity.getIsShow() == 1) {
                                        // Unit 0 shows the centimetre field followed by "cm", and
                                        // any other unit shows the inch field followed by two
                                        // apostrophes. The text is the value's string form plus
                                        // the suffix. A value that prints as 72.5 becomes
                                        // "72.5cm", and an inch value that prints as 28.5 becomes
                                        // "28.5''".
                                        if (ToziSDK.getInstance().getToziSDKInfo().getUnit() == 0) {
                                            // The unit is read from the SDK settings again for
                                            // every visible length, rather than once before the
                                            // loop, so each visible length uses whatever the
                                            // setting holds at the moment that entity is
                                            // formatted.
                                            measurementsItem = new MeasurementsItem(meaName,
                                                    measEntity.getMeaValueCM() + "cm",
                                                    meaIconUrl);
                                        } else {
                                            // Any unit value other than 0 lands here, so a unit of
                                            // 1, 2 or -1 all produce the inch field followed by
                                            // two apostrophes.
                                            measurementsItem = new MeasurementsItem(meaName,
                                                    measEntity.getMeaValueInch() + "''",
                                                    meaIconUrl);
                                        }
                                        // Every item gets exactly one intro sub-item, whether or
                                        // not its value is shown.
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        // Both unit branches reach this shared pair of calls, so
                                        // the intro sub-item and the item's place in the list do
                                        // not depend on the unit.
                                        measurementsItems.add(measurementsItem);
                                    } else {
                                        // A hidden measurement keeps its name, intro and icon;
                                        // only the value text is replaced.
                                        measurementsItem = new MeasurementsItem(meaName,
                                                mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    }
                                }
                            }
                        } else {
                            // The female loop differs from the male loop in only two places: the
                            // info list that is searched and the pair of ids that receive the
                            // degree sign.
                            for (MeasurementEntity measEntity : transactionData.getMeasurementEntities()) {
                                // Only the female list is searched here, so an id that appears
                                // only in the male list finds no entry and is shown with the
                                // fallback name, the fallback intro and an empty icon URL.
                                MeaInfoEntity multiItemEntity = queryEntity(measItem4Female, measEntity.getMeaId());
                                String meaName = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_name);
                                String meaIntro = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_intro);
                                // An unmatched female entity passes an empty icon URL to its item,
                                // the same as an unmatched male entity does.
                                String meaIconUrl = "";
                                if (multiItemEntity != null){
                                    meaName = multiItemEntity.getShowName();
                                    meaIntro = multiItemEntity.getMeasIntro();
                                    meaIconUrl = multiItemEntity.getIconUrl();
                                }
                                // This applies the same degree-sign rule as the male branch, keyed
                                // on the f-prefixed ids. An m-prefixed id reaching this branch
                                // gets the unit suffix instead.
                                if (measEntity.getMeaId().equals("fsize05_011") || measEntity.getMeaId().equals("fsize05_012")) {
                                    if (measEntity.getIsShow() == 1) {
                                        // Female angles are also built from the centimetre field,
                                        // so no branch of any case ever reads the inch field for
                                        // one of the four degree ids.
                                        measurementsItem = new MeasurementsItem(meaName,
                                                measEntity.getMeaValueCM() + "\u00B0",
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    } else {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    }
                                } else {
                                    // Only entities whose id is neither of the two female degree
                                    // ids reach this check, and for them the show flag and then
                                    // the unit decide the value text.
                                    if (measEntity.getIsShow() == 1) {
                                        if (ToziSDK.getInstance().getToziSDKInfo().getUnit() == 0) {
                                            measurementsItem = new MeasurementsItem(meaName,
                                                    measEntity.getMeaValueCM() + "cm",
                                                    meaIconUrl);
                                        } else {
                                            measurementsItem = new MeasurementsItem(meaName,
                                                    measEntity.getMeaValueInch() + "''",
                                                    meaIconUrl);
                                        }
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    } else {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    }
                                }
                            }
                        }
                        // The whole list is emitted once and then the stream completes. An empty
                        // measurement list gives one empty list. A null list throws when iterated,
                        // and because this runs inside the deferral, the subscriber receives it as
                        // an error.
                        return Observable.just(measurementsItems);
                    });
                // Case 1 repeats the structure of case 0; the only lines that differ are the two
                // getter calls inside the match checks of its two loops.
                case 1:
                    // The two info lists are captured by reference, so entries added to or removed
                    // from them between the setMeasurements call and subscription are seen by this
                    // build.
                    return Observable.defer(() -> {
                        List<MultiItemEntity> measurementsItems = new ArrayList<>();
                        MeasurementsItem measurementsItem;

                        // The gender test is independent of the language: in case 1 a gender of 1
                        // still searches the male list and still gives the degree sign to the
                        // m-prefixed ids.
                        if (ToziSDK.getInstance().getToziSDKInfo().getUserGender() == 1) {
                            for (MeasurementEntity measEntity : transactionData.getMeasurementEntities()) {
                                // queryEntity is the single lookup shared by every case and both
                                // genders, so changing how it matches ids changes all ten loops at
                                // once.
                                MeaInfoEntity multiItemEntity = queryEntity(measItem4Male, measEntity.getMeaId());
                                String meaName = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_name);
                                String meaIntro = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_intro);
                                String meaIconUrl = "";
                                if (multiItemEntity != null){
                                    // In case 1 the displayed name and intro come from the Cns
                                    // getters. Case 2 uses the Cn getters and case 3 the Ja
                                    // getters. The icon URL getter is the same in every case.
                                    meaName = multiItemEntity.getShowNameCns();
                                    meaIntro = multiItemEntity.getIntroCns();
                                    meaIconUrl = multiItemEntity.getIconUrl();
                                }
                                // The degree ids do not depend on the language, so in case 1 the
                                // same two male ids get the degree sign as in case 0.
                                if (measEntity.getMeaId().equals("msize05_011") || measEntity.getMeaId().equals("msize05_012")) {
                                    if (measEntity.getIsShow() == 1) {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                measEntity.getMeaValueCM() + "\u00B0",
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    } else {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    }
                                } else {
                                    if (measEntity.getIsShow() == 1) {
                                        if (ToziSDK.getInstance().getToziSDKInfo().getUnit() == 0) {
                                            // A case 1 length with unit 0 gets its text from the
                                            // centimetre field alone, so a value that prints as
                                            // 91.0 becomes "91.0cm"; the localized name never
                                            // changes the value text.
                                            measurementsItem = new MeasurementsItem(meaName,
                                                    measEntity.getMeaValueCM() + "cm",
                                                    meaIconUrl);
                                        } else {
                                            measurementsItem = new MeasurementsItem(meaName,
                                                    measEntity.getMeaValueInch() + "''",
                                                    meaIconUrl);
                                        }
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    } else {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    }
                                }
                            }
                        } else {
                            for (MeasurementEntity measEntity : transactionData.getMeasurementEntities()) {
                                MeaInfoEntity multiItemEntity = queryEntity(measItem4Female, measEntity.getMeaId());
                                String meaName = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_name);
                                String meaIntro = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_intro);
                                String meaIconUrl = "";
                                if (multiItemEntity != null){
                                    // Female entries are read through the same Cns getters, so
                                    // language 1 shows localized female texts only as far as the
                                    // female info entries fill those fields.
                                    meaName = multiItemEntity.getShowNameCns();
                                    meaIntro = multiItemEntity.getIntroCns();
                                    meaIconUrl = multiItemEntity.getIconUrl();
                                }
                                if (measEntity.getMeaId().equals("fsize05_011") || measEntity.getMeaId().equals("fsize05_012")) {
                                    if (measEntity.getIsShow() == 1) {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                measEntity.getMeaValueCM() + "\u00B0",
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    } else {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    }
                                } else {
                                    if (measEntity.getIsShow() == 1) {
                                        if (ToziSDK.getInstance().getToziSDKInfo().getUnit() == 0) {
                                            measurementsItem = new MeasurementsItem(meaName,
                                                    measEntity.getMeaValueCM() + "cm",
                                                    meaIconUrl);
                                        } else {
                                            measurementsItem = new MeasurementsItem(meaName,
                                                    measEntity.getMeaValueInch() + "''",
                                                    meaIconUrl);
                                        }
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    } else {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    }
                                }
                            }
                        }
                        return Observable.just(measurementsItems);
                    });
                // Case 2 reads the Cn getter pair and otherwise follows case 1 line for line; the
                // searched lists, degree ids, unit rule and show rule are unchanged.
                case 2:
                    return Observable.defer(() -> {
                        List<MultiItemEntity> measurementsItems = new ArrayList<>();
                        MeasurementsItem measurementsItem;

                        // Gender is read once at the start of each build and decides the loop for
                        // every entity, while the unit is read again inside the loop for each
                        // visible length.
                        if (ToziSDK.getInstance().getToziSDKInfo().getUserGender() == 1) {
                            for (MeasurementEntity measEntity : transactionData.getMeasurementEntities()) {
                                MeaInfoEntity multiItemEntity = queryEntity(measItem4Male, measEntity.getMeaId());
                                String meaName = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_name);
                                String meaIntro = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_intro);
                                String meaIconUrl = "";
                                if (multiItemEntity != null){
                                    meaName = multiItemEntity.getShowNameCn();
                                    meaIntro = multiItemEntity.getIntroCn();
                                    meaIconUrl = multiItemEntity.getIconUrl();
                                }
                                // The degree check calls equals on meaId, so the comparison is
                                // exact, case included: an id written with a capital M would not
                                // match and would be formatted as a length.
                                if (measEntity.getMeaId().equals("msize05_011") || measEntity.getMeaId().equals("msize05_012")) {
                                    if (measEntity.getIsShow() == 1) {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                measEntity.getMeaValueCM() + "\u00B0",
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    } else {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    }
                                } else {
                                    if (measEntity.getIsShow() == 1) {
                                        // The unit setting is read by the same call in every case
                                        // and no case changes the value format for its language,
                                        // so Cn texts can appear beside inch values.
                                        if (ToziSDK.getInstance().getToziSDKInfo().getUnit() == 0) {
                                            measurementsItem = new MeasurementsItem(meaName,
                                                    measEntity.getMeaValueCM() + "cm",
                                                    meaIconUrl);
                                        } else {
                                            measurementsItem = new MeasurementsItem(meaName,
                                                    measEntity.getMeaValueInch() + "''",
                                                    meaIconUrl);
                                        }
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    } else {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    }
                                }
                            }
                        } else {
                            for (MeasurementEntity measEntity : transactionData.getMeasurementEntities()) {
                                MeaInfoEntity multiItemEntity = queryEntity(measItem4Female, measEntity.getMeaId());
                                String meaName = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_name);
                                String meaIntro = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_intro);
                                String meaIconUrl = "";
                                if (multiItemEntity != null){
                                    meaName = multiItemEntity.getShowNameCn();
                                    meaIntro = multiItemEntity.getIntroCn();
                                    meaIconUrl = multiItemEntity.getIconUrl();
                                }
                                if (measEntity.getMeaId().equals("fsize05_011") || measEntity.getMeaId().equals("fsize05_012")) {
                                    if (measEntity.getIsShow() == 1) {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                measEntity.getMeaValueCM() + "\u00B0",
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    } else {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    }
                                } else {
                                    if (measEntity.getIsShow() == 1) {
                                        if (ToziSDK.getInstance().getToziSDKInfo().getUnit() == 0) {
                                            measurementsItem = new MeasurementsItem(meaName,
                                                    measEntity.getMeaValueCM() + "cm",
                                                    meaIconUrl);
                                        } else {
                                            measurementsItem = new MeasurementsItem(meaName,
                                                    measEntity.getMeaValueInch() + "''",
                                                    meaIconUrl);
                                        }
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    } else {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    }
                                }
                            }
                        }
                        return Observable.just(measurementsItems);
                    });
                // Case 3 reads the Ja getter pair; everything else in it matches the three cases
                // above.
                case 3:
                    return Observable.defer(() -> {
                        List<MultiItemEntity> measurementsItems = new ArrayList<>();
                        MeasurementsItem measurementsItem;

                        if (ToziSDK.getInstance().getToziSDKInfo().getUserGender() == 1) {
                            for (MeasurementEntity measEntity : transactionData.getMeasurementEntities()) {
                                MeaInfoEntity multiItemEntity = queryEntity(measItem4Male, measEntity.getMeaId());
                                String meaName = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_name);
                                String meaIntro = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_intro);
                                String meaIconUrl = "";
                                // When no entry matches, case 3 shows the same fallback texts as
                                // every other case, since the fallbacks come from resources and
                                // not from the getters chosen by the language.
                                if (multiItemEntity != null){
                                    meaName = multiItemEntity.getShowNameJa();
                                    meaIntro = multiItemEntity.getIntroJa();
                                    meaIconUrl = multiItemEntity.getIconUrl();
                                }
                                if (measEntity.getMeaId().equals("msize05_011") || measEntity.getMeaId().equals("msize05_012")) {
                                    if (measEntity.getIsShow() == 1) {
                                        // The degree text in case 3 is built from the same field
                                        // and the same sign as in every other case.
                                        measurementsItem = new MeasurementsItem(meaName,
                                                measEntity.getMeaValueCM() + "\u00B0",
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    } else {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    }
                                } else {
                                    if (measEntity.getIsShow() == 1) {
                                        if (ToziSDK.getInstance().getToziSDKInfo().getUnit() == 0) {
                                            measurementsItem = new MeasurementsItem(meaName,
                                                    measEntity.getMeaValueCM() + "cm",
                                                    meaIconUrl);
                                        } else {
                                            measurementsItem = new MeasurementsItem(meaName,
                                                    measEntity.getMeaValueInch() + "''",
                                                    meaIconUrl);
                                        }
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    } else {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    }
                                }
                            }
                        } else {
                            for (MeasurementEntity measEntity : transactionData.getMeasurementEntities()) {
                                MeaInfoEntity multiItemEntity = queryEntity(measItem4Female, measEntity.getMeaId());
                                String meaName = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_name);
                                String meaIntro = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_intro);
                                String meaIconUrl = "";
                                if (multiItemEntity != null){
                                    meaName = multiItemEntity.getShowNameJa();
                                    meaIntro = multiItemEntity.getIntroJa();
                                    meaIconUrl = multiItemEntity.getIconUrl();
                                }
                                if (measEntity.getMeaId().equals("fsize05_011") || measEntity.getMeaId().equals("fsize05_012")) {
                                    if (measEntity.getIsShow() == 1) {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                measEntity.getMeaValueCM() + "\u00B0",
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    } else {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    }
                                } else {
                                    if (measEntity.getIsShow() == 1) {
                                        if (ToziSDK.getInstance().getToziSDKInfo().getUnit() == 0) {
                                            // The "cm" suffix and the two-apostrophe inch suffix
                                            // are string literals rather than resources, so they
                                            // stay the same for every language value and every
                                            // resource locale.
                                            measurementsItem = new MeasurementsItem(meaName,
                                                    measEntity.getMeaValueCM() + "cm",
                                                    meaIconUrl);
                                        } else {
                                            measurementsItem = new MeasurementsItem(meaName,
                                                    measEntity.getMeaValueInch() + "''",
                                                    meaIconUrl);
                                        }
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    } else {
                                        measurementsItem = new MeasurementsItem(meaName,
                                                mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                                meaIconUrl);
                                        measurementsItem.addSubItem(new IntroItem(meaIntro));
                                        measurementsItems.add(measurementsItem);
                                    }
                                }
                            }
                        }
                        // Case 3 emits its own freshly built list; lists built by different cases
                        // or different subscriptions never share items.
                        return Observable.just(measurementsItems);
                    });
            }
            // This block is reached for any language value other than 0 to 3. It uses the same
            // getters as case 0, so a change made only to case 0 leaves this fallback behaving
            // differently.
            return Observable.defer(() -> {
                // The fallback also builds a new list per subscription, so a language of 4 or -1
                // yields the same output as case 0 for the same inputs and settings.
                List<MultiItemEntity> measurementsItems = new ArrayList<>();
                MeasurementsItem measurementsItem;

                if (ToziSDK.getInstance().getToziSDKInfo().getUserGender() == 1) {
                    for (MeasurementEntity measEntity : transactionData.getMeasurementEntities()) {
                        MeaInfoEntity multiItemEntity = queryEntity(measItem4Male, measEntity.getMeaId());
                        String meaName = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_name);
                        String meaIntro = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_intro);
                        String meaIconUrl = "";
                        if (multiItemEntity != null){
                            meaName = multiItemEntity.getShowName();
                            meaIntro = multiItemEntity.getMeasIntro();
                            meaIconUrl = multiItemEntity.getIconUrl();
                        }
                        // The degree test in the fallback uses the same male ids as the cases, so
                        // angles keep the degree sign even when the language value is unknown.
                        if (measEntity.getMeaId().equals("msize05_011") || measEntity.getMeaId().equals("msize05_012")) {
                            if (measEntity.getIsShow() == 1) {
                                measurementsItem = new MeasurementsItem(meaName,
                                        measEntity.getMeaValueCM() + "\u00B0",
                                        meaIconUrl);
                                measurementsItem.addSubItem(new IntroItem(meaIntro));
                                measurementsItems.add(measurementsItem);
                            } else {
                                measurementsItem = new MeasurementsItem(meaName,
                                        mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                        meaIconUrl);
                                measurementsItem.addSubItem(new IntroItem(meaIntro));
                                measurementsItems.add(measurementsItem);
                            }
                        } else {
                            if (measEntity.getIsShow() == 1) {
                                // A visible length in the fallback still follows the unit setting;
                                // the language value only decided which text getters are read.
                                if (ToziSDK.getInstance().getToziSDKInfo().getUnit() == 0) {
                                    measurementsItem = new MeasurementsItem(meaName,
                                            measEntity.getMeaValueCM() + "cm",
                                            meaIconUrl);
                                } else {
                                    measurementsItem = new MeasurementsItem(meaName,
                                            measEntity.getMeaValueInch() + "''",
                                            meaIconUrl);
                                }
                                measurementsItem.addSubItem(new IntroItem(meaIntro));
                                measurementsItems.add(measurementsItem);
                            } else {
                                measurementsItem = new MeasurementsItem(meaName,
                                        mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                        meaIconUrl);
                                measurementsItem.addSubItem(new IntroItem(meaIntro));
                                measurementsItems.add(measurementsItem);
                            }
                        }
                    }
                } else {
                    // The female loop of the fallback mirrors the female loop of case 0 and
                    // searches only the female info list.
                    for (MeasurementEntity measEntity : transactionData.getMeasurementEntities()) {
                        MeaInfoEntity multiItemEntity = queryEntity(measItem4Female, measEntity.getMeaId());
                        String meaName = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_name);
                        String meaIntro = mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_no_intro);
                        String meaIconUrl = "";
                        if (multiItemEntity != null){
                            meaName = multiItemEntity.getShowName();
                            meaIntro = multiItemEntity.getMeasIntro();
                            meaIconUrl = multiItemEntity.getIconUrl();
                        }
                        if (measEntity.getMeaId().equals("fsize05_011") || measEntity.getMeaId().equals("fsize05_012")) {
                            if (measEntity.getIsShow() == 1) {
                                measurementsItem = new MeasurementsItem(meaName,
                                        measEntity.getMeaValueCM() + "\u00B0",
                                        meaIconUrl);
                                measurementsItem.addSubItem(new IntroItem(meaIntro));
                                measurementsItems.add(measurementsItem);
                            } else {
                                measurementsItem = new MeasurementsItem(meaName,
                                        mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                        meaIconUrl);
                                measurementsItem.addSubItem(new IntroItem(meaIntro));
                                measurementsItems.add(measurementsItem);
                            }
                        } else {
                            if (measEntity.getIsShow() == 1) {
                                if (ToziSDK.getInstance().getToziSDKInfo().getUnit() == 0) {
                                    measurementsItem = new MeasurementsItem(meaName,
                                            measEntity.getMeaValueCM() + "cm",
                                            meaIconUrl);
                                } else {
                                    measurementsItem = new MeasurementsItem(meaName,
                                            measEntity.getMeaValueInch() + "''",
                                            meaIconUrl);
                                }
                                measurementsItem.addSubItem(new IntroItem(meaIntro));
                                measurementsItems.add(measurementsItem);
                            } else {
                                // Hidden measurements in the fallback use the same not-show
                                // resource string as in every case.
                                measurementsItem = new MeasurementsItem(meaName,
                                        mApplication.getApplicationContext().getString(R.string.ModuleToziSdk_meas_not_show_info),
                                        meaIconUrl);
                                measurementsItem.addSubItem(new IntroItem(meaIntro));
                                measurementsItems.add(measurementsItem);
                            }
                        }
                    }
                }
                // This is the last return of the outer deferral, so every language value leads to
                // exactly one inner observable and therefore one emitted list.
                return Observable.just(measurementsItems);
            });
        });
    }

    /**
     * This is a linear scan that returns the first entry whose item code equals the id, so with
     * duplicate codes the earlier entry wins. An empty list or no match returns null. A null id
     * also returns null, since equals(null) is false. Each entry scanned needs a non-null item
     * code, or the call throws.
     */
    private MeaInfoEntity queryEntity(List<MeaInfoEntity> entities, String id) {
        // A null info list makes this loop throw; because it runs inside the deferral of
        // setMeasurements, the subscriber receives that as an error. With forty entries and no
        // match, all forty codes are compared before null is returned.
        for (MeaInfoEntity item : entities) {
            // The id is the meaId of the current measurement, so an info entry matches only when
            // its item code is exactly equal, case included.
            if (item.getItemCode().equals(id)) {
                // The entry itself is returned, not a copy, so setMeasurements reads the fields of
                // the object held in the caller's list.
                return item;
            }
        }
        // A null result is what makes setMeasurements keep its fallback name, fallback intro and
        // empty icon URL for that measurement.
        return null;
    }

    /**
     * This follows the same pattern as getMeasurementInfo: the request bean is passed through
     * unchanged, and nothing is sent until subscription.
     */
    @Override
    public Observable<Get2PicWholeLineResultResponse> get2PicResult(Get2PicWholeLineResultRequestBean requestBean) {
        // The bean is handed to the service call exactly as passed; this method does no null check
        // or validation on it.
        return mRepositoryManager.obtainRetrofitService(RetrofitService.class).get2PicResult(requestBean);
    }

    /**
     * The injected references are dropped here. A list from setMeasurements must not be subscribed
     * after this, since building the items reads strings through mApplication.
     */
    @Override
    public void onDestroy() {
        // The base class's own cleanup runs before the injected fields of this class are cleared.
        super.onDestroy();
        // Nothing in this class assigns these fields again, so the instance stays without them
        // once onDestroy has run.
        mGson = null;
        mApplication = null;
    }
}
