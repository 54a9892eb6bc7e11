package com.oplus.sdp.intentservice;

import com.oplus.sdp.cardcallback.UserInfoCallback;

/**
 * The intent service's listener for the user's intents: each queued intent is handed to it one by
 * one (UserInfoCallback.dispatchIntents).
 */
public interface UserInfoListener extends UserInfoCallback.IntentListener {
}
