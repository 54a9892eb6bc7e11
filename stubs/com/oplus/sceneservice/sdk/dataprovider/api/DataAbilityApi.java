package com.oplus.sceneservice.sdk.dataprovider.api;

import android.content.Context;

import com.oplus.sceneservice.sdk.dataprovider.bean.SceneStatusInfo;
import com.oplus.sceneservice.sdk.dataprovider.bean.UserProfileInfo;

/**
 * Stand-in for the OEM scene service's data provider. There is no scene service here: it knows
 * no scene status and no user profile (null answers).
 */
public final class DataAbilityApi {
    public static final DataAbilityApi INSTANCE = new DataAbilityApi();

    private DataAbilityApi() {
    }

    public SceneStatusInfo querySceneStatusById(int sceneId, Context context) {
        return null;
    }

    public UserProfileInfo queryFinalUserProfile(Context context) {
        return null;
    }
}
