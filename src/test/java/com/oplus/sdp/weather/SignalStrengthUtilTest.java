package com.oplus.sdp.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;

/** With Wi-Fi off the serving cell's reading is reported. */
@RunWith(RobolectricTestRunner.class)
public class SignalStrengthUtilTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    private static CellInfo lte(boolean registered, Integer rsrp) {
        CellSignalStrengthLteBuilder signal = CellSignalStrengthLteBuilder.newBuilder();
        if (rsrp != null) signal.setRsrp(rsrp);
        return CellInfoLteBuilder.newBuilder().setRegistered(registered)
                .setCellSignalStrength(signal.build()).build();
    }

    /** A neighbour cell and an unavailable reading after the serving cell do not replace it. */
    @Test
    public void neighbourAndUnavailableCellsDoNotOverrideTheServingCell() {
        Context context = RuntimeEnvironment.getApplication();
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setAllCellInfo(Arrays.asList(lte(true, -95), lte(false, -70), lte(true, null)));

        assertEquals(-95, SignalStrengthUtil.INSTANCE.measureSignalStrength());
    }
}
