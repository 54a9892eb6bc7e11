/*
 * Converts raw device event results into residence fence event and state pairs and forwards them
 * to one listener. The adapter registers this callback with the source and also calls it directly
 * from onFenceEvent, so both paths share the same mapping.
 */
package com.oplus.metis.modules.datacollector.residence.fence.frameworks.drivers;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback;
import kotlin.Pair;
import com.oplus.sdp.logcache.LogFacade;
import com.oplus.sdp.residence.ResidenceFenceEvent;
import com.oplus.sdp.residence.ResidenceFenceState;

public final class ResidenceFenceEventCallback extends EventCallback {
  /**
   * Set by ResidenceRegisterCoroutine before registration. While it is null, events are logged and
   * then dropped.
   */
  public ResidenceFenceListener fenceListener;

  @Override // com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback
  public final void onEventStateChanged(DeviceEventResult event) {
    Pair<ResidenceFenceEvent, ResidenceFenceState> deepThinkerEvent;
    // A null result is ignored without logging.
    if (event != null) {
      int eventType = event.eventType;
      String msg = "eventType : " + eventType + ", eventStateType: " + event.eventStateType;
      StringBuilder sb = new StringBuilder();
      sb.append("DataCollector_");
      sb.append("ResidenceFenceEventCallback");
      LogFacade.debug(sb.toString(), msg);
      // Four event types map onto two event ids times two states: 10003 → (1,1), 10004 → (1,2),
      // 10005 → (2,1), 10006 → (2,2). Any other type becomes (-1,-1) and is still forwarded.
      switch (eventType) {
        case 10003:
          deepThinkerEvent = new Pair<>(new ResidenceFenceEvent(1), new ResidenceFenceState(1));
          break;
        case 10004:
          deepThinkerEvent = new Pair<>(new ResidenceFenceEvent(1), new ResidenceFenceState(2));
          break;
        case 10005:
          deepThinkerEvent = new Pair<>(new ResidenceFenceEvent(2), new ResidenceFenceState(1));
          break;
        case 10006:
          deepThinkerEvent = new Pair<>(new ResidenceFenceEvent(2), new ResidenceFenceState(2));
          break;
        default:
          deepThinkerEvent = new Pair<>(new ResidenceFenceEvent(-1), new ResidenceFenceState(-1));
          break;
      }

      ResidenceFenceEvent fenceEvent = (ResidenceFenceEvent) deepThinkerEvent.getFirst();
      ResidenceFenceState fenceState = (ResidenceFenceState) deepThinkerEvent.getSecond();
      ResidenceFenceListener listener = this.fenceListener;
      if (listener != null) {
        listener.onFenceTriggered(fenceEvent, fenceState);
      }
    }
  }

  /**
   * Implemented by ResidenceFenceAdapter, which matches the event against its stored configs.
   */
  public interface ResidenceFenceListener {
    void onFenceTriggered(ResidenceFenceEvent fenceEvent, ResidenceFenceState fenceState);
  }
}
