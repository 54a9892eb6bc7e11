package com.oplus.sdp.fact;

import com.oplus.sdp.data.DataObject;

/**
 * A fact held as the object of another fact's property; it keeps no properties of its own.
 */
public class DeviceCapability extends DataObject {
}
