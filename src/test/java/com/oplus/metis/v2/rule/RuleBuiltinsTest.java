package com.oplus.metis.v2.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.oplus.sdp.builtins.AppChange;
import com.oplus.sdp.builtins.BuiltinRule;
import com.oplus.sdp.rule.TimerRule;
import com.oplus.sdp.schedule.DayPeriod;
import com.oplus.sdp.timer.TimerEventDispatcher;
import com.oplus.sdp.timing.TimerRecord;
import android.database.ContentObserver;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.task.NotifyRunnable;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import java.time.Duration;
import org.apache.jena.rdf.model.InfModel;
import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.reasoner.rulesys.ClauseEntry;
import org.apache.jena.reasoner.rulesys.Functor;
import org.apache.jena.reasoner.rulesys.GenericRuleReasoner;
import org.apache.jena.reasoner.rulesys.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;

/**
 * The builtins RuleManager registers, run in a Jena forward reasoner over a small model, the way
 * the rule engine runs the loaded rules.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleBuiltinsTest {
    private static final String EX = "http://ex/#";

    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    private static List<Rule> rules(String text) {
        new RuleManager(RuntimeEnvironment.getApplication());
        return Rule.parseRules(text.replace("ex:", EX));
    }

    private static InfModel infer(Model model, List<Rule> rules) {
        GenericRuleReasoner reasoner = new GenericRuleReasoner(rules);
        reasoner.setMode(GenericRuleReasoner.FORWARD);
        InfModel inf = ModelFactory.createInfModel(reasoner, model);
        inf.prepare();
        return inf;
    }

    private static RDFNode value(InfModel inf, Resource subject, String property) {
        Property p = inf.createProperty(EX + property);
        return inf.contains(subject, p) ? inf.getProperty(subject, p).getObject() : null;
    }

    @Test
    public void ruleWithTimeAppChangeAndExpressionFiresOnlyOnMatchingFacts() {
        List<Rule> rules = rules("[watch: (?u <ex:level> ?l) (?u <ex:from> ?s) (?u <ex:to> ?e)"
                + " appChange(1, 'com.example.maps') betweenTimes(?s, 0, ?e, 0, 'DAY')"
                + " expressionMatch('level > 5', 'level', ?l) -> (?u <ex:fired> 'yes')]");
        Model model = ModelFactory.createDefaultModel();
        long now = System.currentTimeMillis();
        Resource now8 = fact(model, "now8", 8, now - 60000L, now + 60000L);
        Resource now2 = fact(model, "now2", 2, now - 60000L, now + 60000L);
        Resource past8 = fact(model, "past8", 8, now - 7200000L, now - 3600000L);
        InfModel inf = infer(model, rules);
        assertEquals("yes", value(inf, now8, "fired").asLiteral().getString());
        assertNull(value(inf, now2, "fired"));
        assertNull(value(inf, past8, "fired"));
        // Adding the rule tells appChange to watch the package's entries, as AbsRuleManager does.
        for (ClauseEntry clause : rules.get(0).getBody()) {
            if (clause instanceof Functor && ((Functor) clause).getImplementor() instanceof BuiltinRule) {
                ((BuiltinRule) ((Functor) clause).getImplementor()).onRuleAdded(null, ((Functor) clause).getArgs());
            }
        }
        assertEquals(1, AppChange.factory.getInstance().enters.get("com.example.maps"));
    }

    private static Resource fact(Model model, String name, int level, long from, long to) {
        Resource r = model.createResource(EX + name);
        r.addLiteral(model.createProperty(EX + "level"), level);
        r.addLiteral(model.createProperty(EX + "from"), model.createTypedLiteral(from));
        r.addLiteral(model.createProperty(EX + "to"), model.createTypedLiteral(to));
        return r;
    }

    @Test
    public void expressionEvalBindsTheValueAndFailedRunsBindNothing() {
        InfModel inf = infer(modelWith("a", 21), rules(
                "[double: (?u <ex:level> ?l) expressionEval('level * 2', 'level', ?l, ?d) -> (?u <ex:double> ?d)]"
                + "[broken: (?u <ex:level> ?l) expressionEval('level *', 'level', ?l, ?d) -> (?u <ex:broken> ?d)]"
                + "[unpaired: (?u <ex:level> ?l) expressionMatch('level > 1', 'level') -> (?u <ex:unpaired> 'yes')]"));
        Resource a = inf.getResource(EX + "a");
        assertEquals(42, value(inf, a, "double").asLiteral().getInt());
        assertNull(value(inf, a, "broken"));
        assertNull(value(inf, a, "unpaired"));
    }

    private static Model modelWith(String name, int level) {
        Model model = ModelFactory.createDefaultModel();
        model.createResource(EX + name).addLiteral(model.createProperty(EX + "level"), level);
        return model;
    }

    @Test
    public void valueWrittenByOneRuleIsReadByALaterRun() {
        infer(modelWith("a", 7), rules("[w: (?u <ex:level> ?l) -> valueWrite('lastLevel', ?l)]"));
        InfModel inf = infer(modelWith("b", 1), rules(
                "[r: (?u <ex:level> ?x) valueRead('lastLevel', ?v) -> (?u <ex:last> ?v)]"
                + "[n: (?u <ex:level> ?x) valueRead('neverWritten', ?v) -> (?u <ex:none> ?v)]"));
        Resource b = inf.getResource(EX + "b");
        assertEquals(7, value(inf, b, "last").asLiteral().getInt());
        assertNull(value(inf, b, "none"));
    }

    @Test
    public void pluginMatchesOnlyAnInstalledPackage() {
        InfModel inf = infer(modelWith("a", 1), rules(
                "[own: (?u <ex:level> ?x) plugin('" + RuntimeEnvironment.getApplication().getPackageName() + "') -> (?u <ex:own> 'yes')]"
                + "[absent: (?u <ex:level> ?x) plugin('com.example.absent') -> (?u <ex:absent> 'yes')]"));
        Resource a = inf.getResource(EX + "a");
        assertTrue(value(inf, a, "own") != null);
        assertNull(value(inf, a, "absent"));
    }

    @Test
    public void scheduleRegistersADailyTimerThatSkipsSundays() {
        ZonedDateTime sunday = ZonedDateTime.now(ZoneId.systemDefault()).with(java.time.temporal.TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
        infer(modelWith("a", 1), rules("[daily: (?u <ex:level> ?x) schedule('timerIdInRule', 't1', 'startTime', 28800000,"
                + " 'weekType', 1, 'setDate', '" + sunday.toLocalDate() + "T00:00:00Z'^^xsd:dateTime) -> (?u <ex:due> 'yes')]"));
        TimerRecord record = null;
        for (String id : TimerEventDispatcher.activeTimers.keySet()) {
            if (id.startsWith("daily_schedule_")) {
                record = TimerEventDispatcher.activeTimers.get(id);
            }
        }
        DayPeriod period = (DayPeriod) ((TimerRule) record.timer).schedule;
        assertEquals(8, period.currentStart.getHour());
        assertFalse(period.currentStart.getDayOfWeek() == DayOfWeek.SUNDAY);
    }

    @Test
    public void ruleStateChangesNotifyRulesAvailableObserversOnceAfterTheLast() {
        int[] changes = {0};
        RuntimeEnvironment.getApplication().getContentResolver().registerContentObserver(NotifyRunnable.RULES_AVAILABLE_URI, false,
                new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        changes[0]++;
                    }
                });
        RuleManager manager = new RuleManager(RuntimeEnvironment.getApplication());
        manager.notifyRuleStateChanged();
        manager.notifyRuleStateChanged();
        ShadowLooper hub = Shadows.shadowOf(EventHubBus.INSTANCE.looper);
        hub.idleFor(Duration.ofMillis(999));
        assertEquals(0, changes[0]);
        hub.idleFor(Duration.ofMillis(1));
        assertEquals(1, changes[0]);
    }
}
