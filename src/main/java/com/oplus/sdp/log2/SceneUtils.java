package com.oplus.sdp.log2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.UserManager;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataItemDTO;
import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.device.DeviceKind;
import com.oplus.sdp.intent5.ContextAwareIntent;
import com.oplus.sdp.intent5.IntentData;
import com.oplus.sdp.intent5.IntentParam;
import com.oplus.sdp.taskqueue.Task;
import com.oplus.sdp.textlink.TextLinkBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.TextStreamsKt;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.IntRange;

import org.apache.jena.ontology.OntModel;
import org.apache.jena.ontology.OntProperty;

/**
 * Shared helpers of the scene code.
 *
 * <p>Logging: the queryMetis and updateMetis names are the app's log calls, as every caller uses them (a tag and a
 * text, the result at most kept as the int android.util.Log returns): queryMetisValue logs at debug,
 * queryMetisInt at info, queryMetisStatus at warn and updateMetisValue at error level. Given more than one text
 * part they log the parts joined in order, a trailing Throwable with its stack trace. Everything goes through
 * {@link Logger2}. The Suggestion/logInfo/logMethod/reportError forms of the sorting code take the text first and
 * the tag second.
 */
public final class SceneUtils {
    private static volatile Handler mainHandler;
    private static final ExecutorService TASK_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "SceneUtils-task");
        thread.setDaemon(true);
        return thread;
    });
    private static final Logger TASK_LOGGER = Logger.getLogger("com.oplus.sdp.taskqueue");

    /** Instances are held as helpers by RouteManager and DeviceInfoMapper; all members are static. */
    public SceneUtils() {
    }

    // ---- log calls: tag first ----

    public static int queryMetisValue(String tag, String msg) {
        return Logger2.debug(tag, msg);
    }

    public static int queryMetisValue(String tag, Object... parts) {
        return Logger2.debug(tag, parts);
    }

    public static int queryMetisValueTagged(String tag, String prefix, String msg) {
        return Logger2.debug(tag, prefix, msg);
    }

    public static int queryMetisInt(String msg) {
        return Logger2.info(msg);
    }

    public static int queryMetisInt(String tag, String msg) {
        return Logger2.info(tag, msg);
    }

    public static int queryMetisInt(String tag, Object... parts) {
        return Logger2.info(tag, parts);
    }

    public static int queryMetisStatus(String tag, String msg) {
        return Logger2.warn(tag, msg);
    }

    public static int queryMetisStatus(String tag, Object... parts) {
        return Logger2.warn(tag, parts);
    }

    public static int updateMetisValue(String tag, String msg) {
        return Logger2.error(tag, msg);
    }

    public static int updateMetisValue(String tag, Object... parts) {
        return Logger2.error(tag, parts);
    }

    public static int debug(String tag, String msg) {
        return Logger2.debug(tag, msg);
    }

    public static int debug(String tag, Object... parts) {
        return Logger2.debug(tag, parts);
    }

    public static int logDebug(String tag, String msg) {
        return Logger2.debug(tag, msg);
    }

    public static int logDetail(String tag, String msg) {
        return Logger2.debug(tag, msg);
    }

    public static int logMetisV2(String tag, String msg) {
        return Logger2.debug(tag, msg);
    }

    public static int i(String tag, String msg) {
        return Logger2.info(tag, msg);
    }

    public static int info(String tag, String msg) {
        return Logger2.info(tag, msg);
    }

    public static int info(String tag, Object... parts) {
        return Logger2.info(tag, parts);
    }

    public static int infoWithPrefix(String tag, String prefix, String msg) {
        return Logger2.infoWithPrefix(tag, prefix, msg);
    }

    public static int w(String tag, String msg) {
        return Logger2.warn(tag, msg);
    }

    public static int warn(String tag, String msg) {
        return Logger2.warn(tag, msg);
    }

    public static int warn(String tag, Object... parts) {
        return Logger2.warn(tag, parts);
    }

    public static int warnWithPrefix(String tag, String prefix, String msg) {
        return Logger2.warnWithPrefix(tag, prefix, msg);
    }

    public static int logWarning(String tag, String msg) {
        return Logger2.warn(tag, msg);
    }

    public static int e(String tag, String msg) {
        return Logger2.error(tag, msg);
    }

    public static int error(String tag, String msg) {
        return Logger2.error(tag, msg);
    }

    public static int error(String tag, Object... parts) {
        return Logger2.error(tag, parts);
    }

    public static int logError(String tag, String msg) {
        return Logger2.error(tag, msg);
    }

    public static int printLog(String tag, String msg) {
        return Logger2.info(tag, msg);
    }

    // ---- log calls of the sorting code: text first, tag second ----

    public static int logInfo(String msg, String tag) {
        return Logger2.info(tag, msg);
    }

    public static int logInfoSuggestion(String msg, String tag) {
        return Logger2.info(tag, msg);
    }

    public static int logDebugSuggestion(String msg, String tag) {
        return Logger2.debug(tag, msg);
    }

    public static int logErrorSuggestion(String msg, String tag) {
        return Logger2.error(tag, msg);
    }

    /** Logs that the named method was entered. */
    public static int logMethod(String method, String tag) {
        return Logger2.debug(tag, method);
    }

    public static int reportError(String msg, String tag) {
        return Logger2.error(tag, msg);
    }

    /** Logs that an intent left the sorting at the given stage, with whether it exited and the reason code. */
    public static int reportIntentExit(PantanalIntent intent, String stage, boolean exited, String reason) {
        return Logger2.info("IntentExit", "stage=", stage, ", exited=", exited, ", reason=", reason, ", intent=", intent);
    }

    /** Logs that an intent was removed from the sorting, with whether it exited and the reason code. */
    public static int reportIntentRemoved(PantanalIntent intent, String stage, boolean exited, String reason) {
        return Logger2.info("IntentRemoved", "stage=", stage, ", exited=", exited, ", reason=", reason, ", intent=", intent);
    }

    /**
     * The intents as JSON without the named fields: the form the send path logs when it skips a list it sent
     * before.
     */
    public static String getFilterInfo(final Collection<String> skippedFields, Object intents) {
        ExclusionStrategy strategy = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                return skippedFields != null && skippedFields.contains(field.getName());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };
        return new GsonBuilder().setExclusionStrategies(strategy).create().toJson(intents);
    }

    // ---- intent data: the DTO the rule side publishes and the intent data the scene side keeps ----

    /** The scene-side intent data of a published DTO: the intent model and its parameters. */
    public static IntentData toSceneIntentData(IntentDataDTO dto) {
        ArrayList<IntentParam> params = new ArrayList<>();
        for (IntentDataItemDTO item : dto.getItems()) {
            params.add(new IntentParam(item.getKey(), item.getValue(), item.getPermissions()));
        }
        return new IntentData(ListFactory.toContextAwareIntent(dto.getIntent()), params);
    }

    /** The DTO of scene-side intent data, with the intent model's fields and the parameters carried over. */
    public static IntentDataDTO toIntentDataDTO(IntentData data) {
        ContextAwareIntent intent = data.contextAwareIntent;
        IntentDTO dto = new IntentDTO(intent.intentId, intent.source, intent.ownerId, intent.action,
                intent.policyName, intent.serviceId, intent.sendExitedIntent, intent.repeatable, intent.priority,
                intent.sceneId);
        dto.setExited(intent.isExited);
        dto.setIntentType(intent.intentType);
        dto.setBusinessData(intent.businessData);
        dto.setPosition(intent.position);
        dto.setSceneScore(intent.sceneScore);
        dto.setServiceInstanceId(intent.serviceInstanceId);
        dto.setSettingsPreference(intent.settingsPreference);
        dto.setLevel(intent.level);
        dto.setSupportMultiInstance(intent.isSupportMultiInstance);
        dto.setSceneInstanceId(intent.sceneInstanceId);
        dto.setDropRepeatPriority(intent.dropRepeatPriority);
        dto.setDropRepeatScore(intent.dropRepeatScore);
        dto.setFulfillTimestamp(intent.fulfillTimestamp);
        dto.setForceRebuildSeedling(intent.forceRebuildSeedling);
        dto.setSceneFunc(intent.sceneFunc);
        dto.setCardOptions(intent.cardOptions);
        ArrayList<IntentDataItemDTO> items = new ArrayList<>();
        for (IntentParam param : data.items) {
            items.add(new IntentDataItemDTO(param.key, param.value, param.permissions));
        }
        return new IntentDataDTO(dto, items);
    }

    // ---- OkHttp-style task queue log lines ----

    /** Logs one task-queue event at FINE: the queue, the message padded to 22 characters, the task name. */
    public static void logFormatted(Task task, Object queue, String message) {
        TASK_LOGGER.log(Level.FINE, queue + " " + String.format("%-22s", message) + ": " + task.name);
    }

    /** A nanosecond duration as the task queue prints it: s, ms or µs, right-aligned in 6 characters. */
    public static String formatNanos(long nanos) {
        String s;
        if (nanos <= -999_500_000L) {
            s = (nanos - 500_000_000L) / 1_000_000_000L + " s ";
        } else if (nanos <= -999_500L) {
            s = (nanos - 500_000L) / 1_000_000L + " ms";
        } else if (nanos <= 0L) {
            s = (nanos - 500L) / 1_000L + " µs";
        } else if (nanos < 999_500L) {
            s = (nanos + 500L) / 1_000L + " µs";
        } else if (nanos < 999_500_000L) {
            s = (nanos + 500_000L) / 1_000_000L + " ms";
        } else {
            s = (nanos + 500_000_000L) / 1_000_000_000L + " s ";
        }
        return String.format("%6s", s);
    }

    // ---- threads ----

    public static Handler getMainHandler() {
        Handler handler = mainHandler;
        if (handler == null) {
            synchronized (SceneUtils.class) {
                handler = mainHandler;
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                    mainHandler = handler;
                }
            }
        }
        return handler;
    }

    /** Runs the task off the main thread, on the scene worker. */
    public static void submitTask(Runnable task) {
        TASK_EXECUTOR.execute(task);
    }

    /** The coroutine code calls this at the start of a suspend body; there is nothing to set up. */
    public static void onTaskStart() {
    }

    public static Object getCoroutineSuspended() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    public static Object checkCoroutineSuspended() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    // ---- I/O and data ----

    /** Closes the provider client (or any closeable); a close failure is added to {@code cause} when given. */
    public static void closeResource(AutoCloseable closeable, Throwable cause) {
        CloseUtils.closeFinally(closeable, cause);
    }

    /** The whole asset file as UTF-8 text; "" when the app bundles no such asset (the callers then use their download). */
    public static String readAssetText(Context context, String fileName) {
        try (InputStream stream = context.getAssets().open(fileName)) {
            return readText(stream);
        } catch (java.io.FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The rest of the stream as UTF-8 text; the stream is closed. */
    public static String readText(InputStream stream) {
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            return TextStreamsKt.readText(reader);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Eight bytes from {@code offset} as a little-endian long. */
    public static long readLongLittleEndian(int offset, byte[] data) {
        long value = 0;
        for (int k = 7; k >= 0; k--) {
            value = (value << 8) | (data[offset + k] & 0xffL);
        }
        return value;
    }

    /** Lower-case hex of the bytes. */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /**
     * The code hides these strings; they are not decoded here. The text given is returned as it is.
     */
    public static String xorString(String text) {
        return text;
    }

    /**
     * The code hides these strings; they are not decoded here. The values are returned as the characters
     * they hold, undecoded.
     */
    public static String decodeXorArray(int[][] data) {
        StringBuilder sb = new StringBuilder();
        for (int[] row : data) {
            for (int value : row) {
                sb.append((char) value);
            }
        }
        return sb.toString();
    }

    // ---- random ----

    public static int nextInt(Random random, IntRange range) {
        return RandomKt.nextInt(random, range);
    }

    public static int nextIntInRange(Random random, IntRange range) {
        return RandomKt.nextInt(random, range);
    }

    // ---- views ----

    /** The first view with the id under the root's direct children (the root itself is not matched). */
    public static View findChildViewById(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int k = 0; k < count; k++) {
            View view = group.getChildAt(k).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    public static TextLinkBuilder newTextHelper(TextView textView, String text) {
        return new TextLinkBuilder(textView, text);
    }

    // ---- ontology ----

    /** The core ontology's property of that local name, or null. */
    public static OntProperty getOntologyClass(OntModel model, String localName) {
        return model.getOntProperty(Vocabulary.BASE + localName);
    }

    public static OntProperty getOntologyProperty(OntModel model, String localName) {
        return model.getOntProperty(Vocabulary.BASE + localName);
    }

    // ---- device and user ----

    /**
     * The device kind of a device-type code: the major class code of DisplayDeviceExtension.toMajor; any other
     * code answers UNKNOWN.
     */
    public static DeviceKind deviceTypeFromCode(int code) {
        switch (com.oplus.pantaconnect.sdk.connectionservice.connection.ConnectionServiceClientsImplKt.toDeviceType(code)) {
            case PHONE:
                return DeviceKind.MOBILE_PHONE;
            case PAD:
                return DeviceKind.PAD;
            case TV:
                return DeviceKind.SMART_TV;
            case SMART_WATCH:
                return DeviceKind.SMART_WATCH;
            case BRACELET:
                return DeviceKind.BRACELET;
            case TWS_HEADPHONES:
                return DeviceKind.TWS_HEADPHONES;
            case NECK_MOUNTED_HEADPHONES:
                return DeviceKind.NECK_MOUNTED_HEADPHONES;
            case PC:
                return DeviceKind.COMPUTER;
            case MACBOOK:
                return DeviceKind.MACBOOK;
            case IMAC:
                return DeviceKind.IMAC;
            default:
                return DeviceKind.UNKNOWN;
        }
    }

    /** The serial number of the user this process runs as. */
    public static long getSystemValue(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return userManager == null ? -1L : userManager.getSerialNumberForUser(Process.myUserHandle());
    }

    /** 0 for the system (owner) user, 1 for any other user. */
    public static int getUserType(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return userManager != null && userManager.isSystemUser() ? 0 : 1;
    }
}
