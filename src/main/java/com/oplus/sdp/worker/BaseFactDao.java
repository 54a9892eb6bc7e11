package com.oplus.sdp.worker;

import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.fire.FireCause;

import org.apache.jena.ontology.Individual;
import org.apache.jena.ontology.OntModel;

/**
 * Maps a fact to its individual in the core ontology. A fact's individual is named by the fact's
 * key and typed by its ontology class. Subclasses write and read the fact's own fields as
 * properties of that individual, calling these methods for the part the base handles: the base
 * keeps no properties of its own, so its property steps succeed without touching the individual.
 */
public class BaseFactDao {

    /**
     * Finds the individual that holds this fact, or null when none was written yet.
     */
    public Individual getIndividual(DataObject fact) {
        if (fact == null) {
            return null;
        }
        return OntologyUtils.getIndividualByIndividualName(fact.getKey());
    }

    /**
     * Creates the individual for the fact and writes its properties. A null name stands for the
     * fact's key.
     */
    public Individual createFact(String individualName, DataObject fact) {
        if (fact == null) {
            return null;
        }
        String name = individualName == null ? fact.getKey() : individualName;
        Individual individual = OntologyUtils.createIndividual(name, fact.getOntologyClassName());
        if (individual != null) {
            addProperty(individual, fact);
        }
        return individual;
    }

    public boolean addProperty(Individual individual, DataObject fact) {
        return true;
    }

    public boolean getFact(Individual individual, DataObject fact) {
        return true;
    }

    public boolean updateFact(Individual individual, DataObject fact) {
        return true;
    }

    /**
     * Removes the properties that are null in the fact; the base has none to remove.
     */
    public boolean removePropertyWhenNullValue(Individual individual, DataObject fact) {
        return true;
    }

    /**
     * Removes the properties this DAO wrote; the base has none to remove.
     */
    public boolean deleteProperty(Individual individual) {
        return true;
    }

    /**
     * Removes the fact's individual together with its properties. Returns false when the fact has
     * no individual.
     */
    public boolean deleteFact(DataObject fact) {
        Individual individual = getIndividual(fact);
        if (individual == null) {
            return false;
        }
        deleteProperty(individual);
        OntologyUtils.deleteIndividual(individual);
        return true;
    }

    /**
     * Finds an individual by its local name in the core namespace.
     */
    public Individual getIndividualByName(String name) {
        return OntologyUtils.getIndividualByIndividualName(name);
    }

    /**
     * Finds an individual by its local name in the core namespace; DAO callers reach the
     * OntologyUtils step through their DAO class.
     */
    public static Individual getIndividualByIndividualName(String name) {
        return OntologyUtils.getIndividualByIndividualName(name);
    }

    public static void updateDataTypeObject(Individual individual, String propertyName, Object value) {
        OntologyUtils.updateDataTypeObject(individual, propertyName, value);
    }

    public static void updateObjectTypeObject(Individual individual, String propertyName, Object value) {
        OntologyUtils.updateObjectTypeObject(individual, propertyName, value);
    }

    public static void addDataTypeRDFList(Individual individual, String propertyName, Object[] values) {
        OntologyUtils.addDataTypeRDFList(individual, propertyName, values);
    }

    public static void deleteDataTypeRDFList(Individual individual, String propertyName) {
        OntologyUtils.deleteDataTypeRDFList(individual, propertyName);
    }

    /**
     * Clears the object property on the individual; objects left without a referrer are removed.
     */
    public void deleteObjectTypeProperty(Individual individual, String propertyName) {
        OntologyUtils.deleteObjectTypeProperty(individual, propertyName);
    }

    /**
     * Whether the core ontology declares a property of this local name.
     */
    public boolean isValidProperty(String propertyName) {
        if (propertyName == null) {
            return false;
        }
        OntModel model = (OntModel) KnowledgeManager.getInstance().getCoreModel();
        return model != null && model.getOntProperty(Vocabulary.getCoreModelUri(propertyName)) != null;
    }

    /**
     * Removes the individual with this URI; a local name in the core namespace is accepted too.
     */
    public void deleteIndividualByUri(String uri) {
        Individual individual = OntologyUtils.getIndividualByUri(uri);
        if (individual == null) {
            individual = OntologyUtils.getIndividualByIndividualName(uri);
        }
        if (individual != null) {
            OntologyUtils.deleteIndividual(individual);
        }
    }

    /**
     * The id under which fact changes of this DAO are counted; the base DAO has none.
     */
    public String fireStatisticsId() {
        return null;
    }

    /**
     * Asks the knowledge engine to infer again after this DAO's facts changed, counted under
     * fireStatisticsId().
     */
    public void fire() {
        fire(fireStatisticsId());
    }

    public void fire(String reason) {
        KnowledgeManager.getInstance().fire(reason, null);
    }

    public void fire(FireCause cause) {
        KnowledgeManager.getInstance().fire(fireStatisticsId(), cause);
    }

    /**
     * Like fire, but the engine infers as soon as its scheduler allows instead of after the
     * default delay.
     */
    public void emergencyFire() {
        emergencyFire(fireStatisticsId());
    }

    public void emergencyFire(String reason) {
        KnowledgeManager.getInstance().emergencyFire(reason, null);
    }

    public void emergencyFire(String reason, FireCause cause) {
        KnowledgeManager.getInstance().emergencyFire(reason, cause);
    }
}
