/*
 * Tracks which LinkSpan is under the finger so that span draws as pressed. A down event marks the
 * span at the touch point. A move clears the mark once the finger leaves that span, and any other
 * action clears it too. Each handled event invalidates the view and then still reaches
 * LinkMovementMethod, which handles the click.
 */
package com.oplus.sdp.textlink;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 实现事件分发接口，给LinkSpan设置点击或触摸的效果
 */
public final class LinkTouchMethod extends LinkMovementMethod {
    /**
     * The span marked pressed by the last down event, or null.
     */
    public LinkSpan activeSpan;

    public static LinkSpan findLinkAt(
            TextView view, Spannable spannable, MotionEvent event) {
        // Touch coordinates become layout coordinates by subtracting padding and adding scroll.
        // Example: x 120 with left padding 20 and scroll 0 gives 100.
        int x = (int) (event.getX() - view.getTotalPaddingLeft() + view.getScrollX());
        int y = (int) (event.getY() - view.getTotalPaddingTop() + view.getScrollY());
        Layout layout = view.getLayout();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        LinkSpan[] links = spannable.getSpans(offset, offset, LinkSpan.class);
        Intrinsics.checkNotNullExpressionValue(links, "links");
        return links.length != 0 ? links[0] : null;
    }

    @Override
    public final boolean onTouchEvent(
            TextView view,
            Spannable spannable,
            MotionEvent event) {
        if (view == null || spannable == null || event == null) {
            return super.onTouchEvent(view, spannable, event);
        }
        switch (event.getAction()) {
            // 0 is ACTION_DOWN and 2 is ACTION_MOVE; up, cancel and any other action go to the
            // default branch.
            case 0:
                LinkSpan found = findLinkAt(view, spannable,event);
                if (found != null) {
                    found.pressed = true;
                }
                activeSpan = found;
                break;
            case 2:
                LinkSpan maybeNew = findLinkAt(view, spannable,event);
                // Moving off the pressed span clears it. Moving onto a link after a down elsewhere
                // does not press that link.
                if (activeSpan != null && !Intrinsics.areEqual(
                        activeSpan,
                        maybeNew)) {
                    LinkSpan linkSpan = activeSpan;
                    if (linkSpan != null) {
                        linkSpan.pressed = false;
                    }
                    activeSpan = null;
                    break;
                }
                break;
            default:
                LinkSpan linkSpan = activeSpan;
                if (linkSpan != null) {
                    linkSpan.pressed = false;
                }
                activeSpan = null;
                break;
        }
        // The redraw lets updateDrawState pick up the changed pressed flag.
        view.invalidate();
        return super.onTouchEvent(view, spannable, event);
    }

}
