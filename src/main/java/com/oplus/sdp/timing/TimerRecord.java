package com.oplus.sdp.timing;

import com.oplus.sdp.scheduler.Timer;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A cached timer with the rules listening to it and the state of its last trigger.
 */
public final class TimerRecord {
    public final Timer timer;
    /** The rules ("package#rule" name plus the timer's id inside the rule) that use this timer. */
    public final List<Customer> listeners;
    public final TriggerState state;

    public TimerRecord(Timer timer) {
        this(timer, new TriggerState(Timer.CustomerType.MASTER), new CopyOnWriteArrayList<>());
    }

    public TimerRecord(Timer timer, TriggerState state, List<Customer> listeners) {
        this.timer = timer;
        this.state = state;
        this.listeners = new CopyOnWriteArrayList<>(listeners);
    }

    /** The first listening rule key, or "" when no rule listens any more. */
    public final String getRuleKey() {
        return listeners.isEmpty() ? "" : listeners.get(0).ruleName;
    }

    /** One rule using the timer: the rule's name and the id the rule gives the timer. */
    public static final class Customer {
        public final String ruleName;
        public final String timerIdInRule;

        public Customer(String ruleName, String timerIdInRule) {
            this.ruleName = ruleName;
            this.timerIdInRule = timerIdInRule;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Customer)) {
                return false;
            }
            Customer customer = (Customer) other;
            return Objects.equals(ruleName, customer.ruleName) && Objects.equals(timerIdInRule, customer.timerIdInRule);
        }

        @Override
        public int hashCode() {
            return Objects.hash(ruleName, timerIdInRule);
        }

        @Override
        public String toString() {
            return ruleName + "/" + timerIdInRule;
        }
    }

    /**
     * How the timer last went off (null until it has, or once a one-time trigger was read), and
     * whether it counts as triggered in the fire round numbered fireCount.
     */
    public static final class TriggerState {
        public volatile Timer.Event triggerType;
        public final Timer.CustomerType customerType;
        public int fireCount = -1;
        public boolean triggered;

        public TriggerState(Timer.CustomerType customerType) {
            this.customerType = customerType;
        }
    }

    @Override
    public String toString() {
        return "TimerRecord{id=" + timer.id + ", listeners=" + listeners + ", triggerType=" + state.triggerType + '}';
    }
}
