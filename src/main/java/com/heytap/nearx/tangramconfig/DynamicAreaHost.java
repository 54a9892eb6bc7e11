/*
 * Area host that hands the update URL and attach handling to a CloudConfigInnerHost. On attach it
 * first adds a country-code annotation parser and an area entity adapter to the controller. It
 * also exposes region system property names, two of which are built at class load from a byte
 * array.
 */
package com.heytap.nearx.tangramconfig;

import com.heytap.nearx.tangramconfig.api.AreaHost;
import com.heytap.nearx.tangramconfig.impl.AreaHostAdapter;
import com.heytap.nearx.tangramconfig.impl.CountryCodeHandler;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;

/**
 * @see CloudConfigInnerHost
 */
public final class DynamicAreaHost implements AreaHost {

    public static final String TAG = "DynamicAreaHost";

    private static final String USER_REGION;

    private static final String TRACK_REGION;
    public static final String USER_OPPO_REGION = "persist.sys.oppo.region";
    public static final String USER_PI_REGION = "ro.oplus.pipeline.region";
    public static final String USER_OPLUS_REGION = "persist.sys.oplus.region";
    public static final String TRACK_OP_REGION = "ro.vendor.oplus.regionmark";
    public static final String TRACK_BOOT_REGION = "ro.boot.regionmark";

    /**
     * Gives access to the two names built in the static block. Each getter returns the same static
     * field value.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final String getUSER_REGION$tangramconfig_area_release() {
            return DynamicAreaHost.USER_REGION;
        }

        public final String getTRACK_REGION$tangramconfig_area_release() {
            return DynamicAreaHost.TRACK_REGION;
        }

    }

    public static final int STATE_MATCHED = 1;
    public static final int STATE_UNMATCHED = 0;
    public static final int STATE_SPLICE = 0x2;

    private static final byte[] WHO_IS_YOUR_LOWER = {111, 112, 112, 111};

    /**
     * Each host owns its own inner host, and both overridden methods delegate to it.
     */
    private final CloudConfigInnerHost innerHost = new CloudConfigInnerHost();

    static {
        Charset charset = Charsets.UTF_8;
        // Both property names share the middle segment decoded from WHO_IS_YOUR_LOWER with charset
        // Charsets.UTF_8.
        USER_REGION = "persist.sys." + new String(WHO_IS_YOUR_LOWER, charset) + ".region";
        TRACK_REGION = "ro." + new String(WHO_IS_YOUR_LOWER, charset) + ".regionmark";
    }

    @Override
    public String getConfigUpdateUrl() {
        return innerHost.getConfigUpdateUrl();
    }

    @Override
    public void onAttach(TangramConfigCtrl cloudConfig) {
        // Throws on a null controller before anything is registered.
        Intrinsics.checkNotNullParameter(cloudConfig, "cloudConfig");
        cloudConfig.registerAnnotationParser(CountryCodeHandler.Companion.getDEFAULT_PARSER());
        cloudConfig.appendEntityAdapter(0, AreaHostAdapter.Companion.getFACTORY());
        // The parser and the adapter, which is passed position 0, are registered before the inner
        // host attaches to the same controller.
        innerHost.onAttach(cloudConfig);
    }
}
