/*
 * Holds trim segments and applies them to a Path. Mode 2 selects a synchronized list, and any
 * other mode selects a plain ArrayList.
 */
package com.oplus.sdp.crash;

import android.graphics.Path;

import com.oplus.sdp.cache2.PathUtils;
import com.oplus.sdp.shape.TrimSegment;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PathList {
    public List list;

    public PathList(int mode) {
        if (mode != 2) {
            this.list = new ArrayList();
        } else {
            List synchronizedList = Collections.synchronizedList(new ArrayList());
            Intrinsics.checkNotNullExpressionValue(synchronizedList, "synchronizedList(...)");
            this.list = synchronizedList;
        }
    }

    public final void applyToPath(Path path) {
        // Items are visited from last to first, and null or hidden items are skipped. Start and
        // end are divided by 100 and offset by 360; e.g. start 25, end 75 and offset 90 become
        // 0.25, 0.75 and 0.25.
        for (int size = this.list.size() - 1; -1 < size; size--) {
            TrimSegment item = (TrimSegment) this.list.get(size);
            ThreadLocal threadLocal = PathUtils.pathMeasure;
            if (!(item == null || item.hidden)) {
                PathUtils.extractSegment(path, item.start.floatValue() / 100.0f, item.end.floatValue() / 100.0f, item.offset.floatValue() / 360.0f);
            }
        }
    }
}
