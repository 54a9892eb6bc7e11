/*
 * Boxes an int code point as a Character by casting it to char.
 */
package com.oplus.sdp.props;

import java.util.function.IntFunction;

public final class CodePointToChar implements IntFunction {
    @Override
    public final Object apply(int codePoint) {
        return Character.valueOf((char) codePoint);
    }
}
