package com.oplus.contextaware.datacollector;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.sort.SortAlgorithmManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Decision-intent exchange with the decision services: they remove intents through delete (a JSON
 * list of DecisionIntentInfo under "removeDecisionIntent"), the sorter stores the app-store decision
 * list through insert, and intents the sorter removed are announced to observers of CONTENT_URI.
 */
public class DecisionIntentProvider extends ContentProvider implements SortAlgorithmManager.IntentChangeListener {
    private static final String TAG = "DecisionIntentProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://com.oplus.contextaware.update.decisionintent");

    /** Last app-store decision intent list (JSON) given through insert. */
    public static volatile String decisionIntentListAPPStore;

    private Context appContext() {
        Context context = getContext();
        return context != null ? context : SdpApplication.appContext;
    }

    /**
     * Announces intents that left the sorted list, as a JSON list of DecisionIntentInfo under the
     * "remove" path of CONTENT_URI.
     */
    public void onIntentsRemoved(List<PantanalIntent> removedIntents) {
        if (removedIntents == null || removedIntents.isEmpty()) {
            return;
        }
        ArrayList<DecisionIntentInfo> infoList = new ArrayList<>();
        for (PantanalIntent intent : removedIntents) {
            Long intentId = intent.getIntentId();
            Long sceneId = intent.getSceneId();
            infoList.add(new DecisionIntentInfo(intentId == null ? 0L : intentId, intent.getPolicyName(),
                    sceneId == null ? 0L : sceneId, 0, intent.getServiceId(), intent.getServiceInstanceId()));
        }
        String json = new Gson().toJson(infoList);
        Logger2.d(TAG, "onIntentsRemoved " + json);
        Context context = appContext();
        if (context != null) {
            Uri uri = CONTENT_URI.buildUpon().appendPath("remove").appendQueryParameter("data", json).build();
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values == null || !values.containsKey("decisionIntentListAPPStore")) {
            return null;
        }
        decisionIntentListAPPStore = values.getAsString("decisionIntentListAPPStore");
        Logger2.d(TAG, "insert decisionIntentListAPPStore = " + decisionIntentListAPPStore);
        Context context = appContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
        return uri;
    }

    @Override
    public int delete(Uri uri, Bundle extras) {
        if (extras == null) {
            return 0;
        }
        Context context = appContext();
        if (context == null) {
            return 0;
        }
        // IntentInfoUtil reads the removed list under msg_data_remove_intent.
        Bundle bundle = new Bundle(extras);
        if (!bundle.containsKey("msg_data_remove_intent") && bundle.containsKey("removeDecisionIntent")) {
            bundle.putString("msg_data_remove_intent", bundle.getString("removeDecisionIntent"));
        }
        IntentInfoUtil.deleteDecisionIntentData(context, bundle);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
