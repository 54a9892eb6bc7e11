/*
 * RecyclerView adapter that shows a list of SettingDataEntity rows, each with an icon, title,
 * switch and divider. Binding sets the resting background through bindItemBackground, shows the
 * divider by line state and starts an icon load on the IO dispatcher. It then attaches a
 * SettingTouchListener and a SettingClickListener that hold the row's position, holder and this
 * adapter. Those listeners read the public settings and context fields directly, so the list must
 * stay in step with the rows shown.
 */
package com.oplus.sdp.searchsettings;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.metis.v2.ui.settings.SettingActivity;
import com.oplus.metis.v2.ui.settings.bean.SettingDataEntity;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.dispatch.VisibilityUtils;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.settingdata.IconLoadTask;
import com.oplus.sdp.settingsui.SettingUtils;

import java.util.ArrayList;
import java.util.List;

public final class SearchSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final Context context;
   /**
    * Kept as the reference passed in; getItemCount and every listener read it live.
    */
   public final List<SettingDataEntity> settings;

   public SearchSettingAdapter(SettingActivity activity, ArrayList<SettingDataEntity> data) {
      super();
      this.context = activity;
      this.settings = data;
   }

   @Override
   public final int getItemCount() {
      return this.settings.size();
   }

   @Override
   public final int getItemViewType(int position) {
      // Each position is its own view type, so RecyclerView pools holders per position and does
      // not hand a holder made for one row to a different row.
      return position;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      SceneUtils.queryMetisInt("SearchSettingAdapter", FormatUtils.concatInt("onBindViewHolder, position = ", position));
      SearchSettingViewHolder viewHolder = (SearchSettingViewHolder) holder;
      Object result;
      try {
         // Uses the holder's layout position rather than the position argument; all indexing,
         // backgrounds and listener captures below use this value.
         int layoutPosition = viewHolder.getLayoutPosition();
         this.bindItemBackground(viewHolder, layoutPosition);
         // A lineState of 0 makes the divider VISIBLE (0); any other value hides it with GONE (8).
         if (this.settings.get(layoutPosition).getLineState() == 0) {
            viewHolder.divider.setVisibility(0);
         } else {
            viewHolder.divider.setVisibility(8);
         }

         // The last row never shows a divider, whatever its lineState.
         if (this.settings.size() - 1 == layoutPosition) {
            viewHolder.divider.setVisibility(8);
         }

         Uri uri = SettingUtils.SETTING_URI;
         SettingUtils settingUtils = SettingUtils.Companion.getInstance();
         COUIRoundImageView icon = viewHolder.icon;
         String packageName = this.settings.get(layoutPosition).getPackageName();
         // The load runs in GlobalScope on the IO dispatcher, so nothing in this adapter's or
         // holder's lifecycle cancels it.
         kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new IconLoadTask(settingUtils, packageName, icon, null));
         viewHolder.title.setText(this.settings.get(layoutPosition).getName());
         // Any nonzero switchState shows the switch as on.
         viewHolder.switchView.setChecked(this.settings.get(layoutPosition).getSwitchState() != 0);
         // Both listeners capture layoutPosition at bind time and index settings with it until the
         // row is bound again.
         viewHolder.itemView.setOnTouchListener(new SettingTouchListener(layoutPosition, viewHolder, this));
         viewHolder.itemView.setOnClickListener(new SettingClickListener(layoutPosition, viewHolder, this));
         result = Unit.INSTANCE;
      } catch (Throwable throwable) {
         result = kotlin.ResultKt.createFailure(throwable);
      }

      // Only the failure path carries an exception; on success error is null and nothing is
      // reported.
      Throwable error = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
      if (error != null) {
         SceneUtils.updateMetisValue("SearchSettingAdapter", VisibilityUtils.concatThrowable("onBindViewHolder, error: ", error));
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView attaches the view itself; the parent is still
      // passed so layout params are resolved.
      View view = LayoutInflater.from(this.context).inflate(2131493057, parent, false);
      return new SearchSettingViewHolder(view);
   }

   /**
    * Sets the resting background by list position: single-row, first, last or middle. With two
    * rows, position 0 gets the first-row resource and position 1 the last-row resource; middle
    * rows get a plain colour. SettingTouchListener uses a separate set of resources for the
    * pressed look.
    */
   public final void bindItemBackground(SearchSettingViewHolder viewHolder, int position) {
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

   /**
    * Looks up the row's views once per holder; each cast throws ClassCastException if a layout id
    * refers to a different view type.
    */
   public final class SearchSettingViewHolder extends RecyclerView.ViewHolder {
      public final COUIRoundImageView icon;
      public final View divider;
      public final COUITextView title;
      public final COUISwitch switchView;

      public SearchSettingViewHolder(View view) {
         super(view);
         View var3 = view.findViewById(2131296563);
         this.icon = (COUIRoundImageView)var3;
         var3 = view.findViewById(2131296983);
         this.title = (COUITextView)var3;
         var3 = view.findViewById(2131296909);
         this.switchView = (COUISwitch)var3;
         var3 = view.findViewById(2131297009);
         this.divider = var3;
      }
   }
}
