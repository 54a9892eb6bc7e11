package com.oplus.sdp.runnables;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.oplus.metis.v2.ui.settings.SettingActivity;
import com.oplus.sdp.aibrief2.AiBriefCollector;
import com.oplus.sdp.aon.AONServiceManager;
import com.oplus.sdp.common.AppLogger;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.databinding.SettingBinding;
import com.oplus.sdp.metisstats.DailyStatisticsRecorder;
import com.oplus.sdp.ums.HeadsetUmsClient;

/**
 * One Runnable for several posted actions, picked by id; target is what the action works on.
 * Ids: 6 carousel relayout, 9 statistics count, 12 AI brief refresh timer, 13 AON switch off,
 * 15 headset status to UMS, 20 settings search list; any other id does nothing.
 */
public final class LayoutRefreshTask implements Runnable {
    public final Object target;
    public final int id;

    public LayoutRefreshTask(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (this.id) {
            case 6: {
                // The carousel's bounds changed: lay it out again so its keylines are recalculated.
                ((CarouselLayoutManager) this.target).requestLayout();
                return;
            }
            case 9: {
                // One more occurrence of the named statistic (for example "timer_trigger_count")
                // in today's counts, which the daily upload sends and clears.
                DailyStatisticsRecorder.increaseContextChangeCount(1, (String) this.target);
                return;
            }
            case 12: {
                // The AI brief's refresh timer fired (two hours after its last publish): within
                // the hour window it is published again, as on screen unlock, and the timer is
                // re-armed while two more hours fit before endHour.
                AiBriefCollector collector = (AiBriefCollector) this.target;
                int currentHour = AppLogger.hourOfDay(System.currentTimeMillis());
                if (currentHour < collector.startHour || currentHour >= collector.endHour) {
                    return;
                }
                collector.endTimeMillis = collector.computeEndTime();
                AiBriefCollector.sendDirectIntent("XIAOBU_AI_BRIEF", collector.getRemainingSeconds(currentHour, "XIAOBU_AI_BRIEF"), false);
                PreferenceUtils.putLong2(collector.getContext(), "ai_brief_publish_time", System.currentTimeMillis());
                PreferenceUtils.putString2(collector.getContext(), "ai_brief_intent_policy", "XIAOBU_AI_BRIEF");
                if (currentHour < collector.endHour - 2) {
                    collector.executeAlarmTimer(7200000L);
                }
                return;
            }
            case 13: {
                // The show-code setting turned off: the AON service is unbound.
                ((AONServiceManager) this.target).stopAONService();
                return;
            }
            case 15: {
                // The headset status bundle goes to UMS off the main thread.
                new HeadsetUmsClient().sendHeadSetMessage((Bundle) this.target);
                return;
            }
            case 20: {
                // Refreshes the settings screen's search result list once it is set up.
                SettingBinding binding = ((SettingActivity) this.target).getBinding();
                if (binding == null) {
                    return;
                }
                RecyclerView.Adapter<?> adapter = binding.searchResultList.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                binding.searchResultList.requestLayout();
                return;
            }
            default:
                return;
        }
    }
}
