/*
 * Bridges settings properties to Android content observers. onPropertyChanged stores a listener
 * under an id, picks a settings URI from the property's value type and registers a
 * SettingsChangeObserver for that URI. On each change the observer reads the current value from
 * the matching settings table, logs it, and passes it as a string to whatever listener is stored
 * under its id. onNotify drops the listener for an id and unregisters its observer. Both paths
 * share the listeners and observers maps, and the Context comes from Koin through a lazily
 * resolved ContextResolver.
 */
package com.oplus.sdp.settings;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.oplus.sdp.settings.SecureSettingsAccess;
import com.oplus.sdp.settings.SettingsHelper;
import com.oplus.sdp.settings.SystemSettingsAccess;
import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import com.oplus.sdp.fence.BaseAbilityFence;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.logcache.LogFacade;
import com.oplus.sdp.settings2.PropertyCallback;
import com.oplus.sdp.settings2.PropertyListener;
import com.oplus.sdp.settings2.SettingsProperty;
import kotlin.LazyKt;

import java.util.LinkedHashMap;

import kotlin.NoWhenBranchMatchedException;

public final class SettingsObserverRegistry implements PropertyCallback, KoinComponent {
    /**
     * The Context is resolved from Koin on first access, under synchronization, so no lookup
     * happens until an observer is registered, removed or fires.
     */
    public final Lazy contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextResolver(this));
    /**
     * Maps each id to its listener. onChange looks the listener up by the observer's key every
     * time, so replacing or removing an entry here redirects or silences an observer that is still
     * registered.
     */
    public final LinkedHashMap listeners = new LinkedHashMap();
    /**
     * Maps each id to its registered observer, kept so that a later registration or onNotify for
     * the same id can unregister it from the content resolver.
     */
    public final LinkedHashMap observers = new LinkedHashMap();

    @Override // com.oplus.sdp.settings2.PropertyCallback
    public final synchronized void onNotify(String listenerId) {
        Intrinsics.checkNotNullParameter(listenerId, "listenerId");
        if (this.listeners.containsKey(listenerId)) {
            this.listeners.remove(listenerId);
        }
        if (this.observers.containsKey(listenerId)) {
            SettingsChangeObserver observer = (SettingsChangeObserver) this.observers.get(listenerId);
            if (observer != null) {
                ((Context) this.contextLazy.getValue()).getContentResolver().unregisterContentObserver(observer);
            }
        }
    }

    @Override // com.oplus.sdp.settings2.PropertyCallback
    public final synchronized void onPropertyChanged(String listenerId, BaseAbilityFence config, PropertyListener listener) {
        Intrinsics.checkNotNullParameter(listenerId, "listenerId");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The listener is stored before the URI is built, so the id keeps a listener entry even
        // when no observer is registered below.
        this.listeners.put(listenerId, listener);
        SettingsProperty property = (SettingsProperty) config;
        String settingName = property.settingName;
        Uri uri;
        // The value type selects which settings table the name belongs to
        switch (property.valueType.ordinal()) {
            // Ordinals 0 to 2 map to the platform Global, System and Secure tables. The mapping
            // depends on the declaration order of the value type enum, and onChange repeats the
            // same order, so the two switches must stay in step.
            case 0:
                uri = Settings.Global.getUriFor(settingName);
                break;
            case 1:
                uri = Settings.System.getUriFor(settingName);
                break;
            case 2:
                uri = Settings.Secure.getUriFor(settingName);
                break;
            // Ordinals 3 to 5 append the name to each helper's CONTENT_URI; for example, a name
            // foo becomes that CONTENT_URI followed by /foo.
            case 3:
                uri = Uri.withAppendedPath(SettingsHelper.CONTENT_URI, settingName);
                break;
            case 4:
                uri = Uri.withAppendedPath(SystemSettingsAccess.CONTENT_URI, settingName);
                break;
            case 5:
                uri = Uri.withAppendedPath(SecureSettingsAccess.CONTENT_URI, settingName);
                break;
            // An ordinal above 5 throws here, after the listener entry has already been written.
            default:
                throw new NoWhenBranchMatchedException();
        }
        // A null URI skips observer registration entirely, leaving only the listener entry.
        if (uri != null) {
            SettingsChangeObserver observer = new SettingsChangeObserver(listenerId, (SettingsProperty) config);
            ((Context) this.contextLazy.getValue()).getContentResolver().registerContentObserver(uri, true, observer);
            // The new observer is registered before the previous one for the same id is
            // unregistered, so the id stays observed throughout the swap. While both are
            // registered, one change can reach the listener twice.
            SettingsChangeObserver previous = (SettingsChangeObserver) this.observers.put(listenerId, observer);
            if (previous != null) {
                ((Context) this.contextLazy.getValue()).getContentResolver().unregisterContentObserver(previous);
            }
        }
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * Content observer bound to one id and one property. It holds the id rather than the listener,
     * so it forwards to whichever listener the registry currently maps to that id.
     */
    public final class SettingsChangeObserver extends ContentObserver {
        public final String key;
        public final SettingsProperty config;

        public SettingsChangeObserver(String key, SettingsProperty config) {
            // The main-looper Handler makes the content resolver deliver onChange on the main
            // thread, whichever thread registered the observer.
            super(new Handler(Looper.getMainLooper()));
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(config, "config");
            this.key = key;
            this.config = config;
        }

        @Override // android.database.ContentObserver
        public final void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            Context context = (Context) SettingsObserverRegistry.this.contextLazy.getValue();
            SettingsProperty config = this.config;
            Object obj;
            switch (config.valueType.ordinal()) {
                case 0:
                    Class<?> globalClass = config.valueClass;
                    String globalKey = config.settingName;
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(globalClass, "clazz");
                    Intrinsics.checkNotNullParameter(globalKey, "uri");
                    // An absent or unparseable numeric setting comes back as the type's MIN_VALUE
                    // default, so the listener receives a sentinel string such as -2147483648
                    // rather than nothing.
                    if (Intrinsics.areEqual(globalClass, Integer.TYPE)) {
                        obj = Settings.Global.getInt(context.getContentResolver(), globalKey, Integer.MIN_VALUE);
                        break;
                    } else if (Intrinsics.areEqual(globalClass, Long.TYPE)) {
                        obj = Settings.Global.getLong(context.getContentResolver(), globalKey, Long.MIN_VALUE);
                        break;
                    } else if (Intrinsics.areEqual(globalClass, Float.TYPE)) {
                        // Float.MIN_VALUE is the smallest positive float, about 1.4E-45, so an
                        // absent float setting is reported as 1.4E-45, not as a large negative
                        // number.
                        obj = Settings.Global.getFloat(context.getContentResolver(), globalKey, Float.MIN_VALUE);
                        break;
                    } else if (!Intrinsics.areEqual(globalClass, String.class)) {
                        throw new RuntimeException("Improper class type.");
                    } else {
                        // A String read returns null when the setting is absent, and that null
                        // later stops the value from being forwarded.
                        obj = Settings.Global.getString(context.getContentResolver(), globalKey);
                        break;
                    }
                case 1:
                    Class<?> systemClass = config.valueClass;
                    String systemKey = config.settingName;
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(systemClass, "clazz");
                    Intrinsics.checkNotNullParameter(systemKey, "uri");
                    if (Intrinsics.areEqual(systemClass, Integer.TYPE)) {
                        obj = Settings.System.getInt(context.getContentResolver(), systemKey, Integer.MIN_VALUE);
                        break;
                    } else if (Intrinsics.areEqual(systemClass, Long.TYPE)) {
                        obj = Settings.System.getLong(context.getContentResolver(), systemKey, Long.MIN_VALUE);
                        break;
                    } else if (Intrinsics.areEqual(systemClass, Float.TYPE)) {
                        obj = Settings.System.getFloat(context.getContentResolver(), systemKey, Float.MIN_VALUE);
                        break;
                    } else if (!Intrinsics.areEqual(systemClass, String.class)) {
                        throw new RuntimeException("Improper class type.");
                    } else {
                        obj = Settings.System.getString(context.getContentResolver(), systemKey);
                        break;
                    }
                case 2:
                    Class<?> secureClass = config.valueClass;
                    String secureKey = config.settingName;
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(secureClass, "clazz");
                    Intrinsics.checkNotNullParameter(secureKey, "uri");
                    if (Intrinsics.areEqual(secureClass, Integer.TYPE)) {
                        obj = Settings.Secure.getInt(context.getContentResolver(), secureKey, Integer.MIN_VALUE);
                        break;
                    } else if (Intrinsics.areEqual(secureClass, Long.TYPE)) {
                        obj = Settings.Secure.getLong(context.getContentResolver(), secureKey, Long.MIN_VALUE);
                        break;
                    } else if (Intrinsics.areEqual(secureClass, Float.TYPE)) {
                        obj = Settings.Secure.getFloat(context.getContentResolver(), secureKey, Float.MIN_VALUE);
                        break;
                    } else if (!Intrinsics.areEqual(secureClass, String.class)) {
                        throw new RuntimeException("Improper class type.");
                    } else {
                        obj = Settings.Secure.getString(context.getContentResolver(), secureKey);
                        break;
                    }
                case 3:
                    Class<?> appGlobalClass = config.valueClass;
                    String appGlobalKey = config.settingName;
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(appGlobalClass, "clazz");
                    Intrinsics.checkNotNullParameter(appGlobalKey, "uri");
                    if (Intrinsics.areEqual(appGlobalClass, Integer.TYPE)) {
                        // SettingsHelper.getInt supplies the int read for this table, with the
                        // same Integer.MIN_VALUE default as the platform branches.
                        obj = SettingsHelper.getInt(context.getContentResolver(), appGlobalKey, Integer.MIN_VALUE);
                        break;
                    } else if (Intrinsics.areEqual(appGlobalClass, Long.TYPE)) {
                        // App-level long and float values are read as raw strings and parsed here.
                        // A null string keeps the default, and a string such as abc fails to
                        // parse, is logged, and also leaves Long.MIN_VALUE, which the listener
                        // then receives as -9223372036854775808.
                        String raw = SettingsHelper.reader.getString(context.getContentResolver(), appGlobalKey);
                        long longValue = Long.MIN_VALUE;
                        if (raw != null) {
                            try {
                                longValue = Long.parseLong(raw);
                            } catch (NumberFormatException e) {
                                Log.e("AppSettings", "Global getLong has Exception: " + e.getMessage());
                            }
                        }
                        obj = longValue;
                        break;
                    } else if (Intrinsics.areEqual(appGlobalClass, Float.TYPE)) {
                        String raw = SettingsHelper.reader.getString(context.getContentResolver(), appGlobalKey);
                        float floatValue = Float.MIN_VALUE;
                        if (raw != null) {
                            try {
                                floatValue = Float.parseFloat(raw);
                            } catch (NumberFormatException e) {
                                Log.e("AppSettings", "Global getFloat has Exception: " + e.getMessage());
                            }
                        }
                        obj = floatValue;
                        break;
                    } else if (!Intrinsics.areEqual(appGlobalClass, String.class)) {
                        throw new RuntimeException("Improper class type..");
                    } else {
                        obj = SettingsHelper.reader.getString(context.getContentResolver(), appGlobalKey);
                        break;
                    }
                case 4:
                    Class<?> appSystemClass = config.valueClass;
                    String appSystemKey = config.settingName;
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(appSystemClass, "clazz");
                    Intrinsics.checkNotNullParameter(appSystemKey, "uri");
                    if (Intrinsics.areEqual(appSystemClass, Integer.TYPE)) {
                        obj = SystemSettingsAccess.getInt(context.getContentResolver(), appSystemKey, Integer.MIN_VALUE);
                        break;
                    } else if (Intrinsics.areEqual(appSystemClass, Long.TYPE)) {
                        String raw = SystemSettingsAccess.reader.getString(context.getContentResolver(), appSystemKey);
                        long longValue = Long.MIN_VALUE;
                        if (raw != null) {
                            try {
                                longValue = Long.parseLong(raw);
                            } catch (NumberFormatException e) {
                                Log.e("AppSettings", "System getLong has Exception: " + e.toString());
                            }
                        }
                        obj = longValue;
                        break;
                    } else if (Intrinsics.areEqual(appSystemClass, Float.TYPE)) {
                        String raw = SystemSettingsAccess.reader.getString(context.getContentResolver(), appSystemKey);
                        float floatValue = Float.MIN_VALUE;
                        if (raw != null) {
                            try {
                                floatValue = Float.parseFloat(raw);
                            } catch (NumberFormatException e) {
                                Log.e("AppSettings", "System getFloat has Exception: " + e.getMessage());
                            }
                        }
                        obj = floatValue;
                        break;
                    } else if (!Intrinsics.areEqual(appSystemClass, String.class)) {
                        throw new RuntimeException("Improper class type.");
                    } else {
                        obj = SystemSettingsAccess.reader.getString(context.getContentResolver(), appSystemKey);
                        break;
                    }
                case 5:
                    Class<?> appSecureClass = config.valueClass;
                    String appSecureKey = config.settingName;
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(appSecureClass, "clazz");
                    Intrinsics.checkNotNullParameter(appSecureKey, "uri");
                    if (Intrinsics.areEqual(appSecureClass, Integer.TYPE)) {
                        obj = SecureSettingsAccess.getInt(context.getContentResolver(), appSecureKey, Integer.MIN_VALUE);
                        break;
                    } else if (Intrinsics.areEqual(appSecureClass, Long.TYPE)) {
                        // This table follows the same parse-with-default pattern, but takes the
                        // raw string from SecureSettingsAccess.getString.
                        String raw = SecureSettingsAccess.getString(context.getContentResolver(), appSecureKey);
                        long longValue = Long.MIN_VALUE;
                        if (raw != null) {
                            try {
                                longValue = Long.parseLong(raw);
                            } catch (NumberFormatException e) {
                                Log.e("AppSettings", "Secure getLong has Exception: " + e.getMessage());
                            }
                        }
                        obj = longValue;
                        break;
                    } else if (Intrinsics.areEqual(appSecureClass, Float.TYPE)) {
                        String raw = SecureSettingsAccess.getString(context.getContentResolver(), appSecureKey);
                        float floatValue = Float.MIN_VALUE;
                        if (raw != null) {
                            try {
                                floatValue = Float.parseFloat(raw);
                            } catch (NumberFormatException e) {
                                Log.e("AppSettings", "Secure getFloat has Exception: " + e.getMessage());
                            }
                        }
                        obj = floatValue;
                        break;
                    } else if (!Intrinsics.areEqual(appSecureClass, String.class)) {
                        throw new RuntimeException("Improper class type.");
                    } else {
                        obj = SecureSettingsAccess.getString(context.getContentResolver(), appSecureKey);
                        break;
                    }
                default:
                    throw new NoWhenBranchMatchedException();
            }
            Intrinsics.checkNotNullParameter("uri: " + this.config.settingName + ", status: " + obj, "msg");
            // Every read is logged, including null and sentinel values, before deciding whether to
            // forward it.
            LogFacade.debug("DataCollector_SettingsPropertyObserverAdapter", "uri: " + this.config.settingName + ", status: " + obj);
            // A null value, as from an absent String setting, is logged but not forwarded.
            if (obj != null) {
                // If onNotify has already removed the listener for this key, a change delivered
                // afterwards is still read and logged but reaches no one.
                PropertyListener listener = (PropertyListener) SettingsObserverRegistry.this.listeners.get(this.key);
                if (listener != null) {
                    // Each value is passed on in its toString form; for example, a long 42 becomes
                    // "42" and a float 0.5 becomes "0.5".
                    listener.onKeyChanged(obj.toString());
                }
            }
        }
    }
}
