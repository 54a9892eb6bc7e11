package com.oplus.deepthinker.sdk.app.apprecommend;

import com.oplus.sdp.apprecommend3.AppRecommendInfo;
import com.oplus.sdp.tasks.CompletableTask;

/**
 * Stand-in for the DeepThinker SDK's app recommendation registration (registerAppRecommendAsync):
 * DeepThinker would call the registered callback with each app recommendation it makes. No
 * DeepThinker service runs here, so the registration is refused and no recommendation arrives.
 */
public final class AppRecommendClient {
    /** Receives DeepThinker's app recommendations. */
    public interface Callback {
        void onAppRecommend(AppRecommendInfo info);
    }

    /** The task ends with the refusal, as an error without a code. */
    public static CompletableTask<Boolean> registerAppRecommendAsync(Callback callback) {
        CompletableTask<Boolean> task = new CompletableTask<>();
        task.setError(-1, "no DeepThinker service");
        return task;
    }
}
