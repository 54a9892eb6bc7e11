/*
 * Parses the JSON strings under "msg_data_user_event_change" into `AppInfo` objects. Each one is
 * handed to an `ItemAdder` built over the list currently held in `pathList.list`, and that same
 * list is then stored back. It returns true on any non-empty input. A missing or empty key logs an
 * error and returns false with `pathList` unchanged.
 */
package com.oplus.apprecommend.decision.sort.processor;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.oplus.apprecommend.datacollector.app.AppInfo;
import com.oplus.sdp.card2.AbstractProcessor;
import com.oplus.sdp.crash.PathList;
import com.google.gson.Gson;
import com.oplus.sdp.listops.ItemAdder;
import com.oplus.sdp.crypto.Logger2;
import java.util.ArrayList;
import java.util.List;

public final class AppUserEventProcessor extends AbstractProcessor {
    public AppUserEventProcessor(PathList pathList) {
        super("PROCESSOR_APP_USER_EVENT", pathList);
    }

    @Override // com.oplus.sdp.card2.AbstractProcessor
    public final boolean process(Bundle bundle) {
        ArrayList<String> stringArrayList = bundle.getStringArrayList("msg_data_user_event_change");
        // The list is captured before parsing, and the same reference is written back, so whatever
        // `ItemAdder` does to it is visible through `pathList`.
        List items = this.pathList.list;
        if (stringArrayList != null && !stringArrayList.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            for (String str : stringArrayList) {
                // A string that is not valid JSON makes Gson throw out of `process` before any
                // item reaches `ItemAdder`.
                arrayList.add((AppInfo) new Gson().fromJson(str, new TypeToken<AppInfo>() {
                }.getType()));
            }
            arrayList.forEach(new ItemAdder(items, 1));
            PathList pathList = this.pathList;
            pathList.list = items;
            return true;
        }
        Logger2.error("AppUserEventProcessor", "onProcess appStringList is invalid");
        return false;
    }
}
