/*
 * Holds one constant content URI, parsed once when the class loads.
 */
package com.oplus.sdp.atom;

import android.net.Uri;

public final class AtomDelegate {
    public static final Uri DELEGATE_URI = Uri.parse("content://com.oplus.atom.db_sys/atom_delegate");

}
