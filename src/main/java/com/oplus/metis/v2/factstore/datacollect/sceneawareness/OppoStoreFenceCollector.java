/*
 * Watches two near-field fences for brand id 1666 and moves the poi ids of matching shops between
 * an enter list and an exit list. It also mirrors the result into the member benefits fact. The
 * constructor builds an enter fence (state 1) and an exit fence (state 2). collect registers both
 * with the fence manager, each under its own callback, and stopCollect removes them through those
 * same callbacks. Both callbacks feed handleFenceState, which updates the two lazily built lists,
 * the DAO and the fence report. The lists belong to the instance, so ids carry over from one
 * callback to the next for as long as the collector lives.
 */
package com.oplus.metis.v2.factstore.datacollect.sceneawareness;

import android.content.Context;
import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.awareness.capability.impl.NearFieldEvent;
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.NearFieldRecommendShopData;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceCallBack;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState;
import com.oplus.metis.v2.factstore.datacollect.sceneawareness.location.fence.UserProfileLabelHolder;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.fence4.StartupAwareComponent;
import kotlin.Lazy;
import com.oplus.sdp.dao2.MemberBenefitsServicesDao;
import com.oplus.sdp.fence.ModelAccess;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.upload2.UploadDataUtilKt;

import java.util.ArrayList;
import java.util.UUID;

public final class OppoStoreFenceCollector extends StartupAwareComponent implements DataCollector {
    /**
     * Read once, when the collector is constructed; every fence-manager call below uses this
     * context.
     */
    public Context context = UserProfileLabelHolder.Companion.getInstance().getContext();
    /**
     * Poi ids of matching shops the user is currently counted as inside; empty until the first
     * enter event adds to it.
     */
    public final Lazy enterPoiIdList = LazyKt.lazy(OppoStorePoiListProvider.INSTANCE);
    /**
     * Poi ids of matching shops the user has left; entries are appended on exit events and removed
     * on enter events.
     */
    public final Lazy exitPoiIdList = LazyKt.lazy(OppoStoreExitPoiListProvider.INSTANCE);
    /**
     * Resolved only when a fence event first needs the benefits DAO, so FactManager is not queried
     * during construction.
     */
    public final Lazy mainFactClient = LazyKt.lazy(OppoStoreMainFactClientProvider.INSTANCE);
    /**
     * Passes isEnter true, which sends events from the enter fence down the enter path of
     * handleFenceState.
     */
    public final AwarenessFenceCallBack enterFenceCallBack = new AwarenessFenceCallBack(0) {
        @Override
        public final void onFenceStateChanged(AwarenessFenceState awarenessFenceState) {
            OppoStoreFenceCollector.handleFenceState(OppoStoreFenceCollector.this, awarenessFenceState, true);
        }
    };
    /**
     * Passes isEnter false, so every event from this fence takes the exit path, whatever it
     * contains.
     */
    public final AwarenessFenceCallBack exitFenceCallBack = new AwarenessFenceCallBack(0) {
        @Override
        public final void onFenceStateChanged(AwarenessFenceState awarenessFenceState) {
            OppoStoreFenceCollector.handleFenceState(OppoStoreFenceCollector.this, awarenessFenceState, false);
        }
    };
    public final AwarenessFence enterFence;
    public final AwarenessFence exitFence;

    public OppoStoreFenceCollector() {
        // A random UUID suffix gives each fence a distinct key: "near_field_fence_" followed by
        // the UUID text. The two fences differ only in their key and their state value.
        UUID enterUuid = UUID.randomUUID();
        String enterKey = Intrinsics.stringPlus("near_field_fence_", enterUuid);
        Bundle enterBundle = new Bundle();
        enterBundle.putInt("type", 9);
        enterBundle.putInt("state", 1);
        enterBundle.putInt("brand_id", 1666);
        this.enterFence = new AwarenessFence(enterKey, "near_field_fence", 0L, enterBundle, 1);
        UUID exitUuid = UUID.randomUUID();
        String exitKey = Intrinsics.stringPlus("near_field_fence_", exitUuid);
        Bundle exitBundle = new Bundle();
        exitBundle.putInt("type", 9);
        exitBundle.putInt("state", 2);
        exitBundle.putInt("brand_id", 1666);
        this.exitFence = new AwarenessFence(exitKey, "near_field_fence", 0L, exitBundle, 1);
    }

