/*
 * Turns three fact-input events into updates of the joint-upgrade individual held by
 * JointUpgradeDao, using one singleton adapter. onEventStateChanged dispatches on the event code.
 * App-update events carry a "services" JSON list of packages with current and target version
 * codes. Click events record a click timestamp. Joint-upgrade events store an upgrade type and
 * card data and then fire. App-update handling counts packages whose version must rise and adds
 * the Wi-Fi auto-update switch read from a content provider. It fires only when needFire finds new
 * or changed entries in a name-keyed map kept across events.
 */
package com.oplus.metis.v2.thirdparty.upgrade;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.oplus.metis.v2.fact.MainFactClient;
import kotlin.LazyKt;
import com.oplus.sdp.dao2.JointUpgradeDao;
import com.oplus.sdp.fact.FactData;
import com.oplus.sdp.adapter.BaseEventAdapter;
import com.oplus.sdp.factinput.FactInputWatcher;
import com.oplus.sdp.model.JointUpgrade;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.sdp.dispatch.MiscUtils;
import org.koin.core.component.KoinComponent;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

@Keep
public final class JointUpgradeAdapter extends BaseEventAdapter implements KoinComponent {

    /**
     * Only instance, since the constructor is private; the lazy context below and several methods
     * reach state through it.
     */
    public static final JointUpgradeAdapter INSTANCE = new JointUpgradeAdapter();
    private static final String TAG = "JointUpgradeAdapter";
    private static final int EVENT_CODE_APP_UPDATE = 10506;
    private static final int EVENT_CODE_CLICKED = 10508;
    private static final int EVENT_CODE_JOINT_UPGRADE = 10707;
    private static final String SERVICES = "services";
    private static final String PARAM_UPGRADE_TYPE = "upgradeType";
    private static final String PARAM_CARD_DATA = "cardData";
    private static final String URI = "content://mk_ex";
    private static final String WIFI_AUTO_UPDATE = "wifi_auto_update";
    private static final String WIFI_AUTO_UPDATE_SWITCH = "wifi_auto_update_switch";
    private static final String TYPE = "type";
    private static final boolean NEED_UPGRADE = true;
    /**
     * Static fields initialise in textual order, so INSTANCE is already set when ContextProvider
     * receives it; placing this field above INSTANCE would hand it null. The Koin lookup runs on
     * the first getContext call.
     */
    private static final Lazy context$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextProvider(INSTANCE));
    /**
     * Built on first use by Kotlin's default lazy, which is synchronized, and then reused by later
     * calls.
     */
    private static final Lazy mapFire$delegate = LazyKt.lazy(MapFireProvider.INSTANCE);
    private static final Lazy mainFactClient$delegate = LazyKt.lazy(MainFactClientProvider.INSTANCE);
    /**
     * Static count of packages needing an upgrade in the current app-update batch;
     * processAppUpdate resets it to 0 before counting.
     */
    private static int updateAppNum = 0;

    private JointUpgradeAdapter() { }

    @Override
    public void onEventStateChanged(FactData event) {
        if (event == null) {
            return;
        }
        // Codes other than these three are only logged; getAllEvents lists the same three codes.
        switch (event.mOuterEvent.mEventCode) {
            case EVENT_CODE_APP_UPDATE:
                processAppUpdate(event);
                break;
            case EVENT_CODE_CLICKED:
                processClickUpdate(event);
                break;
            case EVENT_CODE_JOINT_UPGRADE:
                processJointUpgrade(event);
                break;
            default:
                Logger2.logD(TAG, "onEventStateChanged mEventCode:" + event.mOuterEvent.mEventCode);
        }
    }

    @Override
    public List<Integer> getAllEvents() {
        return kotlin.collections.CollectionsKt.mutableListOf(new Integer[]{EVENT_CODE_APP_UPDATE, EVENT_CODE_CLICKED, EVENT_CODE_JOINT_UPGRADE});
    }

    private Context getContext() {
        return (Context) context$delegate.getValue();
    }

    private MainFactClient getMainFactClient() {
        return (MainFactClient) mainFactClient$delegate.getValue();
    }

    private HashMap<String, JoinUpgradeData> getMapFire() {
        return (HashMap<String, JoinUpgradeData>) mapFire$delegate.getValue();
    }

    /**
     * Delegates to the default getKoin of Koin's KoinComponent interface, which Java classes reach
     * through DefaultImpls.
     */
    @Override
    public org.koin.core.Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    private void processAppUpdate(FactData event) {
        Logger2.logD(TAG, "processAppUpdate " + event.mOuterEvent + ", " + event.mOuterEvent.mParams);

        if ((event.mOuterEvent == null) || (event.mOuterEvent.mParams == null)) {
            Logger2.logE(TAG, "processAppUpdate data is null");
            return;
        }

        JsonElement services = event.mOuterEvent.mParams.get(SERVICES);
        // An event without a "services" entry changes nothing: no count, no write and no fire.
        if (services == null) {
            return;
        }
        // The TypeToken carries the generic element type to Gson, which fills each JoinUpgradeData
        // through its SerializedName keys.
        Object fromJson = new Gson().fromJson(services, new TypeToken<Collection<? extends JoinUpgradeData>>() {}.getType());
        final Collection<JoinUpgradeData> orderDataCollection = (Collection<JoinUpgradeData>) fromJson;
        Logger2.logI(TAG, "processAppUpdate orderDataCollection= " + orderDataCollection);
        // needFire runs before the count and records the batch in the shared map, so the decision
        // compares this batch with what earlier events left there.
        boolean isNeedFire = needFire(orderDataCollection);
        Logger2.logI(TAG, "isNeedFire： " + isNeedFire);
        JointUpgradeDao jointUpgradeDao = getMainFactClient().getJointUpgradeDao();
        // The counter is static and outlives calls, so it must start from zero for each batch.
        updateAppNum = 0;
        JointUpgrade jointUpgrade = new JointUpgrade();
        for (JoinUpgradeData it : orderDataCollection) {
            Logger2.logD(TAG, "processAppUpdate it = " + it);
            // pkgName keeps a name only when exactly one package needs an upgrade. Example: A 1 to
            // 2, B 3 to 3, C 1 to 5. A sets pkgName A with count 1, B is skipped, and C sets C
            // with count 2, which the check below clears to an empty string.
            if (it.mCurVersionCode < it.mTargetVersionCode) {
                jointUpgrade.pkgName = it.mName;
                updateAppNum += 1;
            }
            if (updateAppNum > 1) {
                jointUpgrade.pkgName = "";
            }
        }
        // needUpgrade and upgradeSuccessEvent are set as opposites in both branches; a positive
        // count also stores the event time and the Wi-Fi switch state.
        if (updateAppNum > 0) {
            jointUpgrade.needUpgrade = Boolean.TRUE;
            jointUpgrade.upgradeSuccessEvent = Boolean.FALSE;
            jointUpgrade.upgradeTimestamp = event.mTimestamp;
            // Null when the provider returns no bundle, and false when the provider is missing or
            // the query fails.
            jointUpgrade.isAutoUpgradeSwitchOn = INSTANCE.getWifiAutoUpdateSwitchStatus();
        } else {
            jointUpgrade.needUpgrade = Boolean.FALSE;
            jointUpgrade.upgradeTimestamp = 0L;
            jointUpgrade.upgradeSuccessEvent = Boolean.TRUE;
            // The fact is still written below after unregistering, so the individual records
            // upgradeSuccessEvent true and a count of 0.
            FactInputWatcher companion = FactInputWatcher.Holder.INSTANCE;
            companion.unregister(EVENT_CODE_APP_UPDATE);
            companion.unregister(EVENT_CODE_CLICKED);
            companion.unregister(EVENT_CODE_JOINT_UPGRADE);
        }

        jointUpgrade.upgradeCount = updateAppNum;
        // The fact is written for every parsed batch, but fire runs only when needFire saw a new
        // or changed entry, so a repeated identical batch updates without firing.
        jointUpgradeDao.updateFact(jointUpgradeDao.getJointUpgradeIndividual(), jointUpgrade);
        if (isNeedFire) {
            jointUpgradeDao.fire();
        }
    }

    private void processClickUpdate(FactData event) {
        Logger2.logD(TAG, "processClickUpdate " + event.mOuterEvent + ", " + event.mOuterEvent.mParams);

        if ((event.mOuterEvent == null) || (event.mOuterEvent.mParams == null)) {
            Logger2.logE(TAG, "processClickUpdate data is null");
            return;
        }

        JointUpgradeDao jointUpgradeDao = getMainFactClient().getJointUpgradeDao();
        long timestamp = event.mTimestamp.longValue();
        // Only the click time is stored, as the data property clickUpgradeTimestamp of the
        // individual; no fire follows here.
        OntologyUtils.updateDataTypeObject(jointUpgradeDao.getJointUpgradeIndividual(), "clickUpgradeTimestamp", Long.valueOf(timestamp));
    }

    private void processJointUpgrade(FactData event) {
        Logger2.logD(TAG, "processJointUpgrade " + event.mOuterEvent + ", " + event.mOuterEvent.mParams);

        if ((event.mOuterEvent == null) || (event.mOuterEvent.mParams == null)) {
            Logger2.logE(TAG, "processAppUpdate data is null");
            return;
        }

        try {
            // Both params are read before any write, so a missing or non-convertible value throws
            // into the catch below and leaves the individual unchanged.
            int upgradeType = event.mOuterEvent.mParams.get(PARAM_UPGRADE_TYPE).getAsInt();
            String cardData = event.mOuterEvent.mParams.get(PARAM_CARD_DATA).getAsString();
            JointUpgradeDao jointUpgradeDao = INSTANCE.getMainFactClient().getJointUpgradeDao();
            OntologyUtils.updateDataTypeObject(jointUpgradeDao.getJointUpgradeIndividual(), PARAM_UPGRADE_TYPE, Integer.valueOf(upgradeType));
            OntologyUtils.updateDataTypeObject(jointUpgradeDao.getJointUpgradeIndividual(), PARAM_CARD_DATA, cardData);
            jointUpgradeDao.fire();
        } catch (Throwable e) {
            Logger2.logD(TAG, MiscUtils.appendErrorMessage(e, new StringBuilder("processJointUpgrade fail ")));
        }
    }

    /**
     * Returns true for a name not seen before, or for changed version codes. A changed entry also
     * stops the scan at once. An unchanged entry leaves the result as it is, so only a batch of
     * unchanged entries, or an empty one, gives false. Any throwable, including a null
     * collection, gives true.
     */
    private boolean needFire(Collection<? extends JoinUpgradeData> collection) {
        boolean needUpdate = false;
        try {
            Iterator<? extends JoinUpgradeData> iterator = collection.iterator();
            scan:
            {
                while (iterator.hasNext()) {
                    JoinUpgradeData mItem = iterator.next();
                    // A name seen for the first time is recorded and sets the result to true, but
                    // the scan goes on so later new names are recorded too.
                    if (!INSTANCE.getMapFire().containsKey(mItem.mName)) {
                        INSTANCE.getMapFire().put(mItem.mName, mItem);
                        needUpdate = true;
                        continue;
                    }
                    if (INSTANCE.getMapFire().get(mItem.mName).mTargetVersionCode == mItem.mTargetVersionCode
                            && INSTANCE.getMapFire().get(mItem.mName).mCurVersionCode == mItem.mCurVersionCode) {
                        continue;
                    }
                    if (INSTANCE.getMapFire().get(mItem.mName).mTargetVersionCode == mItem.mTargetVersionCode
                            && INSTANCE.getMapFire().get(mItem.mName).mCurVersionCode == mItem.mCurVersionCode) {
                        continue;
                    }
                    // The stored entry is replaced before the break, so the next identical batch
                    // sees it as unchanged. Entries after it are not recorded. With map {A 1 to 2}
                    // and batch [A 1 to 3, B 1 to 2], A is replaced and the scan stops. Sending
                    // that batch again skips A, finds B new, and fires a second time.
                    INSTANCE.getMapFire().put(mItem.mName, mItem);
                    needUpdate = true;
                    // A changed entry ends the scan; the map is not logged in that case.
                    break scan;
                }

                Logger2.logD(TAG, "mapFire:" + INSTANCE.getMapFire());
            }
        } catch (Throwable e) {
            // A failure part-way may already have changed the map; the caller still fires.
            needUpdate = true;
        }
        return needUpdate;
    }

    public final void init() {
        // Hands this adapter to FactInputWatcher; the three private handlers are reached only
        // through onEventStateChanged.
        FactInputWatcher.Holder.INSTANCE.register(this);
    }

    private Boolean getWifiAutoUpdateSwitchStatus() {
        try {
            ContentResolver cr = INSTANCE.getContext().getContentResolver();
            ContentProviderClient client = cr.acquireUnstableContentProviderClient(Uri.parse(URI));
            if (client == null) {
                return false;
            }

            Logger2.logD(TAG, "contentProviderClient is null ? : false");
            Throwable failure = null;
            Boolean isOpen;
            try {
                JSONObject query = new JSONObject();
                query.put(TYPE, 1);
                // Calls the provider method wifi_auto_update with a JSON string argument carrying
                // type 1 and no extras.
                Bundle it = client.call(WIFI_AUTO_UPDATE, query.toString(), null);
                // A null bundle gives null, not false; a bundle lacking the key gives false
                // through Bundle.getBoolean's default.
                isOpen = it != null ? it.getBoolean(WIFI_AUTO_UPDATE_SWITCH) : null;
                Logger2.logD(TAG, "isOpen :" + isOpen);
            } catch (Throwable e) {
                failure = e;
                throw e;
            } finally {
                // Runs on success and on failure. The caught throwable goes to closeFinally with
                // the client and is then rethrown to the outer catch, which logs it and returns
                // false.
                CloseUtils.closeFinally(client, failure);
            }
            return isOpen;
        } catch (Throwable e) {
            Logger2.logE(TAG, MiscUtils.appendErrorMessage(e, new StringBuilder("getWifiAutoUpdateSwitchStatus error: ")));
        }

        return false;
    }
}
