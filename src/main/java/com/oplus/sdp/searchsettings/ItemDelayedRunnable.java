/*
 * Deferred task that redraws one row's resting background by calling
 * SettingAdapter.bindItemBackground with the captured holder and position. ItemTouchListener posts
 * it to the main looper 200 ms after a finger lifts, so the pressed background set on touch-down
 * stays visible for that long.
 */
package com.oplus.sdp.searchsettings;

public final class ItemDelayedRunnable implements Runnable {
   public final SettingAdapter adapter;
   public final SettingAdapter.SettingViewHolder viewHolder;
   public final int position;

   public ItemDelayedRunnable(int position, SettingAdapter.SettingViewHolder viewHolder, SettingAdapter adapter) {
      this.adapter = adapter;
      this.viewHolder = viewHolder;
      this.position = position;
   }

   @Override
   public final void run() {
      SettingAdapter adapter = this.adapter;
      SettingAdapter.SettingViewHolder holder = this.viewHolder;
      int position = this.position;
      adapter.bindItemBackground(holder, position);
   }
}
