/*
 * Receives activity recognition sensor events and maps the fourth sensor value to an activity
 * name. When uploads are enabled, it sends that name as a user behavior statistic. Uploads need
 * both the WifiBt and WifiScan upload switches set to 1 in the app configuration, or else the
 * context recommendation flag set to 1. Every step runs inside a catch that logs any throwable, so
 * the sensor callback does not throw.
 */
package com.oplus.sdp.collector3;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.FormatUtils;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.contextrecommend.ContextRecommendManager;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.metisstats.MetisStatistics;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.tracking.AtomAgentConfig;
import com.oplus.sdp.crypto.Logger2;
import java.util.HashMap;

public final class SensorRecognitionListener
  implements SensorEventListener
{

  @Override
  public final void onAccuracyChanged(Sensor sensor, int i)
  {
    // Accuracy changes are only logged.
    SceneUtils.queryMetisInt("SensorRecognitionCollector", FormatUtils.formatWithInt("onAccuracyChanged: accuracy:", i));
  }

  @Override
  public final void onSensorChanged(SensorEvent sensorEvent)
  {
    Object kUnit;
    try {
      if (sensorEvent != null) {
        SceneUtils.queryMetisInt("SensorRecognitionCollector", "data comes from sensor: " + sensorEvent.sensor.getType());
        // Indexes 0 to 3 are read, so an event with fewer than four values throws, and the error
        // ends up in the failure log below.
        float[] sensorValues = sensorEvent.values;
        SceneUtils.queryMetisInt("SensorRecognitionCollector",
          "sensor value0: " + sensorValues[0] + " ,sensor value1: " + sensorValues[1]
          + ",sensor value2: " + sensorValues[2] + " ,sensor value3: " + sensorValues[3]);
        String motionRecognition;
        // The cast truncates the float, so 7.9 becomes 7 and selects ACTIVITY_NAMES[3]. Codes 0,
        // 4, 5, 6 and any unlisted value all map to ACTIVITY_NAMES[5], while code 3 maps to index
        // 0.
        switch ((int) sensorEvent.values[3]) {
          case 0:
            motionRecognition = SensorRecognitionCollector.ACTIVITY_NAMES[5];
            break;
          case 1:
            motionRecognition = SensorRecognitionCollector.ACTIVITY_NAMES[1];
            break;
          case 2:
            motionRecognition = SensorRecognitionCollector.ACTIVITY_NAMES[2];
            break;
          case 3:
            motionRecognition = SensorRecognitionCollector.ACTIVITY_NAMES[0];
            break;
          case 4:
          case 5:
          case 6:
          default:
            motionRecognition = SensorRecognitionCollector.ACTIVITY_NAMES[5];
            break;
          case 7:
            motionRecognition = SensorRecognitionCollector.ACTIVITY_NAMES[3];
            break;
          case 8:
            motionRecognition = SensorRecognitionCollector.ACTIVITY_NAMES[4];
            break;
        }
        SceneUtils.queryMetisInt("SensorRecognitionCollector", "motionRecognition: " + motionRecognition);
        // The configuration is loaded once for each switch, and the second load is skipped when
        // the first switch is not 1.
        boolean uploadEnabled = AppConfigUtil.loadApplicationConfiguration().getWifiBtUploadSwitch() == 1
          && AppConfigUtil.loadApplicationConfiguration().getWifiScanUploadSwitch() == 1;
        if (!uploadEnabled) {
          // Reading the static field makes sure the manager class is initialized.
          Lazy<ContextRecommendManager> instanceLazy = ContextRecommendManager.instance;
          // This flag is consulted only when the configuration switches do not both allow upload.
          uploadEnabled = ContextRecommendManager.Companion.getInstance().contextRecommendationEnableNew == 1;
        }
        if (uploadEnabled) {
          HashMap hashMap = new HashMap();
          hashMap.put("metis_recognition_action", motionRecognition);
          // Reading the static field makes sure the statistics class is initialized.
          HashMap statMap = MetisStatistics.intentExitTimeMap;
          Logger2.debug("MetisStatistics", "Upload recognition statistic data");
          // The map holds one entry, the activity name under metis_recognition_action, and it is
          // uploaded with the application Context.
          AtomAgentConfig.upload(SdpApplication.appContext, "STATISTICS_APP_ID", "user_behavior_recognition", hashMap);
        }
        kUnit = Unit.INSTANCE;

      } else {
        // A null event yields no result, and nothing is logged.
        kUnit = null;
      }
    } catch (Throwable kResult) {
      kUnit = ResultKt.createFailure(kResult);
    }
    Throwable exception;
    if ((exception = (kUnit instanceof Result.Failure ? ((Result.Failure) kUnit).exception : null)) != null) {
      SceneUtils.updateMetisValue("SensorRecognitionCollector",
        MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder(" sensor onFailure :")));
    }
  }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static SensorRecognitionListener getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final SensorRecognitionListener INSTANCE = new SensorRecognitionListener();
    }
}
