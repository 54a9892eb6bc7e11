/*
 * Captures ArrayList<PantanalIntent> as a runtime type token so Gson can deserialize a list.
 */
package com.oplus.contextaware.sort;

import com.google.gson.reflect.TypeToken;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

import java.util.ArrayList;

class ConsoleUtil$2 extends TypeToken<ArrayList<PantanalIntent>> {
    public ConsoleUtil$2() {
    }
}
