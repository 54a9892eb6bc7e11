/*
 * Builds the user's app preferences from the settings cache and writes them onto the ontology
 * individual named "User"; serviceNames maps the two configured support-service values to short
 * labels.
 */
package com.oplus.sdp.preference;

import com.oplus.contextaware.persistent.entity.SettingsPreference;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.sdp.model.AppPreference;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppPreferenceSync {
    public static final LinkedHashMap serviceNames;

    static {
        // Insertion order is kept; if both configured values are equal, the single entry ends up
        // labelled "wechat".
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        String supportServiceAlipay = AppConfigUtil.loadApplicationConfiguration().getSupportServiceAlipay();
        linkedHashMap.put(supportServiceAlipay, "alipay");
        String supportServiceWechat = AppConfigUtil.loadApplicationConfiguration().getSupportServiceWechat();
        linkedHashMap.put(supportServiceWechat, "wechat");
        serviceNames = linkedHashMap;
    }

    public static final void syncAppPreferences() {
        List appPreferences = new ArrayList();
        ConcurrentHashMap<String, SettingsPreference> concurrentHashMap = SettingsPreferenceCache.cache;
        // The first access to the cache loads it from persistence; iterating a ConcurrentHashMap
        // never throws ConcurrentModificationException, but entries changed during the loop may be
        // missed.
        for (Map.Entry<String, SettingsPreference> entry : SettingsPreferenceCache.cache.entrySet()) {
            // Only card form 2 is kept; pkgName comes from the entry's preference value.
            if (entry.getValue().getCardForm() == 2) {
                AppPreference appPreference = new AppPreference();
                appPreference.action = entry.getValue().getAction();
                appPreference.pkgName = entry.getValue().getPreference();
                appPreferences.add(appPreference);
            }
        }
        FactManager.getInstance().getMainFactClient().getHumanDao();
        Individual user = OntologyUtils.getIndividualByIndividualName("User");
        // Without a "User" individual the collected list is dropped; an empty list is still
        // written when the individual exists.
        if (user != null) {
            OntologyUtils.updateObjectTypeObject(user, "hasAppPreference", appPreferences);
        }
    }
}
