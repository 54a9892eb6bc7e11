package com.oplus.metis.v2.thirdparty.upgrade;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.startup.f;
import com.oplus.sdp.dao2.JointUpgradeDao;
import com.oplus.sdp.event.EventState;
import com.oplus.sdp.eventbus.EventStateListener;
import com.oplus.sdp.eventbus.FactInputWatcher;
import com.oplus.sdp.facts.JointUpgrade;
import com.oplus.sdp.iu.c;
import com.oplus.sdp.iu.d;
import com.oplus.sdp.log.LogUtils;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.sdp.text.MessageUtils;
import com.oplus.sdp.koin2.a;
import com.oplus.sdp.x8.j;
import com.oplus.sdp.x8.o;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles the app-update, click and joint-upgrade events and writes the results to the joint
 * upgrade fact.
 */
@Keep
public final class JointUpgradeAdapter extends EventStateListener implements a {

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
     * The context is resolved through ContextProvider, which takes it from this adapter's
     * component.
     */
    private static final c context$delegate = f.f(d.SYNCHRONIZED, new ContextProvider(INSTANCE));
    /**
     * needFire compares each incoming entry with the one stored here under the same name.
     */
    private static final c mapFire$delegate = f.g(MapFireProvider.INSTANCE);
    private static final c mainFactClient$delegate = f.g(MainFactClientProvider.INSTANCE);
    /**
     * Reset at the start of every app-update event, then counts the apps whose current version is
     * below the target.
     */
    private static int updateAppNum = 0;

    private JointUpgradeAdapter() { }

    @Override
    public void onEventStateChanged(EventState event) {
        if (event == null) {
            return;
        }
        switch (event.mEventData.mEventCode) {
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
                LogUtils.logD(TAG, "onEventStateChanged mEventCode:" + event.mEventData.mEventCode);
        }
    }

