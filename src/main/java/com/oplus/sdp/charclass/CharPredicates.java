/*
 * Shared static character predicates, built by combining DigitPredicate with matcher objects from
 * charmatch through IntPredicate.or. A combined constant accepts a code point when any of its
 * parts does, and its parts are tested in the order they were joined.
 */
package com.oplus.sdp.charclass;

import com.oplus.sdp.charmatch.CharAny;
import com.oplus.sdp.charmatch.CharNot;
import com.oplus.sdp.charmatch.CharRange;
import com.oplus.sdp.charmatch.CharRepeat;
import com.oplus.sdp.charmatch.CharSeq;
import com.oplus.sdp.charmatch.CharSet;

import java.util.function.IntPredicate;

public final class CharPredicates {
    public static final CharRepeat REPEAT = new CharRepeat(1);
    public static final DigitPredicate DIGIT = new DigitPredicate();
    public static final IntPredicate DIGIT_OR_REPEAT = DIGIT.or(REPEAT);
    public static final BlankPredicate BLANK = new BlankPredicate();
    public static final CharRange RANGE = new CharRange(3);
    public static final IntPredicate DIGIT_OR_SET = DIGIT.or(new CharSet(2));
    public static final IntPredicate REPEAT_NOT_OR_ANY = REPEAT.or(new CharNot(1)).or(new CharAny(2));
    /**
     * Extends REPEAT_NOT_OR_ANY, so it accepts everything that constant accepts, plus digits and
     * whatever CharSeq(1) matches.
     */
    public static final IntPredicate REPEAT_NOT_ANY_DIGIT_OR_SEQ = REPEAT_NOT_OR_ANY.or(DIGIT).or(new CharSeq(1));
}
