/*
 * TypeToken subclass that keeps the full type List<DecisionIntentInfo> at runtime, so Gson can
 * turn a JSON array into that list.
 */
package com.oplus.contextaware.datacollector;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IntentInfoUtil$2 extends TypeToken<List<DecisionIntentInfo>> {
    public IntentInfoUtil$2() {
    }
}
