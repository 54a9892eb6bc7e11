package com.oplus.metis.v2.factstore.datacollect.userprofile;

/**
 * Type registered for expression scripts under the name "MeituanHabit".
 */
public final class MeituanHabit {
}
