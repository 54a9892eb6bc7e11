package com.oplus.metis.v2.rule.builtins.timertriggered.args;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The timer rule's time spec: which of its fields give the trigger time, and how the lazy specs are created. */
public class TimerTriggeredArgsTest {
    @Test
    public void resolvesDateTimeFirstThenDatePlusTimeThenTime() {
        TimerTriggeredArgs.OffsetDateTimeSpec spec = new TimerTriggeredArgs.OffsetDateTimeSpec();
        assertNull(spec.resolveDateTime());
        spec.setTime(500L);
        spec.setOffset(7L);
        assertEquals(Long.valueOf(500L), spec.resolveDateTime());
        spec.setDate(1000L);
        assertEquals(Long.valueOf(1500L), spec.resolveDateTime());
        spec.setTime(null);
        assertEquals(Long.valueOf(1000L), spec.resolveDateTime());
        spec.setDateTime(42L);
        assertEquals(Long.valueOf(42L), spec.resolveDateTime());
    }

    @Test
    public void initEndKeepsAnExistingSpec() {
        TimerTriggeredArgs args = new TimerTriggeredArgs();
        assertNull(args.getEnd());
        args.initEndIfNeed();
        TimerTriggeredArgs.OffsetDateTimeSpec end = args.getEnd();
        end.setTime(3L);
        args.initEndIfNeed();
        assertSame(end, args.getEnd());
    }
}
