/*
 * Stores a DemoStateFact's four event parameters as data-type properties on one fixed ontology
 * individual. createFact discards the name it is given and always asks the AbstractDao parent for
 * DEMO_STATE_INDIVIDUAL, so every demo state shares that individual. addProperty, getFact and
 * updateFact each call the parent first, then move doubleParam, strParam, intParam and eventValue
 * under the constant property names. The reader uses a typed getter per name (double, string, int,
 * boolean) that mirrors the field written.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.fact.DemoStateFact;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class DemoStateDao extends AbstractDao {
    public static final String CLIENT_NAME = "DemoStateDao";

    /**
     * Fixed individual name that createFact uses whatever appName argument it receives.
     */
    public static final String DEMO_STATE_INDIVIDUAL = "DemoStateIndividual";
    public static final String DEMO_HAS_EVENT_DOUBLE_PARAM = "demoHasEventDoubleParam";
    /**
     * The constant's name says INTEGER while the property string says Int; the add, get and update
     * paths all go through this constant, so only the string value reaches the ontology.
     */
    public static final String DEMO_HAS_EVENT_INTEGER_PARAM = "demoHasEventIntParam";
    public static final String DEMO_HAS_EVENT_STRING_PARAM = "demoHasEventStrParam";
    public static final String DEMO_HAS_EVENT_VALUE = "demoHasEventValue";

    @Override
    public final boolean addProperty(Individual fromIndividual, DataObject fact) {
        super.addProperty(fromIndividual, fact);
        DemoStateFact demoStateFact = (DemoStateFact) fact;
        OntologyUtils.addDataTypeObject(fromIndividual, DEMO_HAS_EVENT_DOUBLE_PARAM,
                demoStateFact.doubleParam);
        OntologyUtils.addDataTypeObject(fromIndividual, DEMO_HAS_EVENT_STRING_PARAM,
                demoStateFact.strParam);
        OntologyUtils.addDataTypeObject(fromIndividual, DEMO_HAS_EVENT_INTEGER_PARAM,
                demoStateFact.intParam);
        OntologyUtils.addDataTypeObject(fromIndividual, DEMO_HAS_EVENT_VALUE,
                demoStateFact.eventValue);
        return true;
    }

    @Override
    public final Individual createFact(String appName, DataObject fact) {
        // appName is ignored; passing DEMO_STATE_INDIVIDUAL to the parent makes every call target
        // the same named individual.
        return super.createFact(DEMO_STATE_INDIVIDUAL, fact);
    }

    @Override
    public final boolean getFact(Individual fromIndividual, DataObject fact) {
        super.getFact(fromIndividual, fact);
        DemoStateFact demoStateFact = (DemoStateFact) fact;
        demoStateFact.doubleParam = OntologyUtils.getDoubleDataTypeObject(fromIndividual,
                DEMO_HAS_EVENT_DOUBLE_PARAM);
        demoStateFact.strParam = OntologyUtils.getStringDataTypeObject(fromIndividual,
                DEMO_HAS_EVENT_STRING_PARAM);
        // Each getter must match the type written under that name: intParam goes in through
        // addDataTypeObject or updateDataTypeObject and comes back through getIntDataTypeObject.
        demoStateFact.intParam = OntologyUtils.getIntDataTypeObject(fromIndividual,
                DEMO_HAS_EVENT_INTEGER_PARAM);
        demoStateFact.eventValue = OntologyUtils.getBooleanDataTypeObject(fromIndividual,
                DEMO_HAS_EVENT_VALUE);
        return true;
    }

    @Override
    public final boolean updateFact(Individual fromIndividual, DataObject fact) {
        super.updateFact(fromIndividual, fact);
        DemoStateFact demoStateFact = (DemoStateFact) fact;
        OntologyUtils.updateDataTypeObject(fromIndividual, DEMO_HAS_EVENT_DOUBLE_PARAM,
                demoStateFact.doubleParam);
        OntologyUtils.updateDataTypeObject(fromIndividual, DEMO_HAS_EVENT_STRING_PARAM,
                demoStateFact.strParam);
        OntologyUtils.updateDataTypeObject(fromIndividual, DEMO_HAS_EVENT_INTEGER_PARAM,
                demoStateFact.intParam);
        OntologyUtils.updateDataTypeObject(fromIndividual, DEMO_HAS_EVENT_VALUE,
                demoStateFact.eventValue);
        return true;
    }
}
