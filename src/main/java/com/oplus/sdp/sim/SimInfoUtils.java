/*
 * Gathers SIM card details for one slot into a TelEntity. getSimInfo first requires phone-state
 * access. It then calls fillSubscriptionIds to store the slot's subscription id and its parameter
 * type, and uses them to read the ICCID, IMSI and line number. Any failure during those reads
 * yields null instead of a partly filled entity.
 */
package com.oplus.sdp.sim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.oplus.sdp.apprecommend2.AppRecommendUtils;
import com.oplus.sdp.deviceinfo.DeviceInfoUtil;
import com.oplus.sdp.crypto.Logger2;
import com.platform.usercenter.tools.sim.TelEntity;

public final class SimInfoUtils {
    @SuppressLint("MissingPermission")
    public static TelEntity getSimInfo(Context context, int slotIndex) {
        if (!DeviceInfoUtil.isPhoneStateAllowed(context)) {
            return null;
        }

        TelEntity telEntity = new TelEntity(slotIndex);
        try {
            fillSubscriptionIds(context, telEntity);
            // When the slot has no subscription id, the entity is returned without SIM details.
            if (telEntity.subId != null) {
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The per-subscription getters are looked up reflectively with the stored id type.
                telEntity.iccid = AppRecommendUtils.truncate(50,
                        (String)
                                telephonyManager
                                        .getClass()
                                        .getDeclaredMethod("getSimSerialNumber", telEntity.subIdType)
                                        .invoke(telephonyManager, telEntity.subId));

                // The IMSI comes from a TelephonyManager bound to the subscription; the cast works
                // because fillSubscriptionIds stores the id as a boxed int.
                telEntity.imsi = AppRecommendUtils.truncate(100,
                        telephonyManager.createForSubscriptionId((Integer) telEntity.subId).getSubscriberId());

                telEntity.phoneNum = AppRecommendUtils.truncate(50,
                        (String)
                                telephonyManager
                                        .getClass()
                                        .getDeclaredMethod("getLine1Number", telEntity.subIdType)
                                        .invoke(telephonyManager, telEntity.subId));
            }
        } catch (Exception e) {
            Logger2.error("usBasic", "TelephonyManagerUtils" + e);
            return null;
        }
        return telEntity;
    }

    /**
     * Only the first id returned for the slot is kept. A missing service, a null or empty array,
     * or an exception from the service leaves the entity untouched, and that exception is logged
     * without ending the method.
     */
    public static void fillSubscriptionIds(Context context, TelEntity telEntity) {
        try {
            int slotIndex = telEntity.slotIndex;
            int[] subscriptionIds = null;
            try {
                SubscriptionManager subscriptionManager =
                        (SubscriptionManager)
                                context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                if (subscriptionManager != null) {
                    subscriptionIds = subscriptionManager.getSubscriptionIds(slotIndex);
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
            if (subscriptionIds != null && subscriptionIds.length > 0) {
                telEntity.subId = subscriptionIds[0];
                // The primitive int type is stored because getDeclaredMethod matches parameter
                // types exactly, so Integer.class would not find methods taking int.
                telEntity.subIdType = int.class;
            }
        } catch (Exception e) {
            Logger2.error("usBasic", "TelephonyManagerUtils" + e);
        }
    }
}
