package com.oplus.sdp.locationfence;

/**
 * Common base of the location fence holder types in locationfence2; each holder adds nothing but
 * its own final type.
 */
public abstract class FenceBase {
}
