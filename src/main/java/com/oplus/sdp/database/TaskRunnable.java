/*
 * Runs one deferred job per instance: the constructor stores an integer selector and two untyped
 * objects, and run() casts those objects to the types the selected case expects, so each selector
 * must be paired with matching target and argument types or run() fails with ClassCastException.
 * Most cases forward to a single call. Case 1 loads encrypted certificate, key and scene records
 * from SharedPreferences into a SceneManager and schedules their refresh. Case 9 filters Bluetooth
 * broadcasts into a car-connection collector, and case 11 posts JSON over HTTP and hands the reply
 * to a request tool, while any unlisted selector ends a trace context.
 */
package com.oplus.sdp.database;

import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import com.allawn.cryptography.EncryptException;
import com.allawn.cryptography.exception.BizDataNotFoundException;
import com.allawn.cryptography.exception.InvalidArgumentException;
import com.allawn.cryptography.exception.SceneNotFoundException;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.garberex.appcompat.reddot.COUIRedDotFrameLayout;
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo;
import com.heytap.nearx.tangramconfig.impl.InnerConfigUpdateListener;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.datacollector.UserIntentDataProvider;
import com.oplus.metis.v2.factstore.datacollect.deviceprofile.CarBluetoothDataCollector;
import com.oplus.metis.v2.util.PermissionUtilsKt;
import com.oplus.sdp.apprecommend2.GuaranteedIntentManager;
import com.oplus.sdp.bluetooth.BluetoothHelper;
import com.oplus.sdp.broadcast.ActionBroadcastAbility;
import com.oplus.sdp.broadcast.ActionBroadcastAbility.ActionCallback;
import com.oplus.sdp.broadcast.ActionBroadcastAbility.ActionReceiver;
import com.oplus.sdp.cell.MetroAwarenessCollector;
import com.oplus.sdp.certstore.CertRecordStore;
import com.oplus.sdp.concurrent.ThreadHolder;
import com.oplus.sdp.config.ConfigValue;
import com.oplus.sdp.config.CryptoConfig;
import com.oplus.sdp.config.CryptoSceneConfig;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto2.IntentMessageTask;
import com.oplus.sdp.crypto2.PeriodicScanTask;
import com.oplus.sdp.crypto2.SceneManager;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.format.LogFormatter;
import com.oplus.sdp.hash.HashUtils;
import com.oplus.sdp.intentservice.ExternalIntentHandler;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.keystore.LockHolder;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.CacheFiles;
import com.oplus.sdp.log2.SceneDataUtils;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.logcache.LogFacade;
import com.oplus.sdp.meituan.MeiTuanRequestTool;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.record.BizCert;
import com.oplus.sdp.record.KeyRecord;
import com.oplus.sdp.store.StoreState;
import com.oplus.sdp.tasks.FailureExecutorListener;
import com.oplus.sdp.taskapi.Task;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.utrace.sdk.CompletionType;
import com.oplus.utrace.sdk.UTrace;
import com.oplus.utrace.sdk.UTraceContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStoreException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

// Runs one of several deferred tasks, chosen by taskType, on target and argument.
public final class TaskRunnable implements Runnable {
    /**
     * Selector read once by run(); 0 to 11 pick a listed case, and any other value, negative ones
     * included, takes the default branch.
     */
    public final int taskType;
    /**
     * First payload, whose runtime type depends on taskType: for example an Intent for selectors 7
     * and 9, a SceneManager for 1, a trace context for the default branch.
     */
    public final Object target;
    /**
     * Second payload, cast beside target in run(); a null value passes through only where the
     * chosen case checks for it, such as the JSON string for selector 11.
     */
    public final Object argument;

