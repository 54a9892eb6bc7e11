/*
 * A source of a Bundle that takes no arguments.
 */
package com.oplus.sdp.callback;

import android.os.Bundle;

public interface BundleSupplier {
    Bundle getBundle();
}
