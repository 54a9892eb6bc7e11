package listeners;

import android.content.DialogInterface;

import com.oplus.metis.v2.ui.permission.GrantPermissionActivity;

/**
 * The panel was cancelled (back key): reports result -1 and closes the activity.
 */
public final class PanelCancelListener implements DialogInterface.OnCancelListener {
    public final GrantPermissionActivity activity;

    public PanelCancelListener(GrantPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        GrantPermissionActivity.broadcastPermissionResult(-1);
        activity.finish();
    }
}
