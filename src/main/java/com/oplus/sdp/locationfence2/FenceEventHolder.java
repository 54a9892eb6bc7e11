/*
 * Final subclass of FenceBase that adds no fields or methods.
 */
package com.oplus.sdp.locationfence2;

import com.oplus.sdp.locationfence.FenceBase;

public final class FenceEventHolder extends FenceBase {
}
