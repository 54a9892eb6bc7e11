/*
 * Decides, each time it is asked to collect, whether to announce a new device or an OS version
 * upgrade. It compares a version string saved in app preferences with the current system version,
 * or with a test override property when one is set. If they differ in one of the handled ways, it
 * sends a direct intent and saves the new version. The saved preference is the only state shared
 * between runs, so a version is announced once and then matches on later runs. The Context comes
 * from Koin through a lazy lookup, and the class is used as a single shared instance.
 */
package com.oplus.sdp.collector3;

import android.content.Context;
import android.os.Bundle;
import com.oplus.metis.v2.util.DirectIntentSendUtil;
import com.oplus.metis.v2.util.IntentDataBuilder;
import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.crypto.AppInfoUtils;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.BuilderUtils;
import com.oplus.sdp.dispatch.CryptoHelper;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.push.DataUtil;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.jvm.internal.Intrinsics;

public final class ColorOsIntroduceDataCollector implements DataCollector, KoinComponent {
    /**
     * Resolved on first use through Koin and then reused; SYNCHRONIZED makes concurrent first
     * calls share one lookup.
     */
    public final Lazy context = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ColorOsContextLookup(this));

    /**
     * Builds and sends the direct intent, with the reason ("NEW_DEVICE" or "OS_VERSION_UPGRADE")
     * passed both as a builder argument and as the "policy_name" extra.
     */
    public static void publishIntroduction(String reason) {
        IntentDataBuilder.Builder directIntentBuilder = new IntentDataBuilder.Builder(14150002L, "pantanal.intent.tips.OS_VERSION_INTRODUCTION", reason, "", false, false, "UBIQUITOUS_SERVICE_ColorOs_Introduce", false);
        directIntentBuilder.putExtra(reason, "policy_name");
        IntentDataBuilder data = new IntentDataBuilder(directIntentBuilder);
        DirectIntentSendUtil.sendDirectIntent(data, null);
    }

    @Override // com.oplus.sdp.collector.DataCollector
    public final int collect(Bundle params) {
        String str;
        Intrinsics.checkNotNullParameter(params, "params");
        // When restricted, nothing is read, sent or saved, and the method still returns 0.
        if (!ContextHolder.isRestricted()) {
            // Saved version from the last announcement; "" means none has been saved yet.
            String string2 = PreferenceUtils.getString2((Context) this.context.getValue(), "Color_OS_VERSION", "");
            int versionCode = MetisUtils.versionCode;
            String stringProperty = AppInfoUtils.getStringProperty("ro.build.version.oplusrom.confidential");
            // A missing property becomes "", so the startsWith and equality checks below never see
            // null.
            if (stringProperty == null) {
                stringProperty = "";
            }
            SceneUtils.queryMetisInt("ColorOSIntroduceDataCollector", CryptoHelper.concatFour("colorOsSp:", string2, " , colorOsVersion:", stringProperty));
            // Fails fast with a NullPointerException if the preference read gave null despite the
            // "" default.
            Intrinsics.checkNotNull(string2);
            // First path: nothing saved and the system reports a "V14" version, so the device is
            // treated as new.
            if (string2.length() == 0 && StringsKt.startsWith(stringProperty, "V14", false)) {
                publishIntroduction("NEW_DEVICE");
                PreferenceUtils.putString2((Context) this.context.getValue(), "Color_OS_VERSION", stringProperty);
            } else {
                String systemProperty = DataUtil.getSystemProperty("color.os");
                // Test override: a color.os value of "15.0" becomes "V15.0"; an empty or missing
                // value leaves the override unused.
                if (systemProperty != null && systemProperty.length() != 0) {
                    str = "V".concat(systemProperty);
                } else {
                    str = "";
                }
                SceneUtils.queryMetisInt("ColorOSIntroduceDataCollector", AlgorithmNames.concatStrings("mockColorOS:", str));
                // With an override, the override is always saved, but an upgrade is announced only
                // from a saved "V14…" to an override "V15…".
                if (str.length() > 0) {
                    PreferenceUtils.putString2((Context) this.context.getValue(), "Color_OS_VERSION", str);
                    if (StringsKt.startsWith(string2, "V14", false) && StringsKt.startsWith(str, "V15", false)) {
                        publishIntroduction("OS_VERSION_UPGRADE");
                    }
                } else {
                    boolean booleanProperty = AppInfoUtils.getBooleanProperty("ro.version.softwareconfidential");
                    SceneUtils.queryMetisInt("ColorOSIntroduceDataCollector", BuilderUtils.joinToBuilder("colorOsSp:", string2, " , colorOsVersion:", stringProperty, " isSecrecyVersion:").append(booleanProperty).toString());
                    // Example: saved "V14.0", system "V15.0" and not confidential announces an
                    // upgrade and saves "V15.0"; on the next run the two match, so nothing is
                    // sent.
                    if (string2.length() <= 0 || Intrinsics.areEqual(string2, stringProperty) || booleanProperty) {
                        // Nothing saved and a non-confidential "V15…" system counts as a new
                        // device; a confidential build sends nothing.
                        if (string2.length() == 0 && StringsKt.startsWith(stringProperty, "V15", false) && !booleanProperty) {
                            publishIntroduction("NEW_DEVICE");
                            PreferenceUtils.putString2((Context) this.context.getValue(), "Color_OS_VERSION", stringProperty);
                        }
                    } else {
                        publishIntroduction("OS_VERSION_UPGRADE");
                        PreferenceUtils.putString2((Context) this.context.getValue(), "Color_OS_VERSION", stringProperty);
                    }
                }
            }
        }
        // Every path returns 0; decisions are only logged, never reported to the caller.
        return 0;
    }

    @Override // com.oplus.sdp.collector.DataCollector
    public final void stopCollect(Bundle params) {
        // Only validates the argument; there is no observer or receiver to release.
        Intrinsics.checkNotNullParameter(params, "params");
    }

    @Override // com.oplus.sdp.collector.DataCollector
    public final void init() {
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static ColorOsIntroduceDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * JVM class initialization of this holder builds INSTANCE exactly once and thread-safely on
     * the first getInstance call.
     */
    private static final class InstanceHolder {
        static final ColorOsIntroduceDataCollector INSTANCE = new ColorOsIntroduceDataCollector();
    }
}
