/*
 * DataMasker.mask applies this to each group index of the matcher's current match. It masks every
 * character of that group in the shared builder through CharMasker.
 */
package com.oplus.sdp.fire;

import java.util.function.IntConsumer;
import java.util.regex.Matcher;
import java.util.stream.IntStream;

/**
 * Masks every character of a matched regex group.
 */
public final class GroupMasker implements IntConsumer {
    public final Matcher matcher;
    public final StringBuilder sb;

    public GroupMasker(Matcher matcher, StringBuilder sb) {
        this.matcher = matcher;
        this.sb = sb;
    }

    @Override
    public void accept(int x) {
        final Matcher matcher = this.matcher;
        final StringBuilder sb = this.sb;
        // A group that took no part in the match returns null and is skipped. For example, group 1
        // spanning 3 to 5 masks indices 3 and 4.
        if (matcher.group(x) != null) {
            IntStream.range(matcher.start(x), matcher.end(x)).forEach(new CharMasker(sb));
        }
    }
}
