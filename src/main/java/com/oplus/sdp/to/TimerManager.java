/*
 * Keeps the state for delayed duration checks: a handler bound to the constructing thread's
 * looper, the KnowledgeManager to fire and a set of pending timer keys. findStamp reads a
 * resource's hasValue and timeStamp literals from the core ontology model as a StampedValue.
 * TimerHandler compares that snapshot with the one stored in the message to decide whether to
 * fire.
 */
package com.oplus.sdp.to;

import android.os.Looper;

import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.log2.SceneUtils;
import org.apache.jena.ontology.OntModel;
import org.apache.jena.ontology.OntProperty;
import org.apache.jena.ontology.OntResource;
import org.apache.jena.rdf.model.RDFNode;

import java.util.HashSet;

public final class TimerManager {
    /**
     * volatile, so a write to it is seen by other threads.
     */
    public static volatile TimerManager instance;
    public TimerHandler handler;
    public KnowledgeManager knowledgeManager = KnowledgeManager.getInstance();
    /**
     * Holds pending timer key strings; TimerHandler removes each key once its message is handled.
     */
    public HashSet pendingTimers = new HashSet();

    /**
     * Snapshot of a resource's value and timestamp. Its toString, "DataWithStamp{uri=...,
     * value=..., timestamp=...}", is part of the pending-timer key and of the log lines.
     */
    public final class StampedValue {
        public String uri;
        public String value;
        public long timestamp;

        public StampedValue(String uri, String value, long timestamp) {
            this.uri = uri;
            this.value = value;
            this.timestamp = timestamp;
        }

        @Override
        public final String toString() {
            StringBuilder sb = ValueUtils.newStringBuilder("DataWithStamp{uri=");
            sb.append(this.uri);
            sb.append(", value=");
            sb.append(this.value);
            sb.append(", timestamp=");
            return MiscUtils.appendLongAndChar(sb, this.timestamp, '}');
        }
    }

    public TimerManager() {
        if (this.handler != null) {
            SceneUtils.queryMetisStatus("TimerManager", "Handler is null");
            return;
        }
        // myLooper() returns null on a thread without a Looper, and then the handler stays null
        // with only a log line. The manager must be built on a looper thread for timers to run.
        Looper myLooper = Looper.myLooper();
        if (myLooper == null) {
            SceneUtils.queryMetisStatus("TimerManager", "Looper is null");
        } else {
            this.handler = new TimerHandler(this, myLooper);
        }
    }

    /**
     * Returns null when the resource is absent, when either property is missing from the model, or
     * when either value is absent or not a literal.
     */
    public final StampedValue findStamp(String uri) {
        OntModel coreModel = this.knowledgeManager.getCoreModel();
        OntResource resource = coreModel.getOntResource(uri);
        if (resource == null) {
            return null;
        }
        OntProperty valueProperty = SceneUtils.getOntologyClass(coreModel, "hasValue");
        OntProperty timestampProperty = SceneUtils.getOntologyClass(coreModel, "timeStamp");
        if (valueProperty == null || timestampProperty == null) {
            return null;
        }
        RDFNode valueNode = resource.getPropertyValue(valueProperty);
        RDFNode timestampNode = resource.getPropertyValue(timestampProperty);
        if (valueNode == null || timestampNode == null || !valueNode.isLiteral() || !timestampNode.isLiteral()) {
            return null;
        }
        // The timestamp literal is read with getLong, so it must be convertible to a long.
        return new StampedValue(uri, valueNode.asLiteral().getString(), timestampNode.asLiteral().getLong());
    }
}
