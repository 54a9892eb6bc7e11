/*
 * Empty Gson TypeToken subclass; as with its companion class, subclassing records the type
 * argument Object for Gson.
 */
package com.oplus.metis.v2.factstore.datacollect.userprofile;

import com.google.gson.reflect.TypeToken;

public final class CarUserhabit$getCarUserHabit$thread$1$2$1$homeToCompanyListData$1 extends TypeToken<Object> {
}
