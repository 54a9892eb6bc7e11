/*
 * Answers content-provider queries that map numeric scene ids to display names. query treats each
 * projection entry as a scene id column, builds a one-row MatrixCursor and fills a column only
 * when a name is resolved. Ids that ManualPolicyManager reports as manual are looked up in its
 * name cache, falling back to scanning persisted facts of three types and caching the first match.
 * Those names get a fixed prefix and are added only when the default locale language is "zh".
 * Other ids go through SceneConfigManager's entries, which are loaded on first use when empty, and
 * the entry's name is then resolved as a string resource of this package. Insert, update, delete
 * and getType return 0 or null and change nothing.
 */
package com.oplus.metis.v2.scene;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.intent2.SceneConfigManager;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.entity.Fact;
import com.google.gson.Gson;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.manualpolicy.ManualPolicy;
import com.oplus.sdp.manualpolicy.ManualPolicyManager;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import com.oplus.sdp.log2.SceneUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Query scene name by sceneId, return Cursor.
 * The scene ids are passed as projection; the cursor has a single row with the scene name under each scene id column.
 */
public final class SceneContentProvider extends ContentProvider {
    /**
     * No setup happens here; scene configuration is loaded during the first query that finds the
     * entry map empty.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Always reports zero deleted rows and touches no data.
     */
    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    /**
     * @param uri uri
     * @param projection projection, sceneId
     * @param selection selection
     * @param selectionArgs selectionArgs
     * @param sortOrder sortOrder
     * @return Cursor cursor
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // With no projection there are no columns to fill, so null is returned instead of an empty
        // cursor, and callers must handle a null cursor.
        if (projection == null || projection.length == 0) {
            return null;
        }
        // A null or empty selection also makes the query return null, even when the projection
        // holds valid ids.
        if (selection == null || selection.length() == 0) {
            return null;
        }

        // Column names are the raw projection strings, so each column is named by its scene id
        // text. A column stays null unless a name is added below, and ids of zero or less keep
        // their column but never get a value.
        MatrixCursor matrixCursor = new MatrixCursor(projection);
        MatrixCursor.RowBuilder newRow = matrixCursor.newRow();

        // Filter out only the strings that represent numbers greater than 0
        List<String> numbers = new ArrayList<>();
        for (String sceneIdText : projection) {
            // Long.parseLong throws NumberFormatException for any non-numeric entry, and that
            // exception leaves query. For example, "0" and "-5" are dropped here while "12345" is
            // kept.
            if (Long.parseLong(sceneIdText) > 0) {
                numbers.add(sceneIdText);
            }
        }

        // Iterate and query scene name for each sceneId
        Iterator<String> it = numbers.iterator();
        while(it.hasNext()) {
            String sceneId = it.next();

            // Debug info
            SceneUtils.queryMetisInt("SceneContentProvider", "query sceneId: " + sceneId);

            ManualPolicyManager manualPolicyManager = ManualPolicyManager.InstanceHolder.instance;
            // Manual ids end with the continue below, so they never reach the config and resource
            // lookup.
            if (ManualPolicyManager.isManualSceneId(Long.parseLong(sceneId))) {
                // 手动触发流程，从缓存或手动解析的策略中获取场景名，仅中文环境下返回
                long manualSceneId = Long.parseLong(sceneId);
                // A non-empty cached name skips all three fact scans; an empty cached string
                // counts as a miss.
                String cachedName = manualPolicyManager.nameCache.get(manualSceneId);
                String manualSceneName = null;
                // The label lets each scan leave the whole if-else as soon as it matches, so later
                // fact types are not scanned once a name is found.
                lookup:
                if (cachedName != null && !cachedName.isEmpty()) {
                    manualSceneName = "\u5c0f\u5e03\u5efa\u8bae \u00b7 " + cachedName;
                } else {
                    // The first fact type is converted with covertToPolicy and the next two with
                    // covertToNewPolicy; null policies are skipped. The cache stores the bare
                    // name, and the prefix is added only to the returned text.
                    for (Fact fact : ContextAwarePersistent.SingletonHolder.INSTANCE.getAllFacts(17103)) {
                        ManualPolicy policy = ManualPolicyManager.covertToPolicy(fact);
                        if (policy != null) {
                            HashMap<Long, String> sceneNames = policy.sceneNames;
                            if (sceneNames.containsKey(manualSceneId)) {
                                manualPolicyManager.nameCache.put(manualSceneId, sceneNames.get(manualSceneId));
                                manualSceneName = "\u5c0f\u5e03\u5efa\u8bae \u00b7 " + sceneNames.get(manualSceneId);
                                break lookup;
                            }
                        }
                    }
                    for (Fact fact : ContextAwarePersistent.SingletonHolder.INSTANCE.getAllFacts(17105)) {
                        ManualPolicy policy = ManualPolicyManager.covertToNewPolicy(fact);
                        if (policy != null) {
                            HashMap<Long, String> sceneNames = policy.sceneNames;
                            if (sceneNames.containsKey(manualSceneId)) {
                                manualPolicyManager.nameCache.put(manualSceneId, sceneNames.get(manualSceneId));
                                manualSceneName = "\u5c0f\u5e03\u5efa\u8bae \u00b7 " + sceneNames.get(manualSceneId);
                                break lookup;
                            }
                        }
                    }
                    for (Fact fact : ContextAwarePersistent.SingletonHolder.INSTANCE.getAllFacts(17107)) {
                        ManualPolicy policy = ManualPolicyManager.covertToNewPolicy(fact);
                        if (policy != null) {
                            HashMap<Long, String> sceneNames = policy.sceneNames;
                            if (sceneNames.containsKey(manualSceneId)) {
                                manualPolicyManager.nameCache.put(manualSceneId, sceneNames.get(manualSceneId));
                                manualSceneName = "\u5c0f\u5e03\u5efa\u8bae \u00b7 " + sceneNames.get(manualSceneId);
                                break lookup;
                            }
                        }
                    }
                }
                // A name found here is cached even when the locale is not "zh", but it reaches the
                // row only for "zh"; otherwise the column stays null.
                if (manualSceneName != null && !StringsKt.isBlank(manualSceneName)
                        && Locale.getDefault().getLanguage().equals("zh")) {
                    newRow.add(sceneId, manualSceneName);
                    SceneUtils.queryMetisInt("SceneContentProvider", sceneId + "scenename:" + manualSceneName);
                }
                continue;
            }

            // 普通流程，从sceneConfig配置文件中获取sceneName后查询字符串资源
            SceneConfigManager sceneConfigManager = SceneConfigManager.INSTANCE;
            long configSceneId = Long.parseLong(sceneId);
            // The emptiness check runs for each id, so if loading leaves sceneEntries empty, every
            // later id repeats the load.
            if (SceneConfigManager.sceneEntries.isEmpty()) {
                sceneConfigManager.loadSceneConfig();
                // Reading and parsing the single-card asset happens while holding the manager's
                // monitor.
                synchronized (sceneConfigManager) {
                    Log.d("SceneConfigManager", "load single card config");
                    InputStream stream;
                    try {
                        stream = SdpApplication.appContext.getAssets().open("single_card_scene_config.json");
                    } catch (IOException e) {
                        // An IOException while opening the asset is rethrown unchecked and fails
                        // the whole query.
                        throw sneakyThrow(e);
                    }
                    String json = SceneUtils.readText(stream);
                    Object parsed;
                    // Blank JSON and parse errors both give a null config. A Gson exception is
                    // wrapped as a Kotlin Result failure, logged, and then replaced by null, so a
                    // bad asset only causes a warning.
                    if (!StringsKt.isBlank(json)) {
                        try {
                            parsed = new Gson().fromJson(json, SingleCardSceneConfig.class);
                        } catch (Throwable t) {
                            parsed = ResultKt.createFailure(t);
                        }
                        Throwable error = (parsed instanceof Result.Failure ? ((Result.Failure) parsed).exception : null);
                        if (error != null) {
                            Logger2.error("GsonExtensions",
                                    "fromJson " + String.valueOf(SingleCardSceneConfig.class) + " error:" + error);
                        }
                        if (parsed instanceof Result.Failure) {
                            parsed = null;
                        }
                    } else {
                        parsed = null;
                    }
                    SingleCardSceneConfig config = (SingleCardSceneConfig) parsed;
                    if (config == null) {
                        Log.w("SceneConfigManager", "load single card config from asset failed");
                    } else {
                        Log.i("SceneConfigManager", "load single card config version is " + config.getVersion());
                        // A successful parse sets only pendingIntents; sceneEntries is not changed
                        // in this block.
                        SceneConfigManager.pendingIntents = config.getIntentList();
                    }
                }
            }

            String sceneName;
            if (configSceneId <= 0L) {
                SceneUtils.logError("SceneConfigManager", "sceneId: " + configSceneId + " , return null");
                sceneName = null;
            } else {
                // Scene configs are keyed by the id rounded down to a multiple of 100
                long baseId = (int) (configSceneId / 100) * 100;
                SceneUtils.queryMetisValue("SceneConfigManager", "Find scene " + configSceneId + ", baseId:" + baseId);
                // A missing key and a null entry both leave sceneName null, so the id gets only a
                // log line and no value.
                if (!SceneConfigManager.sceneEntries.containsKey(baseId)) {
                    SceneUtils.queryMetisValue("SceneConfigManager", "scene config " + SceneConfigManager.sceneEntries);
                    sceneName = null;
                } else {
                    SceneEntry sceneEntry = (SceneEntry) SceneConfigManager.sceneEntries.get(baseId);
                    if (sceneEntry != null) {
                        sceneName = sceneEntry.getSceneName();
                    } else {
                        sceneName = null;
                    }
                }
            }

            SceneUtils.queryMetisValue("SceneContentProvider", "sceneName res name is : " + sceneName);
            if (sceneName != null && sceneName.length() > 0) {
                Context context = getContext();
                Integer resId = null;
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        // The configured scene name is used as a string resource name, not as
                        // display text. getIdentifier returns 0 when this package has no such
                        // string.
                        resId = Integer.valueOf(resources.getIdentifier(sceneName, "string", context.getPackageName()));
                    }
                }
                // resId is null when there is no context or resources and 0 when the resource is
                // not found; both cases log the status and add no value.
                if (resId != null && resId.intValue() > 0) {
                    String sceneNameTrans = null;
                    if (context != null) {
                        sceneNameTrans = context.getString(resId.intValue());
                    }

                    // Debug info
                    SceneUtils.queryMetisInt("SceneContentProvider", "SceneId " + sceneId + " with translated scene name is : " + sceneNameTrans);

                    // getString returns the text for the current locale, so these names follow the
                    // device language.
                    if (sceneNameTrans != null && sceneNameTrans.length() != 0) {
                        newRow.add(sceneId, sceneNameTrans);
                    } else {
                        SceneUtils.queryMetisStatus("SceneContentProvider", "Can not get scene name, sceneId: " + sceneId + ", sceneNameTrans empty.");
                    }
                } else {
                    SceneUtils.queryMetisStatus("SceneContentProvider", "Can not get scene name, sceneId: " + sceneId + ", resId: " + resId);
                }
            }
        }

        // The cursor always has exactly one row, even when no column received a value.
        return matrixCursor;
    }

    /**
     * Always reports zero updated rows and changes nothing.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr2) {
        return 0;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked at runtime, so the given checked exception is
        // thrown unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(e), so the compiler treats that branch as ending.
        throw (T) thrown;
    }
}
