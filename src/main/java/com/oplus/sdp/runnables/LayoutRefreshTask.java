package com.oplus.sdp.runnables;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.oplus.metis.v2.ui.settings.SettingActivity;
import com.oplus.sdp.databinding.SettingBinding;

/**
 * One Runnable for several posted actions, picked by id; target is what the action works on.
 * Ids written so far: 6 and 20. The other ids its callers post (9 MetisStatistics, 12
 * AiBriefCollector, 13 AONServiceManager, 15 HeadsetCollector) belong to those callers' parts.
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
                throw new UnsupportedOperationException("LayoutRefreshTask id " + this.id + " is not written yet");
        }
    }
}
