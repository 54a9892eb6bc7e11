package com.oplus.sdp.card2;

import java.util.function.Consumer;

/**
 * Appends each element to a log line: kind 0 writes the element's text followed by a space.
 */
public final class BuilderAppender implements Consumer {
    public final int kind;

    public final StringBuilder sb;

    public BuilderAppender(int kind, StringBuilder sb) {
        this.kind = kind;
        this.sb = sb;
    }

    @Override
    public final void accept(Object obj) {
        this.sb.append(obj);
        this.sb.append(' ');
    }
}
