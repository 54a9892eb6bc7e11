/*
 * Click handler for a SearchSettingAdapter row: it inverts the row's switch widget and calls
 * closeSwitch or openSwitch on the shared SettingUtils instance with the row's package name. The
 * widget's checked state before the click decides which call is made. The position captured at
 * bind time picks the entry in adapter.settings, which throws IndexOutOfBoundsException if the
 * list has shrunk since.
 */
package com.oplus.sdp.searchsettings;

import android.net.Uri;
import android.view.View;

import com.oplus.sdp.settingsui.SettingUtils;

public final class SettingClickListener implements View.OnClickListener {
   public final SearchSettingAdapter.SearchSettingViewHolder viewHolder;
   public final SearchSettingAdapter adapter;
   public final int position;

   public SettingClickListener(int position, SearchSettingAdapter.SearchSettingViewHolder viewHolder, SearchSettingAdapter adapter) {
      this.viewHolder = viewHolder;
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      SearchSettingAdapter.SearchSettingViewHolder holder = this.viewHolder;
      SearchSettingAdapter adapter = this.adapter;
      int position = this.position;
      if (holder.switchView.isChecked()) {
         holder.switchView.setChecked(false);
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
