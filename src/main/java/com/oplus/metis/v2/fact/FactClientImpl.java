/*
 * Applies client requests that edit facts in one sub-model's ontology: creating individuals,
 * adding, replacing and removing data and object property values, and removing whole individuals.
 * Each method that takes a ResultCallback maps the caller's short ids to full URIs through
 * getSubModelUri and checks them with the inherited has* tests. It then reports to the callback,
 * with 0 for success, 1 for bad input and 2 for a failed creation. On success it calls fire,
 * unless duplicate_fire is set, to schedule a statistics task and ask KnowledgeManager for a fire
 * on this sub-model. Removing object links also drops objects left with no incoming statement.
 * Adding a hasCastDevice link in one specific sub-model triggers clearScreenCastInfo, which prunes
 * ScreenCastInfo individuals and their devices through the cascading deleteIndividual and backs up
 * the sub-model.
 */
package com.oplus.metis.v2.fact;

import android.text.TextUtils;

import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.sdp.callback.ResultCallback;
import com.oplus.sdp.fact.FactCom;
import com.oplus.sdp.fact.PropertyRecord;
import com.oplus.sdp.fact.TimestampedText;
import com.oplus.sdp.fire.FireCause;
import org.apache.jena.rdf.model.StmtIterator;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.metisstats.MetisStatistics;
import org.apache.jena.ontology.DatatypeProperty;
import org.apache.jena.ontology.Individual;
import org.apache.jena.ontology.ObjectProperty;
import org.apache.jena.ontology.OntClass;
import org.apache.jena.ontology.OntModel;
import org.apache.jena.ontology.OntProperty;
import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.Literal;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.rdf.model.Statement;
import org.apache.jena.vocabulary.RDF;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Extends FactCom with the same model and the sub-model base from Vocabulary; hasIndividual,
 * hasClass, hasObjectProperty, hasDatatypeProperty, removeFactsAndProperties and reasoner are
 * inherited members that the methods below rely on.
 */
public class FactClientImpl extends FactCom {
    
    /**
     * Sub-model name that getSubModelUri uses to build every URI, that fire passes in its
     * FireCause, and that addObjectProperty compares before triggering cast cleanup. It is public
     * and not final, so changing it sends all later lookups to another namespace while model stays
     * the same.
     */
    public String subModelName;
    public OntModel coreModel;
    /**
     * The ontology model that every read and write in this class goes to; it is the same model
     * handed to the FactCom constructor.
     */
    public final OntModel model;
    
    /**
     * The core model reference is taken from the KnowledgeManager singleton once, here, so this
     * instance keeps whatever object was returned at construction.
     */
    public FactClientImpl(OntModel model, String subModelName) {
        super(model, Vocabulary.getSubModelBase(subModelName));
        this.model = model;
        this.subModelName = subModelName;
        this.coreModel = KnowledgeManager.getInstance().getCoreModel();
    }
    
    /**
     * Runs only after a successful edit and after the callback has been given its result, so the
     * caller sees completion before the fire is requested. Passing duplicate_fire as true skips
     * it, which lets several edits in a row end with a single fire.
     */
    private void fire() {
        MetisStatistics.scheduleStatisticTask("third_fact_client_count");
        // The FireCause carries this sub-model's name, tying the fire to the sub-model the edit
        // touched.
        KnowledgeManager.getInstance().fire(new FireCause(3, null, subModelName));
    }
    
