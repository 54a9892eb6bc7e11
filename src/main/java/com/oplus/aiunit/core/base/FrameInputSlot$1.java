/*
 * An empty subclass of the IBitmap binder stub that adds no members.
 */
package com.oplus.aiunit.core.base;

import com.oplus.aiunit.core.data.IBitmap;

public class FrameInputSlot$1 extends IBitmap.Stub {
}
