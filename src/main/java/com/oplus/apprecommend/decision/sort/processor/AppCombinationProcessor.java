/*
 * Turns the JSON strings under "msg_data_app_recommend_change" in the incoming Bundle into
 * `AppInfo` objects and makes them the new content of the shared `pathList.list`. It returns true
 * only when the list was stored. A missing or empty string list logs a warning, returns false and
 * leaves `pathList` untouched.
 */
package com.oplus.apprecommend.decision.sort.processor;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.oplus.apprecommend.datacollector.app.AppInfo;
import com.oplus.sdp.card2.AbstractProcessor;
import com.oplus.sdp.card2.BuilderAppender;
import com.oplus.sdp.crash.PathList;
import com.oplus.sdp.dispatch.ValueUtils;
import com.google.gson.Gson;
import com.oplus.sdp.crypto.Logger2;
import java.util.ArrayList;

public final class AppCombinationProcessor extends AbstractProcessor {
    public AppCombinationProcessor(PathList pathList) {
        super("PROCESSOR_APP_COMBINATION", pathList);
    }

    @Override // com.oplus.sdp.card2.AbstractProcessor
    public final boolean process(Bundle bundle) {
        ArrayList<String> stringArrayList = bundle.getStringArrayList("msg_data_app_recommend_change");
        if (stringArrayList != null && !stringArrayList.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            for (String str : stringArrayList) {
                // Each string is parsed on its own with a fresh Gson, and the order of the input
                // list is kept. A string that is not valid JSON makes Gson throw, which aborts
                // `process` before `pathList` is changed.
                arrayList.add((AppInfo) new Gson().fromJson(str, new TypeToken<AppInfo>() {
                }.getType()));
            }
            if (arrayList.isEmpty()) {
                Logger2.warn("AppCombinationProcessor", "appList is empty");
                return false;
            }
            StringBuilder newStringBuilder = ValueUtils.newStringBuilder("appList:");
            arrayList.forEach(new BuilderAppender(0, newStringBuilder));
            Logger2.debug("AppCombinationProcessor", "recent appList is " + ((Object) newStringBuilder));
            PathList pathList = this.pathList;
            // This replaces the previous list outright rather than appending, so anything a
            // processor stored earlier in the same `PathList` is discarded.
            pathList.list = arrayList;
            return true;
        }
        Logger2.warn("AppCombinationProcessor", "appStringList is empty or null");
        return false;
    }
}
