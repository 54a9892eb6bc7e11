package com.oplus.metis.v2.rule.builtins.timertriggered.args;

/**
 * What a timer builtin's arguments give: the time spec and the id the rule gives its timer.
 */
public final class TimerTriggeredRuleArgs {
    public final TimerTriggeredArgs spec = new TimerTriggeredArgs();
    public String timerIdInRule;
}
