package com.oplus.sdp.fact;

import com.oplus.sdp.data.DataObject;

/**
 * A fact whose DAO's getFact fills in one yes/no answer; result stays null when the DAO stores
 * none.
 */
public class BooleanFactCallback extends DataObject {
    public Boolean result;
}
