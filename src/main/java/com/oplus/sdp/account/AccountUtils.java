package com.oplus.sdp.account;

import android.content.Context;

import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.melnoren.IpcAccountManager;
import com.oplus.sdp.executor.TaskExecutor;

/**
 * The signed-in account as the user center reports it for this app's package.
 */
public final class AccountUtils {
    /** Value type of the session token. */
    private static final int VALUE_TOKEN = 3;
    /** Value type of the account id (ssoid). */
    private static final int VALUE_SSOID = 4;

    private AccountUtils() {
    }

    public interface Callback {
        void onResult(boolean logged);
    }

    /**
     * Checks off the calling thread whether an account is signed in, and tells the callback.
     */
    public static void requestLogin(Context context, Callback callback) {
        TaskExecutor.execute(() -> {
            IpcAccountManager manager = (IpcAccountManager) IpcAccountManager.getInstance();
            callback.onResult(manager.isLogin(context.getPackageName()));
        });
    }

    /**
     * The account value of the given type (3 the session token, 4 the ssoid); "" when nobody is
     * signed in or the type is unknown.
     */
    public static String getAccountValue(Context context, int type) {
        IpcAccountEntity entity = IpcAccountManager.getInstance().ipcEntity(context.getPackageName());
        if (entity == null) {
            return "";
        }
        String value;
        switch (type) {
            case VALUE_TOKEN:
                value = entity.authToken;
                break;
            case VALUE_SSOID:
                value = entity.ssoid;
                break;
            default:
                value = null;
                break;
        }
        return value == null ? "" : value;
    }
}
