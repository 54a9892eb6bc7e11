/*
 * Touch handler for a SettingAdapter row that gives press feedback. On touch-down it picks a
 * pressed background by the row's place in the list. On lift it posts an ItemDelayedRunnable, and
 * on cancel a DelayedDispatchTask with mode 2, each delayed 200 ms on the main looper. It returns
 * false in every case, so the event is not consumed and the view's own click handling still runs.
 */
package com.oplus.sdp.searchsettings;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.oplus.sdp.crypto2.DelayedDispatchTask;
import com.oplus.sdp.format.LogFormatter;
import com.oplus.sdp.log2.SceneUtils;

public final class ItemTouchListener implements View.OnTouchListener {
   public final int position;
   public final SettingAdapter adapter;
   public final SettingAdapter.SettingViewHolder viewHolder;

   public ItemTouchListener(int position, SettingAdapter.SettingViewHolder viewHolder, SettingAdapter adapter) {
      this.position = position;
      this.adapter = adapter;
      this.viewHolder = viewHolder;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      int position = this.position;
      SettingAdapter adapter = this.adapter;
      SettingAdapter.SettingViewHolder holder = this.viewHolder;
      int action = event.getAction();
      SceneUtils.queryMetisInt("SettingAdapter", LogFormatter.concat("position = ", position, " action = ", action));
      // Actions are MotionEvent codes: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL.
      // Moves and any other code fall through with no effect.
      if (action != 0) {
         if (action != 1) {
            if (action == 3) {
               (new Handler(Looper.getMainLooper())).postDelayed(new DelayedDispatchTask(adapter, holder, position, 2), 200L);
            }
         } else {
            (new Handler(Looper.getMainLooper())).postDelayed(new ItemDelayedRunnable(position, holder, adapter), 200L);
         }
      } else if (adapter.settings.size() == 1) {
         // The single-row case is tested first because in a one-row list position 0 is also the
         // last position. With three rows, position 2 fails the first-row check and matches size()
         // - 1.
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
