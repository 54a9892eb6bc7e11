/*
 * Checks whether a batch of changed media rows all fail a per-URI document filter, and reports the
 * result to a CompleteListener. run looks up the DocFilterConfig for mUriString in SdpEnvironment
 * and turns each URI in mRealUris into its trailing id. It queries those ids through
 * ProviderUtils.queryOrThrow and tests each returned row with needFilter. A missing map or config,
 * a query exception or a row-count mismatch calls onFilterFailed with the constructor's inputs;
 * otherwise onFilterPassed receives mRealUris.
 */
package com.oplus.metis.dmp;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.common.SdpEnvironment;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.format.LogFormatter;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public class DocFilterHandler implements Runnable {
    private static final String TAG = "DocFilterHandler";

    private static final String QUERY_ARG_LIMIT = "limit";

    // 多媒体 column
    private static final String FIELD_FORMAT = "format";

    /**
     * mMethod, mChangeData and mChangeUris are only handed back through onFilterFailed; mUriString
     * is also the config key, the id prefix and the query URI.
     */
    private final String mMethod;
    private final String mUriString;
    private final Bundle mChangeData;
    private final ArrayList<String> mChangeUris;
    private final CompleteListener mCompleteListener;
    /**
     * Supplies the ids to query, the expected row count and the limit, and is the list given to
     * onFilterPassed.
     */
    private final List<String> mRealUris;

    /**
     * run calls these synchronously on its own thread.
     */
    public interface CompleteListener {
        void onFilterPassed(@NonNull List<String> realUris);

        void onFilterFailed(@NonNull String method, @NonNull String uriString,
                            @Nullable Bundle changedData, @NonNull ArrayList<String> uris);
    }

    public DocFilterHandler(String method, String uriString, Bundle changeData, ArrayList<String> changeUris, List<String> realUris, CompleteListener completeListener) {
        mMethod = method;
        mUriString = uriString;
        mChangeData = changeData;
        mChangeUris = changeUris;
        mRealUris = realUris;
        mCompleteListener = completeListener;
    }

    /**
     * A null argument is left out of the bundle, so the provider gets no selection or no
     * arguments.
     */
    private Bundle createSqlQueryBundle(String selection, String[] selectionArgs) {
        Bundle queryArgs = new Bundle();
        if (selection != null) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        }
        if (selectionArgs != null) {
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        }
        return queryArgs;
    }

    /**
     * Builds the selection from "_id IN(", one placeholder per id and ")"; for 3 ids this is _id
     * IN(?,?,?), with the ids bound as selection arguments.
     */
    private String getFileSelection(int idCount) {
        return Joiner.join(ValueUtils.newStringBuilder("_id IN("), getPlaceholder(idCount), ")");
    }

    /**
     * For example, 3 gives "?,?,?"; lengths below 1 throw InvalidParameterException.
     */
    private String getPlaceholder(int length) {
        if (length < 1) {
            throw new InvalidParameterException(FormatUtils.concatInt("Invalid length:", length));
        }
        StringBuilder preparedPlaceholderBuilder = new StringBuilder();
        preparedPlaceholderBuilder.append('?');
        for (int j = 1; j < length; j++) {
            preparedPlaceholderBuilder.append(",?");
        }
        return preparedPlaceholderBuilder.toString();
    }

    @SuppressWarnings("StringBufferMayBeStringBuilder")
    private boolean needFilter(final Cursor cursor, final DocFilterConfig docFilterConfig) {
        if (cursor == null) {
            Logger2.error(TAG, "needFilter null cursor");
            return true;
        }
        if (docFilterConfig == null) {
            Logger2.error(TAG, "needFilter null docFilterConfig");
            return true;
        }

        // absFilePath holds the RELATIVE_PATH column.
        String absFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.RELATIVE_PATH));
        Logger2.debug(TAG, AlgorithmNames.concatStrings("absFilePath = ", absFilePath));
        if (docFilterConfig.blockedPath(absFilePath)) {
            return true;
        }

        String _data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
        Logger2.debug(TAG, AlgorithmNames.concatStrings("_data = ", _data));
        if (!docFilterConfig.allowedFile(_data)) {
            return true;
        }

        int media_type = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
        Logger2.debug(TAG, FormatUtils.concatInt("media_type = ", media_type));
        if (docFilterConfig.allowedType(media_type)) {
            return false;
        }
        int format = cursor.getInt(cursor.getColumnIndex(FIELD_FORMAT));
        Logger2.debug(TAG, FormatUtils.concatInt("format = ", format));
        if (docFilterConfig.allowedFormat(format)) {
            return false;
        }

        String _display_name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
        Logger2.debug(TAG, AlgorithmNames.concatStrings("_display_name = ", _display_name));
        return !docFilterConfig.allowedSuffix(_display_name);
    }

    private ArrayList<String> takeIds(String uriString, List<String> uris) {
        ArrayList<String> ids = new ArrayList<>(uris.size());
        for (String uri : uris) {
            if (uri.equals(uriString)) {
                ids.add("");
            } else if (uri.length() > uriString.length()) {
                ids.add(uri.substring(uriString.length() + 1));
            } else {
                ids.add("");
            }
        }
        return ids;
    }

    @Override
    public void run() {
        Map<String, DocFilterConfig> uri2DocFilters = SdpEnvironment.Holder.INSTANCE.uri2DocFilters;
        if (uri2DocFilters == null) {
            Logger2.error(TAG, "run null uri2DocFilters");
            mCompleteListener.onFilterFailed(mMethod, mUriString, mChangeData, mChangeUris);
            return;
        }
        DocFilterConfig docFilterConfig = uri2DocFilters.get(mUriString);
        if (docFilterConfig == null) {
            Logger2.error(TAG, "run null docFilterConfig");
            mCompleteListener.onFilterFailed(mMethod, mUriString, mChangeData, mChangeUris);
            return;
        }
        // ids keep the order and size of mRealUris; an empty mRealUris makes getPlaceholder throw
        // here, outside the try block below.
        String[] ids = takeIds(mUriString, mRealUris).toArray(new String[0]);
        Bundle queryArgs = createSqlQueryBundle(getFileSelection(ids.length), ids);
        String sqlLimitValue = ValueUtils.newStringBuilder("0,").append(mRealUris.size()).toString();
        // "0,N" means offset 0 and at most N rows, N being the number of requested URIs; the value
        // is stored under both the plain key and ContentResolver's SQL limit key.
        queryArgs.putString(QUERY_ARG_LIMIT, sqlLimitValue);
        queryArgs.putString("android:query-arg-sql-limit", sqlLimitValue);
        int filterCount;
        try (final Cursor cursor = ProviderUtils.queryOrThrow(Uri.parse(mUriString), null, queryArgs)) {
            Logger2.debug(TAG, "cursor = " + cursor);
            filterCount = 0;
            // The loop stops at the first row needFilter clears, so only leading filtered rows are
            // counted. With 3 URIs and rows filtered, kept, filtered, the count ends at 1 and the
            // check below fails.
            while (cursor != null && cursor.moveToNext() && needFilter(cursor, docFilterConfig)) {
                filterCount++;
            }
        } catch (Exception e) {
            Logger2.warn(TAG, CryptoHelper.concatException("deal with filter error, e = ", e));
            mCompleteListener.onFilterFailed(mMethod, mUriString, mChangeData, mChangeUris);
            return;
        }
        Logger2.info(TAG, LogFormatter.format("filterCount = ", filterCount, ", mRealUris.size() = ").append(mRealUris.size()).toString());

        // Passes only when every requested uri came back as a filtered row. Fewer rows, or a null
        // cursor from a timed-out query, fails. The passed callback receives mRealUris.
        if (filterCount != mRealUris.size()) {
            mCompleteListener.onFilterFailed(mMethod, mUriString, mChangeData, mChangeUris);
        } else {
            mCompleteListener.onFilterPassed(mRealUris);
        }
    }
}