    /**
     * s_id is a short name resolved through getSubModelUri, not a full URI. An unknown individual
     * gives code 1 and no fire; otherwise removeFactsAndProperties does the removal with the
     * resolved URI.
     */
    public final void removeIndividual(String s_id, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", "removeIndividual s_id:" + s_id);
        String s_id_ext = getSubModelUri(s_id);
        if (!hasIndividual(s_id_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        removeFactsAndProperties(s_id_ext);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * Removes only the single statement subject-predicate-object; other values of the same
     * predicate stay. All three ids must resolve to known entities, else code 1 is returned with
     * no change.
     */
    public final void removeObjectProperty(String s_id, String p_id, String o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("removeObjectProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o_id:").append(o).toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        String o_ext = getSubModelUri(o);
        if (!hasIndividual(s_id_ext) || !hasObjectProperty(p_id_ext) || !hasIndividual(o_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        Individual subject = model.getIndividual(s_id_ext);
        ObjectProperty predicate = model.getObjectProperty(p_id_ext);
        Resource object = model.getIndividual(o_ext);
        // Removing a statement that is absent leaves the model as it was, so the call still
        // reports 0 and fires when the link did not exist.
        model.remove(subject, predicate, object);
        
        // 当前为单个实体，没有任何主体，删除对应关联实体。
        if (!model.listStatements(null, null, object).hasNext()) {
            SceneUtils.queryMetisValue("FactClientImpl", "removeObjectProperty: object is a single object without any subject. remove it.");
            removeFactsAndProperties(object.getURI());
        }
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * Removes every value of one property from the subject, for data and object properties alike,
     * without naming a value. The predicate must pass model.getProperty and then getOntProperty;
     * failing the second gives code 1 with a different message.
     */
    public final void removeProperty(String s_id, String p_id, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", "removeProperty s_id:" + s_id + "  p_id:" + p_id);
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        boolean valid = false;
        if (hasIndividual(s_id_ext)) {
            if (model.getProperty(p_id_ext) == null) {
                SceneUtils.queryMetisStatus("FactCom", "Property is not exist!");
            } else {
                valid = true;
            }
        }
        if (!valid) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        
        Individual subject = model.getIndividual(s_id_ext);
        OntProperty predicate = model.getOntProperty(p_id_ext);
        if ((subject == null) || (predicate == null)) {
            SceneUtils.updateMetisValue("FactClientImpl", "Invalid subject or predicate");
            cb.complete(1, "Invalid subject or predicate");
            return;
        }
        
        // The values are copied into a list before removeAll, because afterwards the subject no
        // longer holds them and the orphan check below needs to know which objects were linked.
        List<RDFNode> values = subject.listPropertyValues(predicate).toList();
        subject.removeAll(predicate);
        // 当前为单个实体，没有任何主体，删除对应关联实体。
        List<String> objectList = new ArrayList<>();
        // Only object-property values are checked for orphans; literal values need no follow-up,
        // and asResource below applies only to resource values.
        if (predicate.isObjectProperty()) {
            for (RDFNode object : values) {
                // An object still referenced by any remaining statement, from this or another
                // subject, is kept. Example: values O1 and O2, with O2 also linked from another
                // individual: only O1 is removed.
                if (model.listStatements(null, null, object).hasNext()) {
                    continue;
                }
                SceneUtils.queryMetisValue("FactClientImpl", "removeProperty: object is a single object without any subject. remove it.");
                objectList.add(object.asResource().getURI());
            }
            // Orphans are collected first and removed after the loop is done, so the model
            // does not change during iteration.
            for (String item : objectList) {
                removeFactsAndProperties(item);
            }
        }
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * Replaces all current values of the datatype property on the subject with one double typed
     * literal, because setPropertyValue drops existing values before adding. addDoubleProperty, by
     * contrast, keeps the old values.
     */
    public final void updateDoubleProperty(String s_id, String p_id, double o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("updateDataTypeProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o:").append(o).toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        if (!hasIndividual(s_id_ext) || !hasDatatypeProperty(p_id_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        Individual oc = model.getIndividual(s_id_ext);
        DatatypeProperty oldPred = model.getDatatypeProperty(p_id_ext);
        
        // 本地知识库
        Literal obj = model.createTypedLiteral(o);
        oc.setPropertyValue(oldPred, obj);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * Same replace-all behaviour as updateDoubleProperty, with a float typed literal. Example:
     * values 1.5 and 2.5 on the property become a single 3.0 after a call with 3.0f.
     */
    public final void updateFloatProperty(String s_id, String p_id, float o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("updateDataTypeProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o:").append(o).toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        if (!hasIndividual(s_id_ext) || !hasDatatypeProperty(p_id_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        Individual oc = model.getIndividual(s_id_ext);
        DatatypeProperty oldPred = model.getDatatypeProperty(p_id_ext);
        
        // 本地知识库
        Literal obj = model.createTypedLiteral(o);
        oc.setPropertyValue(oldPred, obj);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * Replaces all values with one int typed literal; the log text still reads
     * updateDataTypeProperty, as in every update method, so only o tells the calls apart.
     */
    public final void updateIntProperty(String s_id, String p_id, int o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("updateDataTypeProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o:").append(o).toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        if (!hasIndividual(s_id_ext) || !hasDatatypeProperty(p_id_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        Individual oc = model.getIndividual(s_id_ext);
        DatatypeProperty oldPred = model.getDatatypeProperty(p_id_ext);
        
        // 本地知识库
        Literal obj = model.createTypedLiteral(o);
        oc.setPropertyValue(oldPred, obj);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * Replace-all write of a long typed literal; when either id fails its check the callback gets
     * code 1 and nothing changes.
     */
    public final void updateLongProperty(String s_id, String p_id, long o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("updateDataTypeProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o:").append(o)
                .toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        if (!hasIndividual(s_id_ext) || !hasDatatypeProperty(p_id_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        Individual oc = model.getIndividual(s_id_ext);
        DatatypeProperty oldPred = model.getDatatypeProperty(p_id_ext);
        
        // 本地知识库
        Literal obj = model.createTypedLiteral(o);
        oc.setPropertyValue(oldPred, obj);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * Replaces all values with one literal built by createLiteral, which takes no datatype
     * argument, unlike the typed literals of the numeric and boolean updates.
     */
    public final void updateStringProperty(String s_id, String p_id, String o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("updateDataTypeProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o:").append(o).toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        if (!hasIndividual(s_id_ext) || !hasDatatypeProperty(p_id_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        Individual oc = model.getIndividual(s_id_ext);
        DatatypeProperty oldPred = model.getDatatypeProperty(p_id_ext);
        
        // 本地知识库
        Literal obj = model.createLiteral(o);
        oc.setPropertyValue(oldPred, obj);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * Replaces all values with one boolean typed literal; setting false on a property holding true
     * leaves only false, never both.
     */
    public final void updateBooleanProperty(String s_id, String p_id, boolean o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("updateDataTypeProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o:").append(o)
                .toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        if (!hasIndividual(s_id_ext) || !hasDatatypeProperty(p_id_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        Individual oc = model.getIndividual(s_id_ext);
        DatatypeProperty oldPred = model.getDatatypeProperty(p_id_ext);
        
        // 本地知识库
        Literal obj = model.createTypedLiteral(o);
        oc.setPropertyValue(oldPred, obj);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * Adds a value next to any existing ones of the same property, so a property can hold several
     * values. Adding a value that is already present changes nothing, as a model holds each
     * statement only once.
     */
    public final void addDoubleProperty(String s_id, String p_id, double o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("addDataTypeProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o:").append(o).toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        if (!hasIndividual(s_id_ext) || !hasDatatypeProperty(p_id_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        // 本地知识库
        Individual subject = model.getIndividual(s_id_ext);
        DatatypeProperty predicate = model.getDatatypeProperty(p_id_ext);
        model.addLiteral(subject, predicate, o);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * Appends a float value; adding 2.0f to a property holding 1.0f leaves both values on the
     * subject.
     */
    public final void addFloatProperty(String s_id, String p_id, float o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("addDataTypeProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o:").append(o).toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        if (!hasIndividual(s_id_ext) || !hasDatatypeProperty(p_id_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        // 本地知识库
        Individual subject = model.getIndividual(s_id_ext);
        DatatypeProperty predicate = model.getDatatypeProperty(p_id_ext);
        model.addLiteral(subject, predicate, o);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * Appends an int value beside existing ones; use updateIntProperty to replace them instead.
     */
    public final void addIntProperty(String s_id, String p_id, int o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("addDataTypeProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o:").append(o).toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        if (!hasIndividual(s_id_ext) || !hasDatatypeProperty(p_id_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        // 本地知识库
        Individual subject = model.getIndividual(s_id_ext);
        DatatypeProperty predicate = model.getDatatypeProperty(p_id_ext);
        model.addLiteral(subject, predicate, o);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * Appends a long value; unknown subject or property gives code 1 with no change and no fire.
     */
    public final void addLongProperty(String s_id, String p_id, long o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("addDataTypeProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o:").append(o).toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        if (!hasIndividual(s_id_ext) || !hasDatatypeProperty(p_id_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        // 本地知识库
        Individual subject = model.getIndividual(s_id_ext);
        DatatypeProperty predicate = model.getDatatypeProperty(p_id_ext);
        model.addLiteral(subject, predicate, o);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * A null value is rejected with code 1 together with unknown ids, before anything is written.
     */
    public final void addStringProperty(String s_id, String p_id, String o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("addDataTypeProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o:").append(o).toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        if (!hasIndividual(s_id_ext) || !hasDatatypeProperty(p_id_ext) || (o == null)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        // 本地知识库
        Individual subject = model.getIndividual(s_id_ext);
        DatatypeProperty predicate = model.getDatatypeProperty(p_id_ext);
        model.addLiteral(subject, predicate, o);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * Adding true to a property holding false leaves both values; updateBooleanProperty is the
     * call that replaces.
     */
    public final void addBooleanProperty(String s_id, String p_id, boolean o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("addDataTypeProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o:").append(o)
                .toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        if (!hasIndividual(s_id_ext) || !hasDatatypeProperty(p_id_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        // 本地知识库
        Individual subject = model.getIndividual(s_id_ext);
        DatatypeProperty predicate = model.getDatatypeProperty(p_id_ext);
        model.addLiteral(subject, predicate, o);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * Links two existing individuals; the subject, the object property and the object must all
     * pass their checks, else code 1.
     */
    public final void addObjectProperty(String s_id, String p_id, String o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("addObjectProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o_id:").append(o).toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        String o_ext = getSubModelUri(o);
        if (!hasIndividual(s_id_ext) || !hasObjectProperty(p_id_ext) || !hasIndividual(o_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        
        // 本地知识库
        Individual subject = model.getIndividual(s_id_ext);
        ObjectProperty predicate = model.getObjectProperty(p_id_ext);
        Individual object = model.getIndividual(o_ext);
        // Adding a link does not remove older links of the same predicate; old hasCastDevice links
        // are pruned only by clearScreenCastInfo below.
        model.add(subject, predicate, object);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
        // Cast cleanup runs only for this sub-model name and predicate, after the callback and
        // fire, with the caller's short ids, which clearScreenCastInfo resolves itself. Any
        // exception it throws is logged and dropped, so the reported result stays 0 even if
        // cleanup fails.
        if ("com.oplus.linker".equals(subModelName) && "hasCastDevice".equals(p_id)) {
            try {
                clearScreenCastInfo(s_id, o);
            } catch (Exception e) {
                SceneUtils.updateMetisValue("FactClientImpl", "clearScreenCastInfo error:" + e.getMessage());
            }
        }
    }
    
    /**
     * Prunes all ScreenCastInfo records, using the just-linked pair as context; the current record
     * is never cleared here. For other records of the same package it deletes devices without a
     * valid time, devices beyond the three newest valid ones and the newest entry of the current
     * device, and deletes records left empty. It then trims the oldest records to the configured
     * maximum and backs up the sub-model if anything was queued. Either argument may be null,
     * which turns off the current-record and package filters. No fire is requested.
     */
    public final void clearScreenCastInfo(String screenCastInfoUri, String deviceInfoUri) {
        SceneUtils.queryMetisInt("FactClientImpl", "clearScreenCastInfo: screenCastInfoUri=" + screenCastInfoUri + ", deviceInfoUri=" + deviceInfoUri);
        String currentScreenCastInfoUri = null;
        String currentPackage = null;
        String currentDeviceId = null;
        // Context is read only when both arguments are given and both individuals exist;
        // currentScreenCastInfoUri is set as soon as both arguments are non-null, even if the
        // individuals are missing.
        if (screenCastInfoUri != null && deviceInfoUri != null) {
            currentScreenCastInfoUri = getSubModelUri(screenCastInfoUri);
            String currentDeviceInfoUri = getSubModelUri(deviceInfoUri);
            Individual currentScreenCastInfo = model.getIndividual(currentScreenCastInfoUri);
            Individual currentDeviceInfo = model.getIndividual(currentDeviceInfoUri);
            if (currentScreenCastInfo != null && currentDeviceInfo != null) {
                Literal literal = getLiteralProperty("hasPkgName", currentScreenCastInfo);
                currentPackage = literal == null ? null : literal.getString();
                // Without a package name on the current screen-cast info the whole cleanup is
                // skipped, so nothing is deleted.
                if (currentPackage == null) {
                    SceneUtils.queryMetisStatus("FactClientImpl", "package is null");
                    return;
                }
                // A missing hasDeviceId leaves currentDeviceId null, which turns off the
                // same-device removal below.
                literal = getLiteralProperty("hasDeviceId", currentDeviceInfo);
                currentDeviceId = literal == null ? null : literal.getString();
            }
        }
        
        List<PropertyRecord> dataList = new ArrayList<>();
        
        // Candidates are all individuals of the sub-model's ScreenCastInfo class; if the class is
        // not defined the iterator stays null, dataList stays empty and the method returns early.
        String screenCastInfoClassUri = getSubModelUri("ScreenCastInfo");
        Iterator<?> screenCastInfoList = null;
        if (!hasClass(screenCastInfoClassUri)) {
            SceneUtils.queryMetisStatus("FactClientImpl", "ScreenCastInfo is invalid!");
        } else {
            OntClass screenCastInfoClass = model.getOntClass(screenCastInfoClassUri);
            if (screenCastInfoClass != null) {
                screenCastInfoList = model.listIndividuals(screenCastInfoClass);
            } else {
                SceneUtils.queryMetisStatus("FactClientImpl", "ScreenCastInfo is invalid!");
            }
            
        }
        if (screenCastInfoList != null) {
            while (screenCastInfoList.hasNext()) {
                Individual screenCastInfo = (Individual) screenCastInfoList.next();
                // Records without a package name are left out of dataList entirely, so they are
                // neither pruned nor counted toward the size cap.
                Literal literal = getLiteralProperty("hasPkgName", screenCastInfo);
                String cp = literal == null ? null : literal.getString();
                if (cp == null) {
                    SceneUtils.queryMetisStatus("FactClientImpl", "Cast pkg is null");
                    continue;
                }
                // If hasCastDevice is not defined, a record gets an empty device list and a
                // maximum time of -1, which makes it a candidate for full deletion below.
                ObjectProperty castDeviceProperty = model.getObjectProperty(getSubModelUri("hasCastDevice"));
                StmtIterator statementIterator = null;
                if (castDeviceProperty == null) {
                    SceneUtils.queryMetisStatus("FactClientImpl",
                            "Object property not found:" + "hasCastDevice");
                } else {
                    statementIterator = screenCastInfo.listProperties(castDeviceProperty);
                }
                ArrayList<TimestampedText> providers = new ArrayList<>();
                long maxCastTime = -1;
                // Each linked device becomes one entry holding its hasCastTimestamp, defaulting to
                // -1 when absent, its URI and its hasDeviceId; maxCastTime ends as the largest
                // timestamp, or -1. Example: devices at 100 and -1 give maxCastTime 100.
                while (statementIterator != null && statementIterator.hasNext()) {
                    Statement statement = statementIterator.next();
                    RDFNode node = statement.getObject();
                    // Literal objects of hasCastDevice are not turned into entries.
                    if (node.isResource()) {
                        String deviceUri = node.asResource().getURI();
                        Individual device = model.getIndividual(deviceUri);
                        literal = getLiteralProperty("hasCastTimestamp", device);
                        Long providerCastTime = literal == null ? null : literal.getLong();
                        providerCastTime = providerCastTime == null ? -1 : providerCastTime;
                        literal = getLiteralProperty("hasDeviceId", device);
                        String deviceId = literal == null ? null : literal.getString();
                        providers.add(new TimestampedText(providerCastTime, device.getURI(), deviceId));
                        maxCastTime = Math.max(maxCastTime, providerCastTime);
                    }
                }
                // The record keeps the screen-cast URI as subject and the package name in
                // predicate, which the loop below compares with currentPackage.
                dataList.add(new PropertyRecord(screenCastInfo.getURI(), cp, maxCastTime, providers));
            }
        }
        
        if (dataList.size() == 0) {
            SceneUtils.queryMetisInt("FactClientImpl", "No need to clear.");
            return;
        }
        
        Set<String> clearScreenCastInfo = new HashSet<>();
        Set<String> clearCastDevice = new HashSet<>();
        
        // Records removed from dataList here are either the current one or ones queued for full
        // deletion, so what remains afterwards is exactly the set counted against the size cap.
        for (Iterator<PropertyRecord> iterator = dataList.iterator(); iterator.hasNext(); ) {
            PropertyRecord data = iterator.next();
            // The current screen-cast info is dropped from the list, so it is neither pruned nor
            // counted toward the cap.
            if (currentScreenCastInfoUri != null && currentScreenCastInfoUri.equals(data.subject)) {
                iterator.remove();
                continue;
            }
            
            // 如果不是当前包，就跳过
            if (currentPackage != null && !currentPackage.equals(data.predicate)) {
                continue;
            }
            
            // 投屏时间为空，清除
            boolean hasLegalCastTime = data.values != null && !data.values.isEmpty() && data.timestamp > 0;
            if (!hasLegalCastTime) {
                clearScreenCastInfo.add(data.subject);
                iterator.remove();
                continue;
            }
            
            // 投屏时间非空；投屏设备，保留最近三次投屏设备
            List<String> deviceIdList = new ArrayList<>();
            if (data.values != null) {
                // Sorts newest first, then keeps the first three entries that have both a device
                // id and a positive time; every other entry, including invalid ones ahead of the
                // third valid one, is queued. Example: times 50, 40, -1, 30, 20, all with ids,
                // sort to 50, 40, 30, 20, -1; 50, 40 and 30 stay, 20 and -1 are queued.
                data.values.sort(Comparator.comparing((TimestampedText info) -> info.timestamp).reversed());
                int count = 0; // 最近三个有效时间
                for (TimestampedText timestampedText : data.values) {
                    boolean validTime = timestampedText.tag != null && timestampedText.timestamp > 0;
                    if (!validTime || count >= 3) {
                        deviceIdList.add(timestampedText.text);
                    } else {
                        count++;
                    }
                }
            }
            // leftCount is the number of kept entries, at most three. It is zero when no entry has
            // both an id and a positive time, for example when every timestamped device lacks
            // hasDeviceId, and then the record is deleted whole.
            int leftCount = data.values.size() - deviceIdList.size();
            if (leftCount == 0) {
                clearScreenCastInfo.add(data.subject);
                iterator.remove();
                continue;
            }
            // When the just-linked device has an id, the newest valid entry in this other record
            // with the same id is queued for deletion. Example: kept entries A and B with B
            // matching: B is queued and A stays.
            if (currentDeviceId != null) {
                String findFirstTargetDevice = null;
                if (data.values != null && currentDeviceId != null) {
                    for (TimestampedText timestampedText : data.values) {
                        boolean validTime = timestampedText.tag != null && timestampedText.timestamp > 0;
                        boolean sameDevice = validTime && currentDeviceId.equals(timestampedText.tag);
                        if (sameDevice) {
                            findFirstTargetDevice = timestampedText.text;
                            break;
                        }
                    }
                }
                if (findFirstTargetDevice != null) {
                    // With leftCount 1 the only valid entry is the match, so removing it would
                    // empty the record; deleting the record instead also takes devices linked only
                    // from it, through the cascade in deleteIndividual.
                    if (leftCount == 1) {
                        clearScreenCastInfo.add(data.subject);
                        iterator.remove();
                        continue;
                    } else {
                        clearCastDevice.add(findFirstTargetDevice);
                    }
                }
            }
            // Queued entries are added last; a device URI queued from several records is stored
            // once in the set.
            clearCastDevice.addAll(deviceIdList);
        }
        // 限制ScreenCastInfo总数量不超过配置的上限。
        int maxSize = AppConfigUtil.loadApplicationConfiguration().getMaxCastInfoSize();
        int diff = dataList.size() - maxSize;
        if (diff > 0) {
            // Sorting ascending by maxCastTime puts the oldest first; a record whose devices were
            // partly queued can also be picked, and its URI then sits in both sets.
            dataList.sort(Comparator.comparing((PropertyRecord info) -> info.timestamp));
            for (int i = 0; i < diff; i++) {
                clearScreenCastInfo.add(dataList.get(i).subject);
            }
        }
        SceneUtils.queryMetisInt("FactClientImpl", "ScreenCastInfo clear data size:" + clearScreenCastInfo.size()
                + ", CastDevice clear data size:" + clearCastDevice.size());
        // Screen-cast infos are deleted before devices; a device already removed by the cascade of
        // its screen-cast info is then only logged as not found by deleteIndividual.
        for (String uri : clearScreenCastInfo) {
            deleteIndividual(uri);
        }
        for (String uri : clearCastDevice) {
            deleteIndividual(uri);
        }
        // The backup depends on the sizes of the queued sets, so it runs even when some queued
        // URIs had already been removed by a cascade.
        if (clearScreenCastInfo.size() > 0 || clearCastDevice.size() > 0) {
            KnowledgeManager.getInstance().backupSubModel();
        }
    }
    
    /**
     * Creates an individual of the class under a URI made of the inherited reasoner prefix and a
     * fresh random UUID, so each call gets a new URI. The callback receives only the code; the
     * generated UUID appears only in the log, and an unknown class gives code 1 naming cls_id.
     */
    public final void createIndividualOfClass(String cls_id, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", "createIndividual cls_id:" + cls_id);
        String cls_id_ext = getSubModelUri(cls_id);
        if (!hasClass(cls_id_ext)) {
            String cInfo = cls_id + " is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        
        OntClass clazz = model.getOntClass(cls_id_ext);
        String uuid = UUID.randomUUID().toString();
        SceneUtils.queryMetisValue("FactCom", "createIndividual uuid:" + uuid);
        Individual rleInd = model.createIndividual(reasoner + uuid, clazz);
        
        // A null result is reported as code 2, kept apart from the code 1 used for bad input.
        if (rleInd == null) {
            SceneUtils.queryMetisStatus("FactClientImpl", "create individual fail!");
            cb.complete(2, "create individual fail!");
        } else {
            cb.complete(0, null);
            if (!duplicate_fire) {
                fire();
            }
        }
    }
    
    /**
     * Both the class and the individual id are short names resolved in this sub-model. An existing
     * individual with the same id is not refused: the class is added to it as a type and the call
     * still succeeds.
     */
    public final void createIndividualWithId(String iid, String cls_id, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", "createIndividual id:" + iid + "  cls_id:" + cls_id);
        String cls_id_ext = getSubModelUri(cls_id);
        if (!hasClass(cls_id_ext)) {
            String cInfo = cls_id + " is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        
        OntClass clazz = model.getOntClass(cls_id_ext);
        String iid_ext = getSubModelUri(iid);
        Individual rleInd = model.createIndividual(iid_ext, clazz);
        
        if (rleInd == null) {
            SceneUtils.queryMetisStatus("FactClientImpl", "create individual fail!");
            cb.complete(2, "create individual fail!");
        } else {
            cb.complete(0, null);
            if (!duplicate_fire) {
                fire();
            }
        }
    }
    
    /**
     * Takes a full URI, not a short name, unlike the callback methods; clearScreenCastInfo passes
     * URIs read from the model. Deletes the individual and, recursively, each non-type object that
     * only it refers to. Example: screen-cast info C links devices D1 and D2, D2 also linked from
     * another info; deleting C deletes D1 and keeps D2. It requests no fire and reports only
     * through logs.
     */
    public final void deleteIndividual(String uri) {
        // An empty URI is only logged; the method carries on to the lookup.
        if (TextUtils.isEmpty(uri)) {
            SceneUtils.queryMetisStatus("FactClientImpl", "Empty individual uri");
        }
        Individual individual = model.getIndividual(uri);
        // Returning on a missing individual also ends recursion for objects that were already
        // deleted.
        if (individual == null) {
            SceneUtils.queryMetisStatus("FactClientImpl", "Individual not found:" + uri);
            return;
        }
        SceneUtils.queryMetisInt("FactClientImpl", "Delete individual:" + uri);
        StmtIterator iter = individual.listProperties();
        if (iter != null) {
            List<String> objects = new ArrayList<>();
            while (iter.hasNext()) {
                Statement rleStatement = iter.next();
                Resource rlePredicate = rleStatement.getPredicate();
                RDFNode rleObject = rleStatement.getObject();
                if (rleObject.isResource()) {
                    // 针对基类三元组不执行清理动作。
                    if (rlePredicate.getURI() == RDF.type.getURI()) {
                        continue;
                    }
                    // 若被删除的statement最后一条时，才需要删除掉对应的对象值。
                    int size = model.listStatements(null, null, rleObject).toList().size();
                    SceneUtils.queryMetisValue("FactClientImpl", "deleteIndividual statement size:" + size);
                    if (size <= 1) {
                        // 若对象没有被其它实体使用时，就要删除该对象。
                        String objectUri = rleObject.asNode().getURI();
                        SceneUtils.queryMetisValue("FactClientImpl", "remove object:" + objectUri);
                        objects.add(objectUri);
                    }
                }
            }
            // Objects are collected first and deleted only after the statement iterator is
            // exhausted, so the model is not changed while it is being iterated.
            for (String item : objects) {
                deleteIndividual(item);
            }
        }
        // Jena's remove deletes every statement with this individual as subject or as object, so
        // incoming links from other individuals disappear too.
        individual.remove();
    }
    
    /**
     * id is a short property name resolved in this sub-model. Returns null, with a log line, when
     * the property is undefined, the individual has no value, or the value is a resource; when
     * several values exist, getPropertyValue returns one of them without a fixed choice.
     */
    public final Literal getLiteralProperty(String id, Individual individual) {
        DatatypeProperty property = model.getDatatypeProperty(getSubModelUri(id));
        if (property == null) {
            SceneUtils.queryMetisStatus("FactClientImpl", "Data property not found:" + id);
            return null;
        }
        RDFNode value = individual.getPropertyValue(property);
        if (value != null && value.isLiteral()) {
            Literal literal = value.asLiteral();
            return literal;
        } else {
            SceneUtils.queryMetisStatus("FactClientImpl", "Property value is not literal:" + id);
            return null;
        }
    }
    
    /**
     * Every short id taken by the callback methods, clearScreenCastInfo and getLiteralProperty is
     * resolved here with the current subModelName; deleteIndividual is the one public method that
     * expects a full URI instead.
     */
    public final String getSubModelUri(String name) {
        return Vocabulary.getSubModelUri(subModelName, name);
    }
    
    /**
     * Removes only the statement whose value equals the literal built from o; other values stay,
     * and a value that is not present leaves the model unchanged while still reporting 0 and
     * firing.
     */
    public final void removeDoubleProperty(String s_id, String p_id, double o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("removeDataTypeProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o:").append(o).toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        if (!hasIndividual(s_id_ext) || !hasDatatypeProperty(p_id_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        
        // 本地知识库
        Individual subject = model.getIndividual(s_id_ext);
        DatatypeProperty predicate = model.getDatatypeProperty(p_id_ext);
        // Built with createTypedLiteral as in updateDoubleProperty, so a value written there is
        // matched here.
        Literal literal = model.createTypedLiteral(o);
        model.remove(subject, predicate, literal);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * Exact-value removal; a property holding 1.0f and 2.0f keeps only 1.0f after a call with
     * 2.0f.
     */
    public final void removeFloatProperty(String s_id, String p_id, float o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("removeDataTypeProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o:").append(o).toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        if (!hasIndividual(s_id_ext) || !hasDatatypeProperty(p_id_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        
        // 本地知识库
        Individual subject = model.getIndividual(s_id_ext);
        DatatypeProperty predicate = model.getDatatypeProperty(p_id_ext);
        Literal literal = model.createTypedLiteral(o);
        model.remove(subject, predicate, literal);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * Exact-value removal of one int literal; the property's other values stay on the subject.
     */
    public final void removeIntProperty(String s_id, String p_id, int o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("removeDataTypeProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o:").append(o).toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        if (!hasIndividual(s_id_ext) || !hasDatatypeProperty(p_id_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        
        // 本地知识库
        Individual subject = model.getIndividual(s_id_ext);
        DatatypeProperty predicate = model.getDatatypeProperty(p_id_ext);
        Literal literal = model.createTypedLiteral(o);
        model.remove(subject, predicate, literal);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * Exact-value removal of one long literal; unknown subject or property gives code 1 with no
     * change and no fire.
     */
    public final void removeLongProperty(String s_id, String p_id, long o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("removeDataTypeProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o:").append(o).toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        if (!hasIndividual(s_id_ext) || !hasDatatypeProperty(p_id_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        
        // 本地知识库
        Individual subject = model.getIndividual(s_id_ext);
        DatatypeProperty predicate = model.getDatatypeProperty(p_id_ext);
        Literal literal = model.createTypedLiteral(o);
        model.remove(subject, predicate, literal);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * A null value is rejected with code 1 before anything is removed. The literal is built with
     * createLiteral, the same call updateStringProperty uses, so values written there are matched
     * here.
     */
    public final void removeStringProperty(String s_id, String p_id, String o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("removeDataTypeProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o:").append(o).toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        if (!hasIndividual(s_id_ext) || !hasDatatypeProperty(p_id_ext) || (o == null)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        
        // 本地知识库
        Individual subject = model.getIndividual(s_id_ext);
        DatatypeProperty predicate = model.getDatatypeProperty(p_id_ext);
        Literal literal = model.createLiteral(o);
        model.remove(subject, predicate, literal);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
    
    /**
     * Removes the true or false statement named by o; if the property holds both values, the other
     * one stays.
     */
    public final void removeBooleanProperty(String s_id, String p_id, boolean o, ResultCallback cb, boolean duplicate_fire) {
        SceneUtils.queryMetisValue("FactClientImpl", new StringBuilder("removeDataTypeProperty s_id:").append(s_id)
                .append("  p_id:").append(p_id).append("  o:").append(o).toString());
        String s_id_ext = getSubModelUri(s_id);
        String p_id_ext = getSubModelUri(p_id);
        if (!hasIndividual(s_id_ext) || !hasDatatypeProperty(p_id_ext)) {
            String cInfo = "param is invalid!";
            SceneUtils.queryMetisStatus("FactClientImpl", cInfo);
            cb.complete(1, cInfo);
            return;
        }
        
        // 本地知识库
        Individual subject = model.getIndividual(s_id_ext);
        DatatypeProperty predicate = model.getDatatypeProperty(p_id_ext);
        Literal literal = model.createTypedLiteral(o);
        model.remove(subject, predicate, literal);
        cb.complete(0, null);
        if (!duplicate_fire) {
            fire();
        }
    }
}
