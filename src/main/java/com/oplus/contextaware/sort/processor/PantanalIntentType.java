/*
 * Gson type token for a single PantanalIntent, used to parse one intent from JSON.
 */
package com.oplus.contextaware.sort.processor;

import com.google.gson.reflect.TypeToken;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

class PantanalIntentType extends TypeToken<PantanalIntent> {
    public PantanalIntentType() {
    }
}