    /**
     * Stores the three values without checking them, so a selector paired with the wrong payload
     * types only fails later, when run() casts them.
     */
    public TaskRunnable(int type, Object target, Object argument) {
        this.taskType = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Handles selector 9. Target is the broadcast Intent and argument the collector, whose
     * lastMacAddress, lastBtState, lastState and pendingBtState fields remember earlier broadcasts
     * between calls. Adapter turn-off reports the remembered car as disconnected; profile
     * connection changes and ACL link events are checked for permission, device, name and car
     * identity before handleStateChange gets the event time. Failures inside the car check are
     * caught into a Kotlin Result and logged rather than thrown.
     */
    private final void handleBluetoothIntent() {
        Parcelable parcelable = null;
        Intent intent = (Intent) this.target;
        CarBluetoothDataCollector carBluetoothDataCollector = (CarBluetoothDataCollector) this.argument;
        Intrinsics.checkNotNullParameter(intent, "$intent");
        Intrinsics.checkNotNullParameter(carBluetoothDataCollector, "this$0");
        StringBuilder m = new StringBuilder("BroadcastReceiver >>>>>>>>>>>>>>>action:");
        m.append(intent.getAction());
        SceneUtils.queryMetisInt("CarBluetoothDataCollector", m.toString());
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "android.bluetooth.adapter.action.STATE_CHANGED":
                    // Only the adapter-off value 10, which the log tags STATE_OFF, is acted on; a
                    // missing extra reads as Integer.MIN_VALUE and just returns.
                    if (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE) == 10) {
                        SceneUtils.queryMetisInt("CarBluetoothDataCollector", "STATE_OFF");
                        // Passes the collector's remembered carAddress with false; carAddress
                        // itself is not reset in this method.
                        carBluetoothDataCollector.updateConnection(carBluetoothDataCollector.carAddress, false);
                    }
                    return;
                case "oplus.intent.action.CONNECTION_STATE_CHANGED":
                // Both action spellings share one handler and read the same extras.
                case "oppo.intent.action.CONNECTION_STATE_CHANGED": {
                    // Without connect permission the device extra is never read, so the event is
                    // only logged and dropped.
                    if (!PermissionUtilsKt.hasBluetoothConnectPermissions()) {
                        SceneUtils.queryMetisStatus("CarBluetoothDataCollector", "actionForBtState hasBluetoothConnectPermissions = false");
                        return;
                    }
                    int state = Integer.MIN_VALUE;
                    // A failing extras read is logged and leaves state at Integer.MIN_VALUE, which
                    // the range check below treats as invalid.
                    try {
                        state = intent.getIntExtra("android.bluetooth.adapter.extra.CONNECTION_STATE", Integer.MIN_VALUE);
                    } catch (Exception e7) {
                        Logger2.error("IntentUtils", e7.toString());
                    }
                    SceneUtils.queryMetisInt("CarBluetoothDataCollector", "actionForBtStateChange-state:" + state);
                    long currentTimeMillis = System.currentTimeMillis();
                    // Only 0 and 2 go on, the values this branch treats as disconnected and
                    // connected, since handleStateChange receives state == 2; any other value,
                    // such as 1, is stored in pendingBtState and the event ends.
                    if (state != 0 && state != 2) {
                        SceneUtils.queryMetisStatus("CarBluetoothDataCollector", "invalid state");
                        carBluetoothDataCollector.pendingBtState = state;
                        return;
                    }
                    // A disconnect that follows a pending state of 1 is ignored.
                    if (state == 0 && carBluetoothDataCollector.pendingBtState == 1) {
                        // pendingBtState is written only by the invalid-state branch above, so
                        // after a 1 arrives every later 0 returns here until some other value
                        // outside 0 and 2 replaces it.
                        return;
                    }
                    try {
                        // Read under the same guard as the state; a failure leaves parcelable
                        // null, and the null check below then drops the event.
                        parcelable = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    } catch (Exception e7) {
                        Logger2.error("IntentUtils", e7.toString());
                    }
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) parcelable;
                    // Drops events without a device or a device name, and repeats whose address
                    // and state both equal the last accepted event; for example two connected
                    // broadcasts in a row for one address reach handleStateChange only once.
                    if (bluetoothDevice == null) {
                        SceneUtils.queryMetisStatus("CarBluetoothDataCollector", "actionForBtState: device is null");
                        return;
                    } else if (bluetoothDevice.getName() == null) {
                        SceneUtils.queryMetisStatus("CarBluetoothDataCollector", "actionForBtState: device name is null");
                        return;
                    } else if (Intrinsics.areEqual(bluetoothDevice.getAddress(), carBluetoothDataCollector.lastMacAddress) && carBluetoothDataCollector.lastBtState == state) {
                        SceneUtils.queryMetisValue("CarBluetoothDataCollector", "actionForBtStateChange,same device&state,return");
                        return;
                    }
                    // Memory is updated before the car check, so a non-car device still replaces
                    // the last address and state used by the duplicate check above.
                    carBluetoothDataCollector.lastBtState = state;
                    String address = bluetoothDevice.getAddress();
                    Intrinsics.checkNotNullExpressionValue(address, "getAddress(...)");
                    carBluetoothDataCollector.lastMacAddress = address;
                    Object result;
                    // The car check runs inside a Result-style try so that any Throwable from name
                    // matching or device lookup is logged and never escapes run().
                    try {
                        String name = bluetoothDevice.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                        // Known car names are checked first; only on a miss are the helper's and
                        // collector's device checks tried, and a device found that way is
                        // remembered by name only when the state is 2 (connected).
                        boolean isCarName = carBluetoothDataCollector.isCarName(name);
                        if (!isCarName) {
                            isCarName = BluetoothHelper.isCarBluetooth(bluetoothDevice) || carBluetoothDataCollector.isCarDevice(bluetoothDevice);
                            if (isCarName && state == 2) {
                                String name2 = bluetoothDevice.getName();
                                Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                                carBluetoothDataCollector.saveCarName(name2);
                            }
                        }
                        SceneUtils.queryMetisInt("CarBluetoothDataCollector", "actionForBtStateChange,device.name:" + bluetoothDevice.getName() + ",isCarBt:" + isCarName);
                        if (isCarName) {
                            // Passes the time captured before the device checks, so the reported
                            // moment is when handling started, not when the checks finished.
                            carBluetoothDataCollector.handleStateChange(currentTimeMillis, state == 2);
                        }
                        result = Unit.INSTANCE;
                    } catch (Throwable th) {
                        result = ResultKt.createFailure(th);
                    }
                    // createFailure wraps the Throwable in Result.Failure; unwrapping it here is
                    // how the failure path is detected, since success leaves Unit.
                    Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                    if (failure != null) {
                        SceneUtils.queryMetisStatus("CarBluetoothDataCollector", MiscUtils.appendErrorMessage(failure, new StringBuilder("onFailure: ")));
                    }
                    return;
                }
                case "android.bluetooth.device.action.ACL_CONNECTED":
                case "android.bluetooth.device.action.ACL_DISCONNECTED": {
                    // ACL link-up and link-down share one handler; the action itself, not an
                    // extra, decides connected versus disconnected.
                    if (!PermissionUtilsKt.hasBluetoothConnectPermissions()) {
                        SceneUtils.queryMetisStatus("CarBluetoothDataCollector", "actionForAclDisconnected hasBluetoothConnectPermissions = false");
                        return;
                    }
                    try {
                        parcelable = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    } catch (Exception e7) {
                        Logger2.error("IntentUtils", e7.toString());
                    }
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) parcelable;
                    if (bluetoothDevice == null) {
                        SceneUtils.queryMetisStatus("CarBluetoothDataCollector", "actionForAclDisconnected: device is null");
                        return;
                    } else if (bluetoothDevice.getName() == null) {
                        SceneUtils.queryMetisStatus("CarBluetoothDataCollector", "actionForAclDisconnected: device name is null");
                        return;
                    }
                    // True only for ACL_CONNECTED, so a link-down event carries false through
                    // every call below.
                    boolean areEqual = Intrinsics.areEqual(intent.getAction(), "android.bluetooth.device.action.ACL_CONNECTED");
                    StringBuilder m2 = new StringBuilder("lastMacAddress: ");
                    m2.append(carBluetoothDataCollector.lastMacAddress);
                    m2.append(", macAddress: ");
                    m2.append(bluetoothDevice.getAddress());
                    SceneUtils.queryMetisValue("CarBluetoothDataCollector", m2.toString());
                    Object result;
                    try {
                        String name = bluetoothDevice.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                        boolean isCarName = carBluetoothDataCollector.isCarName(name);
                        if (!isCarName) {
                            isCarName = BluetoothHelper.isCarBluetooth(bluetoothDevice) || carBluetoothDataCollector.isCarDevice(bluetoothDevice);
                            if (isCarName && areEqual) {
                                String name2 = bluetoothDevice.getName();
                                Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                                carBluetoothDataCollector.saveCarName(name2);
                            }
                        }
                        SceneUtils.queryMetisInt("CarBluetoothDataCollector", "isCarBt: " + isCarName + ", lastState: " + carBluetoothDataCollector.lastState + ", currConnectState: " + areEqual + ",device.name:" + bluetoothDevice.getName());
                        if (isCarName) {
                            String address = bluetoothDevice.getAddress();
                            Intrinsics.checkNotNullExpressionValue(address, "getAddress(...)");
                            // Passes true only when the link came up and the collector does not
                            // already report a connection; a link-down, or a link-up while already
                            // connected, passes false.
                            carBluetoothDataCollector.updateConnection(address, areEqual && !carBluetoothDataCollector.isConnected());
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        // Unlike the connection-state branch, updateConnection above has already
                        // run before this duplicate check, and the comparison uses the boolean
                        // lastState rather than lastBtState; both branches share lastMacAddress
                        // but keep separate state fields.
                        if (Intrinsics.areEqual(bluetoothDevice.getAddress(), carBluetoothDataCollector.lastMacAddress) && carBluetoothDataCollector.lastState == areEqual) {
                            SceneUtils.queryMetisValue("CarBluetoothDataCollector", "actionForAclStateChange,same device&state,return");
                            return;
                        }
                        String address2 = bluetoothDevice.getAddress();
                        Intrinsics.checkNotNullExpressionValue(address2, "getAddress(...)");
                        // Address and state are stored for any device, car or not, once the event
                        // differs from the last one.
                        carBluetoothDataCollector.lastMacAddress = address2;
                        carBluetoothDataCollector.lastState = areEqual;
                        if (isCarName) {
                            carBluetoothDataCollector.handleStateChange(currentTimeMillis, areEqual);
                        }
                        result = Unit.INSTANCE;
                    } catch (Throwable th) {
                        result = ResultKt.createFailure(th);
                    }
                    Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                    if (failure != null) {
                        SceneUtils.queryMetisStatus("CarBluetoothDataCollector", MiscUtils.appendErrorMessage(failure, new StringBuilder("actionForAclDisconnected fail,msg:")));
                    }
                    return;
                }
                default:
                    return;
            }
        }
    }

    /**
     * Casts target and argument for the selected case and runs it; each case returns after its
     * work, so none falls into the next, and where Kotlin parameter checks appear a null payload
     * throws NullPointerException before any work.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            // Target is a command Runnable run on the current thread; argument only goes to
            // LogFormatter.format before the command runs.
            case 0: {
                Runnable runnable = (Runnable) this.target;
                LogFormatter.format(this.argument);
                Intrinsics.checkNotNullParameter(runnable, "$command");
                runnable.run();
                return;
            }
            // Initialises crypto state for a SceneManager in four ordered stages: business
            // certificates, registered local keys, refresh scheduling, then cached scene data.
            // Later stages read what earlier ones stored, such as certModifiedTime,
            // keyModifiedTime, the records map and the set of certificates applied from storage,
            // so the stages cannot be reordered.
            case 1: {
                SceneManager sceneManager = (SceneManager) this.target;
                CryptoConfig cryptoConfig = (CryptoConfig) this.argument;
                Context context = sceneManager.context;
                StoreState storeState = sceneManager.certStore;
                HashMap hashMap = sceneManager.hostHashes;
                // A leftover certificate cache file is deleted if present; the delete result is
                // only logged and does not change the flow.
                File resolveFile = CacheFiles.resolveFile(context, "allbizcerts");
                if (resolveFile.exists()) {
                    StringBuilder m = new StringBuilder("loadAllBizCertRecordInSP old BIZ_CERTS_FILE delete: ");
                    m.append(resolveFile.delete());
                    Logger2.info("Util", m.toString());
                }
                SecretKey secretKey;
                // A keystore failure leaves secretKey null, and then the records of every known
                // host are removed instead of read.
                try {
                    secretKey = LockHolder.getOrCreateKey(context, "pki_sdk_all_bizCerts_alias_v2", "pki_sdk_biz_certs_sp");
                } catch (KeyStoreException e7) {
                    Logger2.error("Util", "loadAllBizCertRecordInSP secretKey get error, unable to read biz certs. " + e7);
                    secretKey = null;
                }
                // Collects business names whose stored certificate was decrypted and applied;
                // stage three uses it to avoid storing those certificates again.
                HashSet<String> hashSet = new HashSet<>();
                if (secretKey == null) {
                    CertRecordStore.removeRecords(hashMap.keySet(), context);
                } else {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("pki_sdk_biz_certs_sp", 0);
                    // sha256_host holds an encrypted JSON object that maps each business name to a
                    // hash of its host.
                    String string = sharedPreferences.getString("sha256_host", "");
                    JSONObject decryptHashHostToJSONObject = null;
                    if (!string.equals("")) {
                        try {
                            decryptHashHostToJSONObject = new JSONObject(CertRecordStore.decryptString(string, secretKey));
                        } catch (InvalidArgumentException | JSONException | EncryptException e8) {
                            Logger2.error("Util", "decryptHashHostToJSONObject decrypt error. " + e8);
                        }
                    }
                    // A missing or undecryptable host map is treated as empty, so every current
                    // host then counts as new and its records are removed below.
                    if (decryptHashHostToJSONObject == null) {
                        decryptHashHostToJSONObject = new JSONObject();
                    }
                    // hashSet2 gets names whose stored host hash still matches the current host,
                    // and hashSet3 gets names that are stale, unreadable or new; hashMap2 starts
                    // as a copy of the current hosts and loses each stored name, so afterwards it
                    // holds only hosts with no stored entry.
                    HashSet<String> hashSet2 = new HashSet<>();
                    HashSet<String> hashSet3 = new HashSet<>();
                    HashMap hashMap2 = new HashMap(hashMap);
                    Iterator<String> it = decryptHashHostToJSONObject.keys();
                    while (it.hasNext()) {
                        String next = it.next();
                        try {
                            String string2 = decryptHashHostToJSONObject.getString(next);
                            // For example, stored {a: h1, b: h2} with current hosts {a, c}, where
                            // hashHost of a's host equals h1: a goes to hashSet2, b to hashSet3,
                            // and c stays in hashMap2 and joins hashSet3 below.
                            if (hashMap2.containsKey(next) && string2.equals(HashUtils.hashHost((String) hashMap2.get(next)))) {
                                hashSet2.add(next);
                            } else {
                                hashSet3.add(next);
                            }
                        } catch (JSONException unused) {
                            hashSet3.add(next);
                        }
                        hashMap2.remove(next);
                    }
                    hashSet3.addAll(hashMap2.keySet());
                    boolean isEmpty = hashSet3.isEmpty();
                    HashMap<String, String> hashMap3 = new HashMap<>();
                    // Any stale or new host rewrites the host map from all current hosts and
                    // removes records for those names; if re-encryption fails the string becomes
                    // empty and the map is left out of the rewritten prefs.
                    if (!isEmpty) {
                        try {
                            string = CertRecordStore.encryptHostMap(hashMap, secretKey);
                        } catch (InvalidArgumentException | JSONException | EncryptException e8) {
                            Logger2.warn("Util", "loadAllBizCertRecordInSP re-encrypt hash host error. " + e8);
                            string = "";
                        }
                        CertRecordStore.removeRecords(hashSet3, context);
                    }
                    // hashMap3 collects the entries to keep; only values that still decrypt and
                    // apply are copied into it.
                    if (!string.equals("")) {
                        hashMap3.put("sha256_host", string);
                    }
                    // Only names with a matching host are read; a record that fails to decrypt or
                    // parse, or whose business has no cert in storeState, stays out of hashMap3
                    // and so disappears when prefs are replaced.
                    for (String str2 : hashSet2) {
                        String string3 = sharedPreferences.getString(str2, "");
                        if (!string3.equals("")) {
                            boolean applied;
                            try {
                                BizCert parseBizCert = CertRecordStore.parseBizCert(CertRecordStore.decryptString(string3, secretKey), str2, context);
                                BizCert cert = storeState.getCert(str2);
                                if (cert != null && parseBizCert != null) {
                                    cert.applyCert(parseBizCert);
                                    applied = true;
                                } else {
                                    applied = false;
                                }
                            } catch (BizDataNotFoundException | InvalidArgumentException | JSONException | EncryptException e9) {
                                Logger2.error("Util", "extractBizCert read " + str2 + " record error. " + e9);
                                applied = false;
                            }
                            if (applied) {
                                hashMap3.put(str2, string3);
                                hashSet.add(str2);
                            }
                        }
                    }
                    // modifiedDate is an encrypted count of milliseconds; zero or an unreadable
                    // value leaves certModifiedTime unchanged and drops the entry.
                    String string4 = sharedPreferences.getString("modifiedDate", "");
                    if (!string4.equals("")) {
                        try {
                            long longValue = Long.parseLong(CertRecordStore.decryptString(string4, secretKey));
                            if (longValue != 0L) {
                                // Written under certLock because stage three reads
                                // certModifiedTime under the same lock.
                                synchronized (storeState.certLock) {
                                    storeState.certModifiedTime = longValue;
                                }
                                hashMap3.put("modifiedDate", string4);
                            }
                        } catch (InvalidArgumentException | JSONException | EncryptException | NumberFormatException e10) {
                            Logger2.error("Util", "loadAllBizCertRecordInSP load modified date fail. " + e10);
                        }
                    }
                    // Prefs are rewritten when any host changed or when some entry was dropped,
                    // for example 5 stored entries of which only 4 were kept.
                    if (!isEmpty || hashMap3.size() != sharedPreferences.getAll().size()) {
                        CertRecordStore.replacePrefs(sharedPreferences, hashMap3);
                    }
                }
                Context context2 = sceneManager.context;
                HashSet hashSet4 = sceneManager.appKeys;
                StoreState storeState2 = sceneManager.certStore;
                HashMap hashMap4 = sceneManager.hostHashes;
                String str4 = sceneManager.extraKey;
                // Stage two: a leftover key cache file is deleted the same way as the certificate
                // file above.
                File resolveFile2 = CacheFiles.resolveFile(context2, "allregisterkeysrecord");
                if (resolveFile2.exists()) {
                    StringBuilder m2 = new StringBuilder("readAllLocalKeysRecordInSP old REGISTER_KEY_FILE delete: ");
                    m2.append(resolveFile2.delete());
                    Logger2.info("Util", m2.toString());
                }
                try {
                    // Unlike stage one, a keystore failure here skips the whole stage and leaves
                    // the key prefs untouched.
                    SecretKey orCreateKey = LockHolder.getOrCreateKey(context2, "pki_sdk_all_localKeys_alias_v2", "pki_sdk_register_local_key_sp");
                    SharedPreferences sharedPreferences2 = context2.getSharedPreferences("pki_sdk_register_local_key_sp", 0);
                    Map<String, ?> all = sharedPreferences2.getAll();
                    if (!all.isEmpty()) {
                        HashMap<String, String> hashMap5 = new HashMap<>();
                        for (String key : all.keySet()) {
                            String string5 = sharedPreferences2.getString(key, "");
                            if (string5.equals("")) {
                                Logger2.error("Util", "readAllLocalKeysRecordInSP corrupted data, discard this record.");
                            } else {
                                try {
                                    String decryptString = CertRecordStore.decryptString(string5, orCreateKey);
                                    // modifiedDate sets keyModifiedTime; every other key must
                                    // decrypt to a record whose bizName equals the key, otherwise
                                    // the record is logged as altered and dropped.
                                    if (key.equals("modifiedDate")) {
                                        long longValue2 = Long.parseLong(decryptString);
                                        if (longValue2 != 0L) {
                                            synchronized (storeState2.keyLock) {
                                                storeState2.keyModifiedTime = longValue2;
                                            }
                                            hashMap5.put(key, string5);
                                        }
                                    } else {
                                        KeyRecord parseLocalKeyRecord = CertRecordStore.parseLocalKeyRecord(decryptString, context2, hashSet4, hashMap4, str4);
                                        if (parseLocalKeyRecord != null) {
                                            String str5 = parseLocalKeyRecord.bizName;
                                            if (!key.equals(str5)) {
                                                Logger2.warn("Util", "readAllLocalKeysRecordInSP the record have been illegally altered, biz = " + str5 + ", k = " + key);
                                            } else {
                                                // The put holds both the store's monitor and
                                                // mapLock; the later read of records in stage four
                                                // holds only mapLock.
                                                synchronized (storeState2) {
                                                    synchronized (storeState2.mapLock) {
                                                        storeState2.records.put(str5, parseLocalKeyRecord);
                                                    }
                                                }
                                                hashMap5.put(str5, string5);
                                            }
                                        }
                                    }
                                } catch (InvalidArgumentException | JSONException | NumberFormatException | EncryptException e11) {
                                    Logger2.error("Util", "readAllLocalKeysRecordInSP error parsing a record. " + e11);
                                }
                            }
                        }
                        // If nothing survived, or only the date survived, the whole key file is
                        // deleted; otherwise it is rewritten only when some entry was dropped.
                        if (!hashMap5.isEmpty() && (hashMap5.size() != 1 || !hashMap5.containsKey("modifiedDate"))) {
                            if (hashMap5.size() != all.size()) {
                                CertRecordStore.replacePrefs(sharedPreferences2, hashMap5);
                            }
                        } else {
                            context2.deleteSharedPreferences("pki_sdk_register_local_key_sp");
                        }
                    }
                } catch (KeyStoreException e12) {
                    Logger2.error("Util", "readAllLocalKeysRecordInSP secretKey generation error, unable to read register pub key record. " + e12);
                }
                // Stage three works on a copy of every business name that has a host, so the
                // scheduled tasks hold their own set.
                HashSet<String> hashSet5 = new HashSet<>(sceneManager.hostHashes.keySet());
                int i7 = cryptoConfig.expireSeconds;
                StoreState storeState3 = sceneManager.certStore;
                long certModifiedTime;
                synchronized (storeState3.certLock) {
                    certModifiedTime = storeState3.certModifiedTime;
                }
                // Seconds left before certificates expire. For example expireSeconds 86400 and a
                // last change 1000 s ago give 85400, so the refresh is posted 85400000 ms later;
                // -1 (never stored) or an elapsed time beyond the limit gives a negative value and
                // refreshes at once.
                int intValue = certModifiedTime == -1L ? -1 : i7 - ((int) ((System.currentTimeMillis() - certModifiedTime) / 1000L));
                if (intValue < 0) {
                    Logger2.info("CryptoCore", "initCertUpgrade upgrade the biz certificate immediately");
                    // Refreshes all hosts now, then posts a periodic scan on the main handler a
                    // full expireSeconds later.
                    sceneManager.refreshScenes(hashSet5);
                    PeriodicScanTask periodicScanTask = new PeriodicScanTask(sceneManager, hashSet5, i7);
                    SceneUtils.getMainHandler().postDelayed(periodicScanTask, i7 * 1000L);
                } else {
                    // Names whose certificates did not load from storage have their scenes looked
                    // up and stored with modified time -1; then one task is posted for when the
                    // remaining seconds run out.
                    HashSet<String> hashSet6 = new HashSet<>(hashSet5);
                    hashSet6.removeAll(hashSet);
                    HashSet scenesListByBizName = sceneManager.getScenesListByBizName(hashSet6);
                    if (!scenesListByBizName.isEmpty()) {
                        try {
                            CertRecordStore.storeCerts(sceneManager.context, scenesListByBizName, sceneManager.certStore, -1L);
                        } catch (KeyStoreException e13) {
                            Logger2.error("CryptoCore", "initCertUpgrade failed to store the downloaded certificate record locally. " + e13);
                        }
                    }
                    Logger2.info("CryptoCore", "initCertUpgrade upgrade the biz certificate after " + intValue + " seconds");
                    IntentMessageTask intentMessageTask = new IntentMessageTask(sceneManager, hashSet5, i7, 0);
                    SceneUtils.getMainHandler().postDelayed(intentMessageTask, intValue * 1000L);
                }
                // Stage four compares the manager's app keys with the records loaded in stage two,
                // using keyModifiedTime for the age.
                HashSet hashSet7 = sceneManager.appKeys;
                StoreState storeState4 = sceneManager.certStore;
                Set keySet;
                synchronized (storeState4.mapLock) {
                    keySet = storeState4.records.keySet();
                }
                StoreState storeState5 = sceneManager.certStore;
                long keyModifiedTime;
                synchronized (storeState5.keyLock) {
                    keyModifiedTime = storeState5.keyModifiedTime;
                }
                // 15724800 seconds are 182 days.
                int longValue3 = keyModifiedTime != -1L ? 15724800 - ((int) ((System.currentTimeMillis() - keyModifiedTime) / 1000L)) : -1;
                // Past the limit, or with no stored time, every app key is registered again with
                // false; within it only keys missing from the records are registered, with true.
                // For example keys {x, y} and records {x} register only y.
                if (longValue3 < 0) {
                    if (!hashSet7.isEmpty()) {
                        Logger2.info("CryptoCore", "initKeyRegister register all application public key immediately");
                        sceneManager.registerAppKeys(hashSet7, false);
                    }
                } else {
                    HashSet hashSet8 = new HashSet();
                    if (hashSet7 != null) {
                        hashSet8.addAll(hashSet7);
                    }
                    if (keySet != null) {
                        hashSet8.removeAll(keySet);
                    }
                    if (!hashSet8.isEmpty()) {
                        Logger2.info("CryptoCore", "initKeyRegister register the new application public key immediately");
                        sceneManager.registerAppKeys(hashSet8, true);
                    }
                }
                // Scene data is kept only for businesses whose certificate loaded in stage one or
                // that the manager lists as pending.
                HashSet<String> hashSet9 = new HashSet<>(hashSet);
                hashSet9.addAll(sceneManager.pendingBiz);
                Map<String, ConfigValue> map = null;
                // An interrupt before loading leaves map null, so no scene values are installed
                // and the scene file is left as is.
                if (Thread.currentThread().isInterrupted()) {
                    Logger2.info("SceneUtil", "loadLocalSceneDataInSP current thread interrupted.");
                } else {
                    Context context3 = sceneManager.context;
                    // With no eligible business the scene file is deleted outright.
                    if (hashSet9.isEmpty()) {
                        context3.deleteSharedPreferences("pki_sdk_crypto_scene_data_sp");
                    } else {
                        SecretKey secretKey2 = null;
                        boolean keyLoaded = true;
                        try {
                            secretKey2 = LockHolder.getOrCreateKey(context3, "pki_sdk_scene_data_sp_alias", "pki_sdk_crypto_scene_data_sp");
                        } catch (KeyStoreException e14) {
                            Logger2.warn("SceneUtil", "loadLocalSceneDataInSP get secret key error. " + e14);
                            // The scene file is deleted because its entries cannot be decrypted
                            // without the key.
                            context3.deleteSharedPreferences("pki_sdk_crypto_scene_data_sp");
                            keyLoaded = false;
                        }
                        if (keyLoaded) {
                            SharedPreferences sharedPreferences3 = context3.getSharedPreferences("pki_sdk_crypto_scene_data_sp", 0);
                            Map<String, ?> all2 = sharedPreferences3.getAll();
                            if (!all2.isEmpty()) {
                                HashMap<String, ConfigValue> hashMap6 = new HashMap<>();
                                HashMap<String, String> hashMap7 = new HashMap<>();
                                boolean interrupted = false;
                                Iterator<String> it2 = all2.keySet().iterator();
                                while (it2.hasNext()) {
                                    String next2 = it2.next();
                                    // Record keys have the form "<biz>:s:<scene>".
                                    String[] split = next2.split(":s:");
                                    // Keys without exactly one separator are rejected; for example
                                    // a:s:b:s:c splits into three parts and a:s: into one.
                                    if (split.length != 2) {
                                        split = null;
                                    }
                                    if (split == null) {
                                        Logger2.info("SceneUtil", "loadLocalSceneDataInSP invalid biz, discard this record.");
                                        continue;
                                    }
                                    String str7 = split[0];
                                    String str8 = split[1];
                                    Logger2.info("SceneUtil", "loadLocalSceneDataInSP load sceneData(" + str7 + ", " + str8 + ").");
                                    // Each skip from here on drops the record because it is never
                                    // copied into hashMap7, which becomes the file's new content.
                                    if (!hashSet9.contains(str7)) {
                                        Logger2.info("SceneUtil", "loadLocalSceneDataInSP invalid biz, discard this record.");
                                        continue;
                                    }
                                    CryptoSceneConfig sceneConfig;
                                    try {
                                        sceneConfig = sceneManager.getSceneConfig(str8);
                                    } catch (SceneNotFoundException unused2) {
                                        Logger2.info("SceneUtil", "loadLocalSceneDataInSP invalid scene, discard this record.");
                                        continue;
                                    }
                                    String string6 = sharedPreferences3.getString(next2, "");
                                    if (string6.equals("")) {
                                        Logger2.error("SceneUtil", "loadLocalSceneDataInSP corrupted data, discard this record.");
                                        continue;
                                    }
                                    try {
                                        JSONObject jSONObject = new JSONObject(SceneDataUtils.decryptSceneData(string6, secretKey2));
                                        // Scenes whose config lacks longTermReuse are dropped even
                                        // when they decrypt.
                                        if (!sceneConfig.longTermReuse) {
                                            Logger2.info("SceneUtil", "loadLocalSceneDataInSP no long-term reuse requirements, discard this record.");
                                            continue;
                                        }
                                        if (!SceneDataUtils.validateScene(jSONObject, str7, sceneConfig, sceneManager.certStore, sceneManager.getBizHash(str7))) {
                                            continue;
                                        }
                                        ConfigValue parseConfigValue = SceneDataUtils.parseConfigValue(jSONObject, sceneConfig, (String) sceneManager.hostHashes.get(str7), sceneManager.extraKey);
                                        if (parseConfigValue == null) {
                                            continue;
                                        }
                                        // Values are stored under the key rebuilt by
                                        // buildSceneKey, which the install loop below splits on
                                        // the same separator.
                                        String buildSceneKey = SceneDataUtils.buildSceneKey(str7, str8);
                                        hashMap6.put(buildSceneKey, parseConfigValue);
                                        hashMap7.put(buildSceneKey, string6);
                                    } catch (InvalidArgumentException | JSONException | EncryptException e15) {
                                        Logger2.error("SceneUtil", "loadLocalSceneDataInSP load a sceneData record error. " + e15);
                                    }
                                    // Interrupt is checked after each record; breaking out leaves
                                    // map null, so neither the file nor the manager changes.
                                    if (Thread.currentThread().isInterrupted()) {
                                        Logger2.info("SceneUtil", "loadLocalSceneDataInSP current thread interrupted.");
                                        interrupted = true;
                                        break;
                                    }
                                }
                                if (!interrupted) {
                                    // Rewrites the file only when some record was dropped, and
                                    // clears it when none survived.
                                    if (hashMap7.size() != sharedPreferences3.getAll().size()) {
                                        if (hashMap7.isEmpty()) {
                                            sharedPreferences3.edit().clear().apply();
                                        } else {
                                            SharedPreferences.Editor edit = sharedPreferences3.edit();
                                            edit.clear();
                                            for (String str9 : hashMap7.keySet()) {
                                                edit.putString(str9, hashMap7.get(str9));
                                            }
                                            edit.apply();
                                        }
                                    }
                                    map = hashMap6;
                                }
                            }
                        }
                    }
                }
                // For each loaded value, under the manager's lock, the value is put into the
                // worker map for its business and a concurrent TaskRunnable with selector 0 is
                // posted on the main handler after the value's delayMillis.
                if (map != null) {
                    for (Map.Entry<String, ConfigValue> entry : map.entrySet()) {
                        String[] split2 = entry.getKey().split(":s:");
                        if (split2.length != 2) {
                            split2 = null;
                        }
                        if (split2 != null) {
                            String str10 = split2[0];
                            synchronized (sceneManager.lock) {
                                ThreadHolder threadHolder = sceneManager.threads;
                                ConfigValue configValue = entry.getValue();
                                threadHolder.worker.put(str10, configValue);
                                threadHolder.mainHandler.postDelayed(new com.oplus.sdp.concurrent.TaskRunnable(0, threadHolder, str10, configValue), configValue.delayMillis);
                            }
                        }
                    }
                }
                Logger2.info("CryptoCore", "initCryptoResource finish");
                return;
            }
            // Adds the hint view in argument as a child of the frame layout in target.
            case 2:
                ((COUIRedDotFrameLayout) this.target).addView((COUIHintRedDot) this.argument);
                return;
            // Forwards the config version info to the listener's after-update hook.
            case 3:
                ((InnerConfigUpdateListener) this.target).notifyConfigUpdateAfter((ConfigVersionInfo) this.argument);
                return;
            // Passes the provider and the content values to the provider's static handler,
            // provider first.
            case 4:
                UserIntentDataProvider.handleValues((UserIntentDataProvider) this.target, (ContentValues) this.argument);
                return;
            // The manager comes from a lazy holder; when it yields null the intent is dropped
            // without a log.
            case 5: {
                ExternalIntentHandler intentHandler = (ExternalIntentHandler) this.target;
                PantanalIntent pantanalIntent = (PantanalIntent) this.argument;
                Intrinsics.checkNotNullParameter(intentHandler, "this$0");
                Intrinsics.checkNotNullParameter(pantanalIntent, "$pantanalIntent");
                GuaranteedIntentManager value = (GuaranteedIntentManager) intentHandler.guaranteedManager.getValue();
                if (value != null) {
                    value.addExternalIntent(pantanalIntent);
                }
                return;
            }
            // Reports the task's error code and message to the listener held by the failure
            // listener.
            case 6: {
                FailureExecutorListener failureExecutorListener = (FailureExecutorListener) this.target;
                Task executableTask = (Task) this.argument;
                Intrinsics.checkNotNullParameter(failureExecutorListener, "this$0");
                Intrinsics.checkNotNullParameter(executableTask, "$task");
                failureExecutorListener.listener.onError(executableTask.getErrorCode(), executableTask.getErrorMessage());
                return;
            }
            // Dispatches a broadcast to every callback whose action list contains this action;
            // matches are first copied into a new LinkedHashMap, so callbacks run in the map's
            // insertion order over a copy rather than the shared map.
            case 7: {
                Intent intent = (Intent) this.target;
                Context context4 = (Context) this.argument;
                // Reads the receiver's static default through a null reference, which throws nothing.
                int receiverState = ((ActionReceiver) null).DEFAULT_VALUE;
                String action2 = intent.getAction();
                if (action2 != null) {
                    String message = "onReceive action = " + action2;
                    Intrinsics.checkNotNullParameter(message, "msg");
                    LogFacade.debug("DataCollector_ActionBasedBroadcastAbility", message);
                    LinkedHashMap<?, ?> linkedHashMap = ActionBroadcastAbility.callbackActions;
                    LinkedHashMap<Object, Object> linkedHashMap2 = new LinkedHashMap<>();
                    for (Map.Entry<?, ?> entry2 : linkedHashMap.entrySet()) {
                        if (((List) entry2.getValue()).contains(action2)) {
                            linkedHashMap2.put(entry2.getKey(), entry2.getValue());
                        }
                    }
                    Iterator<Map.Entry<Object, Object>> it3 = linkedHashMap2.entrySet().iterator();
                    while (it3.hasNext()) {
                        ((ActionCallback) it3.next().getKey()).onActionReceived(context4, intent);
                    }
                }
                return;
            }
            // Passes the string argument and the individual to OntologyUtils.processIndividual,
            // string first.
            case 8: {
                Individual individual = (Individual) this.target;
                OntologyUtils.processIndividual((String) this.argument, individual);
                return;
            }
            // The Bluetooth case lives in its own method because of its length; see
            // handleBluetoothIntent.
            case 9:
                handleBluetoothIntent();
                return;
            // Label changes run inside a Result-style catch, so any Throwable is logged through
            // updateMetisValue instead of escaping to the running thread.
            case 10: {
                MetroAwarenessCollector metroAwarenessCollector = (MetroAwarenessCollector) this.target;
                List list = (List) this.argument;
                Intrinsics.checkNotNullParameter(metroAwarenessCollector, "this$0");
                Intrinsics.checkNotNullParameter(list, "$facts");
                Object result;
                try {
                    MetroAwarenessCollector.handleLabelChange(metroAwarenessCollector, list);
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (failure != null) {
                    SceneUtils.updateMetisValue("MetroAwarenessCollector", MiscUtils.appendErrorMessage(failure, new StringBuilder("handleLabelChange error: ")));
                }
                return;
            }
            // Posts the JSON string in argument to a fixed endpoint, passes the decoded body to
            // handleResponse on HTTP 200, and calls handleFailure for any other code or any
            // exception; a null JSON string only logs and calls neither handler.
            case 11: {
                MeiTuanRequestTool meiTuanRequestTool = (MeiTuanRequestTool) this.target;
                String str11 = (String) this.argument;
                SceneUtils.queryMetisValue("MeiTuanRequestTool", AlgorithmNames.concatStrings("jsonParam:", str11));
                String str12 = "https://cards.example/v1/card/inital_data";
                if (str11 != null && !TextUtils.isEmpty(str12)) {
                    try {
                        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str12).openConnection();
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setUseCaches(true);
                        httpURLConnection.setInstanceFollowRedirects(true);
                        // Only the connect timeout is set, at 3000 ms; no read timeout is set
                        // here.
                        httpURLConnection.setConnectTimeout(3000);
                        httpURLConnection.setRequestProperty("Content-Type", "application/json");
                        httpURLConnection.connect();
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        outputStream.write(str11.getBytes(StandardCharsets.UTF_8));
                        outputStream.flush();
                        outputStream.close();
                        // getResponseCode waits for the reply; any code other than 200, other 2xx
                        // codes included, goes to handleFailure.
                        int responseCode = httpURLConnection.getResponseCode();
                        SceneUtils.queryMetisValue("MeiTuanRequestTool", "responseCode " + responseCode);
                        if (responseCode == 200) {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), StandardCharsets.UTF_8));
                            StringBuffer stringBuffer = new StringBuffer("");
                            while (true) {
                                String readLine = bufferedReader.readLine();
                                if (readLine == null) {
                                    break;
                                }
                                // Each line is URL-decoded before appending and the line breaks
                                // are not kept, so a body of the lines a and b becomes ab.
                                stringBuffer.append(URLDecoder.decode(readLine, "utf-8"));
                            }
                            String stringBuffer2 = stringBuffer.toString();
                            SceneUtils.queryMetisValue("MeiTuanRequestTool", "jsonResponse response:" + stringBuffer2);
                            meiTuanRequestTool.handleResponse(stringBuffer2);
                        } else {
                            SceneUtils.queryMetisValue("MeiTuanRequestTool", "no response");
                            meiTuanRequestTool.handleFailure();
                        }
                        httpURLConnection.disconnect();
                    } catch (Exception e16) {
                        // Any exception, such as a timeout, an I/O error or a bad escape in the
                        // body, ends in handleFailure, and its message is then logged.
                        meiTuanRequestTool.handleFailure();
                        SceneUtils.updateMetisValue("MeiTuanRequestTool", CryptoHelper.appendExceptionMessage(e16, new StringBuilder("e:")));
                    }
                } else {
                    SceneUtils.updateMetisValue("MeiTuanRequestTool", "jsonParam is null or host is empty!");
                }
                return;
            }
            // Any selector not listed ends the trace context in target with the completion type in
            // argument.
            default:
                UTrace.end((UTraceContext) this.target, (CompletionType) this.argument);
                return;
        }
    }
}
