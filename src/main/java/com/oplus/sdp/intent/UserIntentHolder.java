package com.oplus.sdp.intent;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.oplus.contextaware.intent.frameworks.drivers.db.dabase.IntentDatabase;
import com.oplus.contextaware.intent.frameworks.drivers.db.entities.UserIntentListEntity;
import com.oplus.sdp.crypto.Logger2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Reads the user's intent exposure and click records (the user_info_list table of the intent
 * database), oldest first.
 */
public final class UserIntentHolder {
    public static final Lazy<UserIntentHolder> INSTANCE = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, UserIntentHolder::new);

    public final List<UserIntentListEntity> getUserIntents() {
        ArrayList<UserIntentListEntity> result = new ArrayList<>();
        try {
            SupportSQLiteDatabase db = IntentDatabase.Companion.getInstance().getOpenHelper().getReadableDatabase();
            try (Cursor cursor = db.query("SELECT `currentTime`, `policyName`, `intentId`, `clickCount`, `createTime`, `serviceId`, `sceneId`, `entryType`, `eventCode` FROM `user_info_list` ORDER BY `currentTime`")) {
                while (cursor.moveToNext()) {
                    result.add(new UserIntentListEntity(cursor.getLong(0), cursor.getString(1), cursor.getLong(2), cursor.getInt(3),
                            cursor.getLong(4), cursor.getString(5), cursor.getLong(6), cursor.getInt(7), cursor.getInt(8)));
                }
            }
        } catch (RuntimeException e) {
            Logger2.warn("UserIntentHolder", "getUserIntents failed: " + e);
        }
        return result;
    }
}
