package com.oplus.sdp.intentservice;

import com.oplus.sdp.cardcallback.UserInfoListCallback;

/**
 * The intent service's listener for the user's intent list: each queued intent is handed to it
 * with the request type, available card count and response time
 * (UserInfoListCallback.dispatchIntents).
 */
public interface UserInfoListListener extends UserInfoListCallback.IntentListListener {
}
