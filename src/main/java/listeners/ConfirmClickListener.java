package listeners;

import android.view.View;

import com.oplus.metis.v2.ui.permission.GrantPermissionActivity;

/**
 * Confirm button of the location-permission panel: reports result 1 (agreed), then closes the
 * panel and the activity.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final GrantPermissionActivity activity;

    public ConfirmClickListener(GrantPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GrantPermissionActivity.broadcastPermissionResult(1);
        if (activity.permissionPanel != null) {
            activity.permissionPanel.dismiss();
        }
        activity.finish();
    }
}
