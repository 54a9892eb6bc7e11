package com.oplus.sdp.searchsettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.metis.v2.ui.settings.SettingActivity;
import com.oplus.metis.v2.ui.settings.bean.SettingDataEntity;
import com.oplus.sdp.settingsui.SettingUtils;

import java.util.List;

/**
 * The settings list: a header spacer first, then one row per app with its suggestion switch.
 * Rows are shaped like SearchSettingAdapter's; listeners get the row's index in settings.
 */
public final class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    public final Context context;
    public final List<SettingDataEntity> settings;
    public final View headerView;

    public SettingAdapter(SettingActivity activity, List<SettingDataEntity> settings, View headerView) {
        this.context = activity;
        this.settings = settings;
        this.headerView = headerView;
    }

    @Override
    public int getItemCount() {
        return this.settings.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(this.headerView) {
            };
        }
        View view = LayoutInflater.from(this.context).inflate(2131493057, parent, false);
        return new SettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof SettingViewHolder)) {
            return;
        }
        SettingViewHolder viewHolder = (SettingViewHolder) holder;
        int index = position - 1;
        SettingDataEntity entity = this.settings.get(index);
        bindItemBackground(viewHolder, index);
        viewHolder.divider.setVisibility(entity.getLineState() == 0 && index < this.settings.size() - 1 ? View.VISIBLE : View.GONE);
        viewHolder.icon.setImageDrawable(SettingUtils.getInstance().loadIcon(entity.getPackageName()));
        viewHolder.title.setText(entity.getName());
        viewHolder.switchView.setChecked(entity.getSwitchState() != 0);
        viewHolder.itemView.setOnTouchListener(new ItemTouchListener(index, viewHolder, this));
        viewHolder.itemView.setOnClickListener(new ItemClickListener(index, viewHolder, this));
    }

    /**
     * Resting background by row shape: the only row, the first, the last, or a middle row.
     */
    public void bindItemBackground(SettingViewHolder viewHolder, int position) {
        if (this.settings.size() == 1) {
            viewHolder.itemView.setBackgroundResource(2131231525);
        } else if (position == 0) {
            viewHolder.itemView.setBackgroundResource(2131231529);
        } else if (position == this.settings.size() - 1) {
            viewHolder.itemView.setBackgroundResource(2131231527);
        } else {
            viewHolder.itemView.setBackgroundColor(this.context.getColor(2131101027));
        }
    }

    public final class SettingViewHolder extends RecyclerView.ViewHolder {
        public final COUIRoundImageView icon;
        public final View divider;
        public final COUITextView title;
        public final COUISwitch switchView;

        public SettingViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(2131296563);
            this.title = view.findViewById(2131296983);
            this.switchView = view.findViewById(2131296909);
            this.divider = view.findViewById(2131297009);
        }
    }
}
