/*
 * Chooses the KeyManager for a requested protection level. Any level other than common protection
 * is first downgraded to PROTECTION_LEVEL_CP when the device has no secure lock screen or the app
 * runs as user 999; the matching manager is then constructed. Constructing a manager can create
 * keystore keys and preference entries, so errors from that setup propagate out of create.
 */
package com.oplus.sdp.keyprotection;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Process;

import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.exception.KeyOperationException;
import com.oplus.sdp.keymanager.KeyManager;
import com.oplus.sdp.utils.DataProtectionLevel;
import com.oplus.sdp.crypto.Logger2;
import org.json.JSONException;

public final class KeyManagerFactory {
    public static KeyManager create(Context context, DataProtectionLevel level) throws KeyOperationException, JSONException {
        // Sets up the logger with the context before anything is logged.
        Logger2.init(context);

        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean b = mKeyguardManager.isDeviceSecure();
        int appUid = Process.myUid();
        // An Android uid is the user id times 100000 plus the app id, so uid 99910123 gives user
        // 999.
        int app = appUid / 100000;

        // Without a screen lock, or in user 999 (multi app mode), fall back to common protection
        if (!b || app == 999) {
            if (level != DataProtectionLevel.PROTECTION_LEVEL_CP) {
                if (!b) {
                    Logger2.d("e",
                            ValueUtils.newStringBuilder("PIN, pattern or password have not set. Protection level downgrade from ")
                                    .append(level.getLevel())
                                    .append(" to ")
                                    .append(DataProtectionLevel.PROTECTION_LEVEL_CP.getLevel())
                                    .toString());
                } else if (app == 999) {
                    Logger2.d("e",
                            ValueUtils.newStringBuilder("In multi app mode, protection level downgrade from ")
                                    .append(level.getLevel())
                                    .append(" to ")
                                    .append(DataProtectionLevel.PROTECTION_LEVEL_CP.getLevel())
                                    .toString());
                }
                level = DataProtectionLevel.PROTECTION_LEVEL_CP;
            }
        }

        // A null level throws NullPointerException here, as any switch on an enum does.
        switch (level) {
            case PROTECTION_LEVEL_FP:
                return new FullProtectionKeyManager(context);
                case PROTECTION_LEVEL_RP:
                    return new ReadProtectionKeyManager(context);
                case PROTECTION_LEVEL_CP:
                    return new CommonProtectionKeyManager(context);
                case PROTECTION_LEVEL_AP:
                    return new AuthenticationProtectionKeyManager(context);
                default:
                    break;
        }
        // Reached only through the default branch, when level matches none of the four cases.
        throw new KeyOperationException("Failed to get key manager in KeyManagerFactory!");
    }
}