    @Override
    public List<Integer> getAllEvents() {
        // This list must match the cases in onEventStateChanged.
        return com.oplus.sdp.mf.d.M(new Integer[]{EVENT_CODE_APP_UPDATE, EVENT_CODE_CLICKED, EVENT_CODE_JOINT_UPGRADE});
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

    @Override
    public com.oplus.sdp.u30.b getKoin() {
        return a.a_2.a(this);
    }

    private void processAppUpdate(EventState event) {
        LogUtils.logD(TAG, "processAppUpdate " + event.mEventData + ", " + event.mEventData.mData);

        // Events without data are logged and dropped, so the fact is not written.
        if ((event.mEventData == null) || (event.mEventData.mData == null)) {
            LogUtils.logE(TAG, "processAppUpdate data is null");
            return;
        }

        o services = event.mEventData.mData.v(SERVICES);
        // Without a "services" entry, nothing is written and nothing is fired.
        if (services == null) {
            return;
        }
        Object fromJson = new j().c(services, new TypeToken<Collection<? extends JoinUpgradeData>>() {}.getType());
        final Collection<JoinUpgradeData> orderDataCollection = (Collection<JoinUpgradeData>) fromJson;
        LogUtils.logI(TAG, "processAppUpdate orderDataCollection= " + orderDataCollection);
        // This runs before the fact is written, but the fire happens only after updateFact, so a
        // fired fact already holds the new values.
        boolean isNeedFire = needFire(orderDataCollection);
        LogUtils.logI(TAG, "isNeedFire： " + isNeedFire);
        JointUpgradeDao jointUpgradeDao = getMainFactClient().getJointUpgradeDao();
        updateAppNum = 0;
        JointUpgrade jointUpgrade = new JointUpgrade();
        for (JoinUpgradeData it : orderDataCollection) {
            LogUtils.logD(TAG, "processAppUpdate it = " + it);
            // The name is kept only while exactly one app needs an upgrade. For example, three
            // apps with two of them behind give the name "" and an updateCount of 2.
            if (it.mCurVersionCode < it.mTargetVersionCode) {
                jointUpgrade.name = it.mName;
                updateAppNum += 1;
            }
            if (updateAppNum > 1) {
                jointUpgrade.name = "";
            }
        }
        // The Wi-Fi switch is queried only when an upgrade is pending, and it may come back null.
        if (updateAppNum > 0) {
            jointUpgrade.upgradeAvailable = Boolean.TRUE;
            jointUpgrade.upgradeUnavailable = Boolean.FALSE;
            jointUpgrade.timestamp = event.mTimestamp;
            jointUpgrade.wifiAutoUpdateSwitch = INSTANCE.getWifiAutoUpdateSwitchStatus();
        } else {
            jointUpgrade.upgradeAvailable = Boolean.FALSE;
            jointUpgrade.timestamp = 0L;
            jointUpgrade.upgradeUnavailable = Boolean.TRUE;
            // When nothing needs an upgrade, all three event codes are unregistered and this
            // adapter receives none of them afterwards.
            FactInputWatcher companion = FactInputWatcher.Companion.INSTANCE;
            companion.unregister(EVENT_CODE_APP_UPDATE);
            companion.unregister(EVENT_CODE_CLICKED);
            companion.unregister(EVENT_CODE_JOINT_UPGRADE);
        }

        jointUpgrade.updateCount = updateAppNum;
        // The fact is always updated, but the fire happens only when needFire reported a change.
        jointUpgradeDao.updateFact(jointUpgradeDao.getJointUpgradeIndividual(), jointUpgrade);
        if (isNeedFire) {
            jointUpgradeDao.fire();
        }
    }

    private void processClickUpdate(EventState event) {
        LogUtils.logD(TAG, "processClickUpdate " + event.mEventData + ", " + event.mEventData.mData);

        if ((event.mEventData == null) || (event.mEventData.mData == null)) {
            LogUtils.logE(TAG, "processClickUpdate data is null");
            return;
        }

        // The click time is stored on the individual without a fire.
        JointUpgradeDao jointUpgradeDao = getMainFactClient().getJointUpgradeDao();
        long timestamp = event.mTimestamp.longValue();
        OntologyUtils.updateDataTypeObject(jointUpgradeDao.getJointUpgradeIndividual(), "clickUpgradeTimestamp", Long.valueOf(timestamp));
    }

    private void processJointUpgrade(EventState event) {
        LogUtils.logD(TAG, "processJointUpgrade " + event.mEventData + ", " + event.mEventData.mData);

        if ((event.mEventData == null) || (event.mEventData.mData == null)) {
            LogUtils.logE(TAG, "processAppUpdate data is null");
            return;
        }

        // A missing key or a value of the wrong type throws here. It is logged at debug level and
        // nothing is fired. If the second update fails, the first one has already been written.
        try {
            int upgradeType = event.mEventData.mData.v(PARAM_UPGRADE_TYPE).g();
            String cardData = event.mEventData.mData.v(PARAM_CARD_DATA).o();
            JointUpgradeDao jointUpgradeDao = INSTANCE.getMainFactClient().getJointUpgradeDao();
            OntologyUtils.updateDataTypeObject(jointUpgradeDao.getJointUpgradeIndividual(), PARAM_UPGRADE_TYPE, Integer.valueOf(upgradeType));
            OntologyUtils.updateDataTypeObject(jointUpgradeDao.getJointUpgradeIndividual(), PARAM_CARD_DATA, cardData);
            jointUpgradeDao.fire();
        } catch (Throwable e) {
            LogUtils.logD(TAG, MessageUtils.appendErrorMessage(e, new StringBuilder("processJointUpgrade fail ")));
        }
    }

    /**
     * Returns true for a name not seen before, or for changed version codes. A changed entry also
     * stops the scan at once. Otherwise the result follows the last entry visited: an unchanged
     * entry sets false. An empty collection gives false. Any throwable, including a null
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
                    if (!INSTANCE.getMapFire().containsKey(mItem.mName)) {
                        INSTANCE.getMapFire().put(mItem.mName, mItem);
                        needUpdate = true;
                        continue;
                    }
                    if (INSTANCE.getMapFire().get(mItem.mName).mTargetVersionCode == mItem.mTargetVersionCode
                            && INSTANCE.getMapFire().get(mItem.mName).mCurVersionCode == mItem.mCurVersionCode) {
                        needUpdate = false;
                        continue;
                    }
                    if (INSTANCE.getMapFire().get(mItem.mName).mTargetVersionCode == mItem.mTargetVersionCode
                            && INSTANCE.getMapFire().get(mItem.mName).mCurVersionCode == mItem.mCurVersionCode) {
                        continue;
                    }
                    INSTANCE.getMapFire().put(mItem.mName, mItem);
                    needUpdate = true;
                    // A changed entry ends the scan; the map is not logged in that case.
                    break scan;
                }

                LogUtils.logD(TAG, "mapFire:" + INSTANCE.getMapFire());
            }
        } catch (Throwable e) {
            needUpdate = true;
        }
        return needUpdate;
    }

    /**
     * Registers this adapter with the fact input watcher.
     */
    public final void init() {
        FactInputWatcher.Companion.INSTANCE.register(this);
    }

    private Boolean getWifiAutoUpdateSwitchStatus() {
        try {
            ContentResolver cr = INSTANCE.getContext().getContentResolver();
            ContentProviderClient client = cr.acquireUnstableContentProviderClient(Uri.parse(URI));
            if (client == null) {
                return false;
            }

            LogUtils.logD(TAG, "contentProviderClient is null ? : false");
            Throwable failure = null;
            Boolean isOpen;
            try {
                JSONObject query = new JSONObject();
                query.put(TYPE, 1);
                // Calls the provider with the argument {"type":1}. Bundle.getBoolean returns false
                // when the switch key is absent. A null reply gives null.
                Bundle it = client.call(WIFI_AUTO_UPDATE, query.toString(), null);
                isOpen = it != null ? it.getBoolean(WIFI_AUTO_UPDATE_SWITCH) : null;
                LogUtils.logD(TAG, "isOpen :" + isOpen);
            } catch (Throwable e) {
                failure = e;
                throw e;
            } finally {
                // The client is released whether or not the call failed, and the failure is passed
                // along.
                LogUtils.closeFinally(client, failure);
            }
            return isOpen;
        } catch (Throwable e) {
            LogUtils.logE(TAG, MessageUtils.appendErrorMessage(e, new StringBuilder("getWifiAutoUpdateSwitchStatus error: ")));
        }

        return false;
    }
}