    @Override
    public final int collect(Bundle bundle) {
        // The addFence result is only concatenated into a log line. collect returns 0 whether or
        // not either registration succeeded.
        String enterResult = "register enterFenceResult: " + ModelAccess.getFenceManager(this.context, UserProfileLabelHolder.Companion.getInstance().fenceService).addFence(this.enterFence, this.enterFenceCallBack);
        SceneUtils.queryMetisValue("OppoStoreFenceCollector", enterResult);
        String exitResult = "register exitFenceResult: " + ModelAccess.getFenceManager(this.context, UserProfileLabelHolder.Companion.getInstance().fenceService).addFence(this.exitFence, this.exitFenceCallBack);
        SceneUtils.queryMetisValue("OppoStoreFenceCollector", exitResult);
        return 0;
    }

    @Override
    public final void init() {
    }

    @Override
    public final void onStartup() {
        // Delegates to DataCollector's default. In this class, fences are registered only by
        // collect.
        DataCollector.super.onStartup();
    }

    /**
     * The cast holds because the provider always returns an ArrayList. The live list is returned,
     * and handleFenceState mutates it in place.
     */
    public final ArrayList<String> getEnterPoiIdList() {
        return (ArrayList<String>) this.enterPoiIdList.getValue();
    }

    public final ArrayList<String> getExitPoiIdList() {
        return (ArrayList<String>) this.exitPoiIdList.getValue();
    }

