/*
 * Click handler for a row of SettingAdapter: it flips the row's switch widget and passes the row's
 * package name to the shared SettingUtils instance. It calls closeSwitch when the switch was on
 * and openSwitch when it was off. The row is fixed by the position captured at construction, which
 * indexes adapter.settings directly.
 */
package com.oplus.sdp.searchsettings;

import android.net.Uri;
import android.view.View;

import com.oplus.sdp.settingsui.SettingUtils;

public final class ItemClickListener implements View.OnClickListener {
   public final SettingAdapter.SettingViewHolder viewHolder;
   public final SettingAdapter adapter;
   public final int position;

   public ItemClickListener(int position, SettingAdapter.SettingViewHolder viewHolder, SettingAdapter adapter) {
      this.viewHolder = viewHolder;
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      SettingAdapter.SettingViewHolder holder = this.viewHolder;
      SettingAdapter adapter = this.adapter;
      int position = this.position;
      if (holder.switchView.isChecked()) {
         holder.switchView.setChecked(false);
         // get(position) throws IndexOutOfBoundsException if the list has shrunk below the
         // captured position since this listener was created.
         String packageName = adapter.settings.get(position).getPackageName();
         Uri uri = SettingUtils.SETTING_URI;
         SettingUtils.Companion.getInstance().closeSwitch(packageName);
      } else {
         holder.switchView.setChecked(true);
         String packageName = adapter.settings.get(position).getPackageName();
         Uri uri = SettingUtils.SETTING_URI;
         SettingUtils.Companion.getInstance().openSwitch(packageName);
      }

   }
}
