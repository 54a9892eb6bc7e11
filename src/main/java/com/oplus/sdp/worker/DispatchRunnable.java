/*
 * Runs one of four jobs chosen by kind, with three untyped arguments whose types depend on that
 * kind. Kind 0 applies a property to an ontology Individual, kind 1 feeds fact input, and kind 2
 * parses rule text. Any other kind counts an agent event in EventReporter. That last path either
 * flushes once enough events are pending or arranges a single delayed report through
 * MessageDispatcher.
 */
package com.oplus.sdp.worker;

import android.content.Context;
import android.os.Handler;

import com.oplus.metis.v2.rule.RuleManager2;
import com.oplus.sdp.atom.AtomAgentEvent;
import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.chatty.EventReporter;
import com.oplus.sdp.chatty.MessageDispatcher;
import org.apache.jena.ontology.Individual;
import org.apache.jena.rdf.model.RDFNode;
import com.oplus.sdp.events.DispatchTask;
import com.oplus.sdp.factinput.FactInputWatcher;

public final class DispatchRunnable implements Runnable {

    public final int kind;

    public final Object primary;

    public final Object secondary;

    public final Object tertiary;

    public DispatchRunnable(int kind, Object primary, Object secondary, Object tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Builds a kind 1 task with "opush" as secondary and the input as tertiary.
     */
    public DispatchRunnable(FactInputWatcher watcher, String input) {
        this(1, watcher, "opush", input);
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (kind) {
            case 0:
                OntologyUtils.applyProperty((Individual) primary,(String) secondary, (RDFNode) this.tertiary);
                return;
            case 1:
                ((FactInputWatcher) primary).onFactInput((String) this.tertiary, (String) secondary);
                return;
            case 2:
                ((RuleManager2) primary).parseRuleText((String) secondary, (String) this.tertiary);
                return;
            default:
                {
                    // Cast by kind: primary is the reporter, secondary the Context and tertiary
                    // the event.
                    EventReporter reporter = (EventReporter) primary;
                    Context context = (Context) secondary;
                    AtomAgentEvent event = (AtomAgentEvent) this.tertiary;
                    String category = event.category;
                    String action = event.action;
                    String label = event.label;
                    String key = StringConcat.concat(category, action, label);
                    // Events sharing the key built from category, action and label share one
                    // PendingEvent counter.
                    EventReporter.PendingEvent counter = (EventReporter.PendingEvent) reporter.eventMap.get(key);
                    if (counter == null) {
                        EventReporter.PendingEvent newCounter = new EventReporter.PendingEvent(category, action, label);
                        // A new counter is incremented once for this event before it is stored.
                        newCounter.count++;
                        reporter.eventMap.put(key, newCounter);
                    } else {
                        counter.count++;
                    }
                    // Example: pendingCount 0 becomes 1 and triggers scheduling; counts 2 to 99
                    // only accumulate; the hundredth pending event calls flush.
                    int count = reporter.pendingCount + 1;
                    reporter.pendingCount = count;
                    // Report once 100 events are pending; after the first event, schedule a report in five minutes.
                    if (count >= 100L) {
                        reporter.flush(context);
                    } else if (count == 1) {
                        MessageDispatcher scheduler = MessageDispatcher.Holder.instance;
                        boolean hasMessages;
                        synchronized (scheduler) {
                            Handler handler = scheduler.handler;
                            if (handler != null) {
                                hasMessages = handler.hasMessages(1);
                            } else {
                                // Before the scheduler has a handler, queued tasks wait in
                                // pendingMessages, so key 1 there counts as a scheduled report.
                                hasMessages = scheduler.pendingMessages.containsKey(1);
                            }
                        }
                        if (!hasMessages) {
                            // This is the imported events DispatchTask, not this package's
                            // DispatchTask, because a single-type import shadows same-package
                            // classes.
                            DispatchTask reportTask = new DispatchTask(12, reporter, context);
                            synchronized (scheduler) {
                                Handler handler = scheduler.handler;
                                if (handler != null) {
                                    handler.postDelayed(reportTask, 300000L);
                                } else {
                                    // Without a handler the task is parked under key 1 rather than
                                    // posted with the five-minute delay.
                                    scheduler.pendingMessages.put(1, reportTask);
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }
}
