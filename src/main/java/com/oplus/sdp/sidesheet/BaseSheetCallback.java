/*
 * Abstract SheetStateCallback that adds no members and leaves both hooks to subclasses.
 */
package com.oplus.sdp.sidesheet;

public abstract class BaseSheetCallback implements SheetStateCallback {
}
