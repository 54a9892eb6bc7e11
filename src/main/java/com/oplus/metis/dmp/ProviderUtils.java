/*
 * Runs a ContentResolver query on SdpEnvironment's executor so the caller waits at most five
 * minutes. queryOrThrow submits the query, blocks on the Future with that timeout, and returns the
 * cursor or null. Errors inside the query are wrapped with the request text, then caught on the
 * waiting side, so they end as a log line and a null result.
 */
package com.oplus.metis.dmp;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.oplus.sdp.common.SdpEnvironment;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.ValueUtils;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@Keep
public class ProviderUtils {
    private static final String TAG = "ProviderUtils";

    /**
     * 最大查询等待时间：5 分钟
     */
    private static final int MAX_QUERY_WAIT_TIME = 5 * 60 * 1000;

    public static Cursor queryOrThrow(final Uri uri, final String[] projection, final Bundle queryArgs) {
        final String s = "uri:" + uri + ", projection:" + Arrays.toString(projection) + ", args:" + queryArgs;
        Logger2.info(TAG, AlgorithmNames.concatStrings("queryOrThrow ", s));
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // store the cursor where the caller can read it.
        final Cursor[] queryResult = new Cursor[]{null};
        Callable<Cursor> callable = () -> {
            ContentResolver cr;
            try {
                Context context = SdpEnvironment.Holder.INSTANCE.getContext();
                if (context == null) {
                    // Without a Context the query is skipped and the caller gets null.
                    return null;
                }
                cr = context.getContentResolver();
                Cursor tempCursor = cr.query(uri, projection, queryArgs, null);
                queryResult[0] = tempCursor;
                return tempCursor;
            } catch (Throwable e) {
                throw new Exception(AlgorithmNames.concatStrings("query failed, ", s), e);
            }
        };

        Future<Cursor> future = null;
        try {
            future = SdpEnvironment.Holder.INSTANCE.executorService.submit(callable);
            queryResult[0] = future.get(MAX_QUERY_WAIT_TIME, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            // On timeout a still-running task is cancelled with interruption. queryResult[0] is
            // then returned, which is null unless the worker had already stored a cursor.
            if (future != null && !future.isDone() && !future.isCancelled()) {
                boolean flag = future.cancel(true);
                Logger2.warn(TAG, ValueUtils.concatBoolean("timeout cancel : ", flag));
            }
        } catch (Throwable e) {
            Logger2.warn(TAG, AlgorithmNames.concatStrings("feature get failed, ", s));
        }
        return queryResult[0];
    }
}
