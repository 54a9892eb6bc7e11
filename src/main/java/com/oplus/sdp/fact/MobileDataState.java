package com.oplus.sdp.fact;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.BooleanValue;

/**
 * A fact held as the object of another fact's property; it keeps no properties of its own.
 */
public class MobileDataState extends DataObject {
    public BooleanValue enabled;
}
