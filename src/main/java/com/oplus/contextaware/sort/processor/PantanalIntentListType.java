/*
 * Gson type token carrying ArrayList<PantanalIntent>, so a JSON array deserializes into a typed
 * intent list.
 */
package com.oplus.contextaware.sort.processor;

import com.google.gson.reflect.TypeToken;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

import java.util.ArrayList;

class PantanalIntentListType extends TypeToken<ArrayList<PantanalIntent>> {
    public PantanalIntentListType() {
    }
}
