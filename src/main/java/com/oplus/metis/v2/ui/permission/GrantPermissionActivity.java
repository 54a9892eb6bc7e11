/*
 * Shows a bottom panel asking the user to allow location use for the app. The activity has no
 * layout of its own: onCreate makes the status bar transparent and opens the panel. A switch in
 * the panel is stored under "sp_permission_location" (default true) and enables the confirm button
 * only while it is on. Confirm, cancel, panel cancel and dismiss are handled by listener classes
 * that receive this activity. broadcastPermissionResult sends the outcome as a broadcast limited
 * to this app's package. The panel is dismissed in onDestroy, and finish() runs without a
 * transition animation.
 */
package com.oplus.metis.v2.ui.permission;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.oplus.sdp.metisstats.ContextHolder;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.couiswitch.COUISwitch;
import com.oplus.utils.reflect.R;

import com.oplus.sdp.display.SystemBarUtil;

import listeners.CancelClickListener;
import listeners.ConfirmClickListener;
import listeners.PanelCancelListener;
import listeners.PanelDismissListener;

import com.oplus.sdp.crypto.Logger2;

import com.oplus.sdp.prefs.SharedPrefsUtil;

public class GrantPermissionActivity extends AppCompatActivity {
    private static final String TAG = "GrantPermissionActivity";

    public static final int DEFAULT_VALUE = 0;

    /**
     * The view fields are public and stay null until showPermissionDialog assigns them.
     */
    public LinearLayout cardListLayout;
    public COUISwitch locationSwitch;
    public COUIButton confirmButton;
    public com.garberex.appcompat.panel.a_2 permissionPanel;

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info(TAG, "onCreate");

        String tag = SystemBarUtil.TAG;
        SystemBarUtil.Holder.INSTANCE.adaptLongScreenIfNeeded(this);

        Window window = getWindow();
        // setStatusBarColor only takes effect while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        showPermissionDialog();
    }

    @SuppressLint("RestrictedApi")
    private void showPermissionDialog() {
        Logger2.info(TAG, "showPermissionDialog");

        permissionPanel = new com.garberex.appcompat.panel.a_2(GrantPermissionActivity.this);
        // Touches outside the panel do not cancel it.
        permissionPanel.setCanceledOnTouchOutside(false);
        permissionPanel.u(false);
        permissionPanel.setOnDismissListener(new PanelDismissListener(this));

        @SuppressLint("InflateParams")
        View view = getLayoutInflater().inflate(R.layout.o2o_permission_dialog_layout, null);
        cardListLayout = view.findViewById(R.id.cardlist_show);
        locationSwitch = view.findViewById(R.id.location_open_switch);
        confirmButton = view.findViewById(R.id.left_button);
        TextView cancelButton = view.findViewById(R.id.main_button);
        String agreePermissionFormat = getString(R.string.o2o_permission_dialog_agree);
        String title = String.format(agreePermissionFormat, getString(R.string.app_name));

        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(title);

        // If any of the three controls is missing, result -2 is broadcast and the activity closes
        // without showing the panel.
        if (locationSwitch == null || confirmButton == null || cancelButton == null) {
            Logger2.error(TAG, "view is null!");
            broadcastPermissionResult(-2);
            finish();
        } else {
            // If nothing is stored yet, the switch starts on.
            locationSwitch.setChecked(SharedPrefsUtil.getPreferences(getApplicationContext())
                    .getBoolean("sp_permission_location", true));
            locationSwitch.setClickable(true);
            locationSwitch.setOnCheckedChangeListener(switchListener);
            // The confirm button starts enabled only when the switch is on.
            confirmButton.setEnabled(locationSwitch.isChecked());
            confirmButton.setOnClickListener(new ConfirmClickListener(this));

            cancelButton.setOnClickListener(new CancelClickListener(this));

            permissionPanel.setContentView(view);
            permissionPanel.j().m(false);
            // INVISIBLE hides the drag handle but keeps its space in the layout.
            permissionPanel.S.getDragView().setVisibility(View.INVISIBLE);

            ViewGroup parent = (ViewGroup) permissionPanel.R_2.getParent();
            // Assumes the parent holds LinearLayout params; any other type throws
            // ClassCastException. The cast applies only to 20f, so the top margin is 20 * 3 = 60
            // pixels.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parent.getLayoutParams();
            layoutParams.setMargins(0, (int)20f * 3, 0, 0);

            // instanceof is already false for null, and the position is set only for the card-list
            // item type.
            if (cardListLayout != null && cardListLayout instanceof COUICardListSelectedItemLayout) {
                ((COUICardListSelectedItemLayout) cardListLayout).setPositionInGroup(4);
            }

            permissionPanel.setOnCancelListener(new PanelCancelListener(this));
            permissionPanel.show();
        }
    }

    @Override
    public final void onDestroy() {

        Logger2.info(TAG, "onDestroy");

        // Dismissing here keeps the panel's window from outliving the destroyed activity.
        if (permissionPanel != null && permissionPanel.isShowing()) {
            if (permissionPanel != null) {
                permissionPanel.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public final void finish() {
        super.finish();
        Logger2.info(TAG, "finish");
        // Passing zero for both animations removes the closing transition; it must follow
        // super.finish() to apply.
        overridePendingTransition(0, 0);
    }

    /**
     * Saves the new state for the location switch, then keeps the confirm button in step: off
     * disables it, on enables it only if the location switch is checked.
     */
    public final CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Logger2.info(TAG, "Switch change, id: " + buttonView.getId() + " ,isChecked: " + isChecked);

            if (buttonView.getId() == R.id.location_open_switch) {
                SharedPrefsUtil.getPreferences(getApplicationContext()).edit()
                        .putBoolean("sp_permission_location", isChecked)
                        .apply(); // apply() updates the in-memory value immediately.
            }

            if (!isChecked) {
                confirmButton.setEnabled(false);
            } else if (locationSwitch.isChecked()) {
                confirmButton.setEnabled(true);
            }
        }
    };

    /**
     * Static, so it works through ContextHolder.context, which must be set before any call.
     * setPackage keeps delivery inside this app, and the receiver reads the value from the
     * "PERMISSION_CALLBACK_RESULT" extra.
     */
    public static void broadcastPermissionResult(int permissionResult) {
        Logger2.info(TAG, "broadPermissionResult: " + permissionResult);
        Intent intent = new Intent();
        intent.setAction("oplus.intent.action.permission_result");
        intent.putExtra("PERMISSION_CALLBACK_RESULT", permissionResult);
        intent.setPackage(ContextHolder.context.getPackageName());
        ContextHolder.context.sendBroadcast(intent);
    }
}