    /**
     * Events whose code is not 0 are ignored entirely, with no log, list change or report.
     */
    public static final void handleFenceState(OppoStoreFenceCollector collector, AwarenessFenceState awarenessFenceState, boolean isEnter) {
        if (awarenessFenceState.getCode() == 0) {
            Bundle extras = awarenessFenceState.getExtras();
            // The event sits under "near_field_event" in the state's extras. It stays null when
            // there are no extras.
            NearFieldEvent nearFieldEvent = extras != null ? extras.getParcelable("near_field_event", NearFieldEvent.class) : null;
            ArrayList<NearFieldRecommendShopData> shopDataList = null;
            if (nearFieldEvent != null) {
                Bundle eventExtras = nearFieldEvent.getExtras();
                if (eventExtras != null) {
                    // The shop list sits one level deeper, in the event's own extras. It stays
                    // null if either layer is missing.
                    shopDataList = eventExtras.getParcelableArrayList("recommend_shop_list", NearFieldRecommendShopData.class);
                }
            }
            SceneUtils.queryMetisValue("OppoStoreFenceCollector", "onFenceStateChanged isEnter: " + isEnter + ", Field Event:" + nearFieldEvent + ", recommendShopDataList: " + shopDataList);
            String fenceKey = "";
            // The exit path handles the exit callback, and also an enter callback that carries no
            // event. For example, an enter state with null extras is treated as an exit. This is
            // why nearFieldEvent is never null on the enter path further down.
            if (!isEnter || nearFieldEvent == null) {
                if (shopDataList != null) {
                    for (NearFieldRecommendShopData shopData : shopDataList) {
                        // Only brand 1666 entries move between the lists. The log and DAO update
                        // after this block sit inside the loop, so they run once per list entry,
                        // whatever its brand.
                        if (shopData.brandId == 1666) {
                            String poiId = shopData.poiId;
                            if (poiId == null) {
                                // A missing poi id is stored as "-1", so every shop without an id
                                // shares that one entry.
                                poiId = "-1";
                            }
                            SceneUtils.queryMetisValue("OppoStoreFenceCollector", "name :" + shopData.name);
                            // remove takes out only the first matching occurrence. add does not
                            // check for duplicates, so repeated exit events for one poi append it
                            // repeatedly.
                            if (collector.getEnterPoiIdList().contains(poiId)) {
                                collector.getEnterPoiIdList().remove(poiId);
                            }
                            collector.getExitPoiIdList().add(poiId);
                        }
                        SceneUtils.queryMetisValue("OppoStoreFenceCollector", "enterPoiIdList: " + collector.getEnterPoiIdList() + ", exitPoiIdList :" + collector.getExitPoiIdList());
                        MemberBenefitsServicesDao memberBenefitsServicesDao = ((MainFactClient) collector.mainFactClient.getValue()).getMemberBenefitsServicesDao();
                        // Clears the stored shop property on the entity and sets the flag to
                        // FALSE, then fires the DAO. The enter path sets TRUE without calling
                        // fire.
                        OntologyUtils.deleteDataTypeProperty(memberBenefitsServicesDao.entity, "hasOPPOShop");
                        memberBenefitsServicesDao.setHasOppoShop(Boolean.FALSE);
                        memberBenefitsServicesDao.fire();
                    }
                }
                // The exit report is sent even when there was no shop list. It uses codes 1 and
                // 104, and falls back to "" when the state has no fence key.
                ContextAwarePersistent persistent = ContextAwarePersistent.getInstance();
                String key = awarenessFenceState.getFenceKey();
                if (key != null) {
                    fenceKey = key;
                }
                persistent.reportFenceEventDefault(1, 104, fenceKey);
                return;
            }
            // Mirror of the exit loop: each matching id leaves the exit list and is appended to
            // the enter list.
            if (shopDataList != null) {
                for (NearFieldRecommendShopData shopData : shopDataList) {
                    if (shopData.brandId == 1666) {
                        String poiId = shopData.poiId;
                        if (poiId == null) {
                            poiId = "-1";
                        }
                        SceneUtils.queryMetisValue("OppoStoreFenceCollector", "name :" + shopData.name);
                        if (collector.getExitPoiIdList().contains(poiId)) {
                            collector.getExitPoiIdList().remove(poiId);
                        }
                        collector.getEnterPoiIdList().add(poiId);
                    }
                }
                SceneUtils.queryMetisValue("OppoStoreFenceCollector", "enterPoiIdList: " + collector.getEnterPoiIdList() + ", exitPoiIdList :" + collector.getExitPoiIdList());
                // The whole enter list, not just the ids added by this event, is pushed to the
                // cloud and then written into the entity property before the flag is set to TRUE.
                UploadDataUtilKt.pushBenefitDataToCloud(collector.context, collector.getEnterPoiIdList());
                MemberBenefitsServicesDao memberBenefitsServicesDao = ((MainFactClient) collector.mainFactClient.getValue()).getMemberBenefitsServicesDao();
                ArrayList<String> enterList = collector.getEnterPoiIdList();
                OntologyUtils.updateDataTypeObject(memberBenefitsServicesDao.entity, "hasOPPOShop", enterList);
                memberBenefitsServicesDao.setHasOppoShop(Boolean.TRUE);
            }
            // This runs even when the shop list is null. The event's own type is reported with
            // code 0.
            ContextAwarePersistent persistent = ContextAwarePersistent.getInstance();
            String key = awarenessFenceState.getFenceKey();
            if (key != null) {
                fenceKey = key;
            }
            persistent.reportFenceEventDefault(0, nearFieldEvent.getType(), fenceKey);
        }
    }

    @Override
    public final void stopCollect(Bundle bundle) {
        // Fences are removed by callback object, so each of the two fences is dropped through the
        // callback it was added with.
        ModelAccess.getFenceManager(this.context, UserProfileLabelHolder.Companion.getInstance().fenceService).removeFence(this.enterFenceCallBack);
        ModelAccess.getFenceManager(this.context, UserProfileLabelHolder.Companion.getInstance().fenceService).removeFence(this.exitFenceCallBack);
    }

    /** The one collector FactCollectorFacade starts and stops. */
    public static OppoStoreFenceCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initialises this holder class on the first getInstance call. Class initialisation
     * runs only once, so exactly one collector is ever built.
     */
    private static final class InstanceHolder {
        static final OppoStoreFenceCollector INSTANCE = new OppoStoreFenceCollector();
    }
}
