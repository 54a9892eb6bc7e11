package com.oplus.metis.v2.factstore.datacollect.service.wakeup;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.worker.OntologyUtils;

import org.apache.jena.ontology.Individual;
import org.apache.jena.rdf.model.Statement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Collects the wake-up brief data, such as today's course list that the brief wake-up provider
 * hands out: the courses stored for today on the user (HumanDao's "hasTodayCourse").
 */
public final class WakeUpDataCollector implements DataCollector {
    private static final String TAG = "WakeUpDataCollector";
    private static final WakeUpDataCollector INSTANCE = new WakeUpDataCollector();

    public static WakeUpDataCollector getInstance() {
        return INSTANCE;
    }

    /**
     * Runs one collection pass for the given collector (dispatch task 13).
     */
    public static void collect(WakeUpDataCollector collector) {
        if (collector != null) {
            collector.collect(new Bundle());
        }
    }

    @Override
    public void init() {
    }

    @Override
    public synchronized int collect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "collect");
        return 0;
    }

    @Override
    public synchronized void stopCollect(Bundle params) {
    }

    /**
     * Today's courses, one row each with a column for every value a course holds, or null when
     * none are stored.
     */
    public Cursor getTodayCurse() {
        MainFactClient client = FactManager.getInstance().getMainFactClient();
        Individual user = client == null ? null : client.getHumanDao().getIndividualByName("User");
        List<Individual> courses = OntologyUtils.listObjectTypeIndividual(user, "hasTodayCourse");
        if (courses == null || courses.isEmpty()) {
            return null;
        }
        LinkedHashSet<String> columns = new LinkedHashSet<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Individual course : courses) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (Statement statement : OntologyUtils.listStatements(course)) {
                if (statement.getObject().isLiteral()) {
                    row.put(statement.getPredicate().getLocalName(), statement.getLiteral().getValue());
                }
            }
            columns.addAll(row.keySet());
            rows.add(row);
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (Map<String, Object> row : rows) {
            List<Object> values = new ArrayList<>();
            for (String column : columns) {
                values.add(row.get(column));
            }
            cursor.addRow(values);
        }
        return cursor;
    }
}
