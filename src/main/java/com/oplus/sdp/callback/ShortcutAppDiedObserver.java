/*
 * Combines a fence receiver that turns PidKilledEvents under "app_died_shortcut" into
 * ShortcutTasks, an error-dispatching sink, a boolean Bundle parser and a fixed-message supplier.
 * It also holds static lookups between small int codes and names. Simple-value and key-type codes
 * convert in both directions, and the name lookups for load, token and layer states return the
 * string "null" for unknown codes. The class has no fields, so a single instance, such as
 * BundleParser.defaultBooleanParser, serves all callers.
 */
package com.oplus.sdp.callback;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.appdeath.AppDiedInfo;
import com.oplus.sdp.appdeath.PidKilledEvent;
import com.oplus.sdp.appdied.ShortcutTask;
import com.oplus.sdp.common.ConfigMarker;
import com.oplus.sdp.common.ValueSupplier;
import com.oplus.sdp.config.core.ConfigLoader;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.listener.TaggedListener;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.result.ResultValue;
import com.oplus.sdp.settings.ConfigHolder;
import com.oplus.sdp.track.ChattyMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;

public final class ShortcutAppDiedObserver implements BundleParser, ConfigLoader, ResultValue.Dispatcher, ChattyMessage, ConfigMarker, TaggedListener, ValueSupplier,
        EventReceiver {

    // 按低5位取值映射：20~23 为具体值，24~31 为保留值，其余为未分配
    public static int simpleValueOf(int bits) {
        // Masking keeps the index within 0..31 even for negative input; for example 53 masks to 21
        // and gives 2, while 15 gives 6.
        switch (bits & 0x1f) {
            case 20:
                return 1;
            case 21:
                return 2;
            case 22:
                return 3;
            case 23:
                return 4;
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                return 5;
            default:
                return 6;
        }
    }

    /**
     * Inverse of keyTypeName. A String switch calls name.hashCode, so null throws
     * NullPointerException, and an unknown name throws IllegalStateException naming it.
     */
    public static int keyTypeOf(String name) {
        switch (name) {
            case "EC":
                return 2;
            case "RSA":
                return 1;
            case "NOISE_IK":
                return 6;
            case "NOISE_IX":
                return 7;
            case "NOISE_KK":
                return 5;
            case "NOISE_NK":
                return 4;
            case "NOISE_NN":
                return 3;
            default:
                throw new IllegalStateException("Unexpected value: " + name);
        }
    }

    /**
     * Inverts simpleValueOf for 1 to 4 (2 gives 21, and simpleValueOf(21) gives 2). Reserved 5 and
     * unassigned 6 both collapse to 0, which maps back to 6, so 5 does not round-trip. Values
     * outside 1 to 6 throw NullPointerException.
     */
    public static int simpleValueCode(int value) {
        if (value == 1) {
            return 20;
        }
        if (value == 2) {
            return 21;
        }
        if (value == 3) {
            return 22;
        }
        if (value == 4) {
            return 23;
        }
        if (value == 5) {
            return 0;
        }
        if (value != 6) {
            throw null;
        }
        return 0;
    }

    /**
     * Appends the view's adapter, layout manager and context to the caller's builder and returns
     * all of its text; a null view throws NullPointerException at getAdapter.
     */
    public static String appendExceptionLabel(RecyclerView view, StringBuilder builder) {
        builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }

    /**
     * Like the other append helpers here, it mutates the passed builder and returns its entire
     * text, not just the appended part.
     */
    public static String appendIntentId(PantanalIntent intent, StringBuilder builder) {
        builder.append(intent.getIntentId());
        return builder.toString();
    }

    public static String appendClassName(Class type, StringBuilder builder) {
        builder.append(type.getName());
        return builder.toString();
    }

    public static String concat(String prefix, List list) {
        return prefix + list;
    }

    /**
     * For example a builder holding "n=" with 5 and "ms" returns "n=5ms".
     */
    public static String appendIntAndBuild(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns nothing; callers read the result from their own builder.
     */
    public static void appendParts(StringBuilder builder, String prefix, char separator, String suffix) {
        builder.append(prefix);
        builder.append(separator);
        builder.append(suffix);
    }

    /**
     * Exact inverse of keyTypeOf for 1 to 7. Other values throw NullPointerException, unlike the
     * state-name lookups below, which return "null".
     */
    public static String keyTypeName(int type) {
        if (type == 1) {
            return "RSA";
        }
        if (type == 2) {
            return "EC";
        }
        if (type == 3) {
            return "NOISE_NN";
        }
        if (type == 4) {
            return "NOISE_NK";
        }
        if (type == 5) {
            return "NOISE_KK";
        }
        if (type == 6) {
            return "NOISE_IK";
        }
        if (type != 7) {
            throw null;
        }
        return "NOISE_IX";
    }

    /**
     * Same names as simpleValueString for 1 to 6; here any other value throws NullPointerException
     * instead of returning "null".
     */
    public static String simpleValueName(int value) {
        if (value == 1) {
            return "FALSE";
        }
        if (value == 2) {
            return "TRUE";
        }
        if (value == 3) {
            return "NULL";
        }
        if (value == 4) {
            return "UNDEFINED";
        }
        if (value == 5) {
            return "RESERVED";
        }
        if (value != 6) {
            throw null;
        }
        return "UNASSIGNED";
    }

    /**
     * Out-of-range codes return the four-letter string "null", not a null reference; the same
     * holds for tokenStateName and layerTypeName.
     */
    public static String loadStateName(int state) {
        if (state == 1) {
            return "SUCCESS";
        }
        if (state == 2) {
            return "ERROR";
        }
        if (state == 3) {
            return "LOADING";
        }
        if (state == 4) {
            return "START";
        }
        if (state == 5) {
            return "CANCELED";
        }
        return "null";
    }

    public static String tokenStateName(int state) {
        if (state == 1) {
            return "UNINITIATED";
        }
        if (state == 2) {
            return "CHALLENGE_RECEIVED";
        }
        if (state == 3) {
            return "TOKEN_GENERATED";
        }
        if (state == 4) {
            return "FAILED";
        }
        return "null";
    }

    public static String layerTypeName(int type) {
        if (type == 1) {
            return "PRE_COMP";
        }
        if (type == 2) {
            return "SOLID";
        }
        if (type == 3) {
            return "IMAGE";
        }
        if (type == 4) {
            return "NULL";
        }
        if (type == 5) {
            return "SHAPE";
        }
        if (type == 6) {
            return "TEXT";
        }
        if (type == 7) {
            return "UNKNOWN";
        }
        return "null";
    }

    /**
     * Lenient twin of simpleValueName: unknown values give the string "null".
     */
    public static String simpleValueString(int value) {
        if (value == 1) {
            return "FALSE";
        }
        if (value == 2) {
            return "TRUE";
        }
        if (value == 3) {
            return "NULL";
        }
        if (value == 4) {
            return "UNDEFINED";
        }
        if (value == 5) {
            return "RESERVED";
        }
        if (value == 6) {
            return "UNASSIGNED";
        }
        return "null";
    }

    @Override
    public void onReceive(String fenceKey, BaseFenceEvent event, EventContext context) {
        // Every incoming event is reported to SceneUtils with its fence key before any filtering.
        SceneUtils.queryMetisInt("AppDiedObserver", "shortcutAppDiedCallback, fenceKey = " + fenceKey);

        // The instanceof test runs first, so fenceKey.equals throws NullPointerException on a null
        // key only for a PidKilledEvent, unlike the null-tolerant check in
        // MainProcessDiedObserver.
        if(event instanceof PidKilledEvent && fenceKey.equals("app_died_shortcut")) {
            PidKilledEvent pidKilledEvent = (PidKilledEvent) event;
            AppDiedInfo appDiedInfo = pidKilledEvent.appDiedInfo;
            String packageName = appDiedInfo.packageName;
            int pid = appDiedInfo.pid;
            // Takes the package first and the pid second, the reverse of AppDiedTask's argument
            // order.
            ShortcutTask task = new ShortcutTask(packageName, pid);
            EventHubBus.instance.post(task);
        }
    }

    @Override
    public void dispatchResult(ResultValue.Sink callback, ResultValue resultValue, boolean workerThread) {
        // Delivered as an error; the workerThread flag is not consulted.
        callback.sendError(resultValue);
    }

    @Override
    public Object parse(Bundle bundle) {
        String data = bundle.getString("data", "false");
        // A missing key reads as "false". parseBoolean returns true only for "true" in any letter
        // case, gives false for any other text and never throws.
        return Boolean.parseBoolean(data);
    }

    @Override
    public Object get() {
        HashMap configs = ConfigHolder.configs;
        // The message is fixed regardless of the configs read.
        return "createDefaultConfig PackageManager.NameNotFoundException.";
    }
}
