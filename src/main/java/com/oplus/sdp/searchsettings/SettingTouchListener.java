/*
 * Touch handler for a SearchSettingAdapter row that swaps in a pressed background on touch-down,
 * chosen by the row's place in the list. On lift and on cancel it posts a RuleSettingTask to the
 * main looper after 200 ms, carrying the adapter, holder and position, with mode 1 for lift and 3
 * for cancel. It returns false in every case, so the event is not consumed and the row's click
 * handling still runs.
 */
package com.oplus.sdp.searchsettings;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oplus.sdp.format.LogFormatter;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.persistence.RuleSettingTask;

public final class SettingTouchListener implements View.OnTouchListener {
   public final int position;
   public final SearchSettingAdapter adapter;
   public final SearchSettingAdapter.SearchSettingViewHolder viewHolder;

   public SettingTouchListener(int position, SearchSettingAdapter.SearchSettingViewHolder viewHolder, SearchSettingAdapter adapter) {
      this.position = position;
      this.adapter = adapter;
      this.viewHolder = viewHolder;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      int position = this.position;
      SearchSettingAdapter adapter = this.adapter;
      RecyclerView.ViewHolder holder = this.viewHolder;
      int action = event.getAction();
      SceneUtils.queryMetisInt("SearchSettingAdapter", LogFormatter.concat("position = ", position, " action = ", action));
      // MotionEvent codes: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; other actions,
      // such as moves, do nothing here.
      if (action != 0) {
         if (action != 1) {
            if (action == 3) {
               (new Handler(Looper.getMainLooper())).postDelayed(new RuleSettingTask(adapter, holder, position, 3), 200L);
            }
         } else {
            (new Handler(Looper.getMainLooper())).postDelayed(new RuleSettingTask(adapter, holder, position, 1), 200L);
         }
      } else if (adapter.settings.size() == 1) {
         // The single-row case comes first because in a one-row list position 0 is also the last
         // position; with four rows, positions 1 and 2 fall to the middle colour.
         holder.itemView.setBackgroundResource(2131231526);
      } else if (position == 0) {
         holder.itemView.setBackgroundResource(2131231530);
      } else if (position == adapter.settings.size() - 1) {
         holder.itemView.setBackgroundResource(2131231528);
      } else {
         holder.itemView.setBackgroundColor(adapter.context.getColor(2131101028));
      }

      return false;
   }
}
