package listeners;

import android.view.View;

import com.oplus.metis.v2.ui.permission.GrantPermissionActivity;

/**
 * Cancel button of the location-permission panel: reports result 0 (refused), then closes the
 * panel and the activity.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final GrantPermissionActivity activity;

    public CancelClickListener(GrantPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GrantPermissionActivity.broadcastPermissionResult(0);
        if (activity.permissionPanel != null) {
            activity.permissionPanel.dismiss();
        }
        activity.finish();
    }
}
