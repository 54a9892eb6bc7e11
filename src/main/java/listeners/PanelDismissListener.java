package listeners;

import android.content.DialogInterface;

import com.oplus.metis.v2.ui.permission.GrantPermissionActivity;

/**
 * Closes the activity once its panel is gone.
 */
public final class PanelDismissListener implements DialogInterface.OnDismissListener {
    public final GrantPermissionActivity activity;

    public PanelDismissListener(GrantPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
