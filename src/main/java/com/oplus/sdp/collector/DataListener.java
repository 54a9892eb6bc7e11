package com.oplus.sdp.collector;

import android.os.Bundle;

import com.oplus.sdp.datachange.DataChangeType;

/**
 * Told by a collector when its data changes; the bundle carries the new values (for TOP_APP the
 * package name under "PackageName").
 */
public interface DataListener {
    void onDataChange(DataChangeType type, Bundle data);
}
