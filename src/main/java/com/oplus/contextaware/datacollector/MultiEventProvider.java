/*
 * Content provider whose only working operation is insert. Each insert is checked against
 * application state and settings and, if accepted, handed with its ContentValues to a background
 * thread through DispatchRunnable. insert returns null on every path, so a caller cannot tell an
 * accepted insert from a rejected one. delete and update report 0 rows, query and getType return
 * null, and onCreate returns false.
 */
package com.oplus.contextaware.datacollector;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.card.DispatchRunnable;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.settings3.EnhancementServicesSettingsValueProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultiEventProvider extends ContentProvider {
    public static final int NO_FLAGS = 0;
    /**
     * The cached pool creates threads as needed and reuses idle ones, so each insert returns
     * without waiting for dispatch, and a burst of inserts can run at the same time.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();

    static {
        Uri.parse("content://com.oplus.contextaware.update.multievent");
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        // This check runs before the settings lookups, which read appContext and instance from
        // SdpApplication.
        if (!SdpApplication.initialized) {
            Logger2.error("MultiEventProvider", "provider insert error, application not created");
            return null;
        } else if (EnhancementServicesSettingsValueProxy.getToggleState(SdpApplication.appContext) == 0 || !EnhancementServicesSettingsValueProxy.isBootRegFinished(SdpApplication.instance)) {
            Logger2.error("MultiEventProvider", "provider insert error, toggle or bootReg status wrong");
            return null;
        } else {
            Logger2.debug("MultiEventProvider", AlgorithmNames.concatStrings("uriPath:", uri.getPath()));
            // The ContentValues object is passed to another thread unchanged, and that work runs
            // after insert has already returned.
            executor.execute(new DispatchRunnable(2, this, contentValues));
            return null;
        }
    }

    @Override
    public final boolean onCreate() {
        return false;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
