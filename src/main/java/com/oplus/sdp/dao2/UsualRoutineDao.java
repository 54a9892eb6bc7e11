/*
 * Stores usual-routine facts. On top of the base properties it keeps a single TimeSpan object
 * under hasTime, and it reports the fixed statistics id "usual_routine_dao". Adding, reading and
 * updating each run the BaseFactDao step first and then handle hasTime. Null cleanup also hands
 * the fact's time to deleteEmptyObjectTypeProperty once the base cleanup is done.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.fact.TimeSpan;
import com.oplus.sdp.fact.UsualRoutineFact;
import org.apache.jena.ontology.Individual;

public class UsualRoutineDao extends BaseFactDao {

    @Override
    public final String fireStatisticsId() {
        return "usual_routine_dao";
    }

    @Override
    public boolean addProperty(Individual individual, DataObject dataObj) {
        // The base properties are written before the cast, so a dataObj that is not a
        // UsualRoutineFact throws only after the base write has happened.
        super.addProperty(individual, dataObj);
        UsualRoutineFact fact = (UsualRoutineFact) dataObj;
        OntologyUtils.addObjectTypeObject(
                individual, "hasTime", fact.time);
        return true;
    }

    @Override
    public boolean getFact(Individual individual, DataObject dataObj) {
        super.getFact(individual, dataObj);
        UsualRoutineFact fact = (UsualRoutineFact) dataObj;
        // The stored hasTime object is cast to TimeSpan, so it must have been written from a
        // UsualRoutineFact time.
        fact.time = (TimeSpan) OntologyUtils.getObjectTypeObject(individual,
            "hasTime");
        return true;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject dataObj) {
        super.updateFact(individual, dataObj);
        UsualRoutineFact fact = (UsualRoutineFact) dataObj;
        OntologyUtils.updateObjectTypeObject(individual, "hasTime",
            fact.time);
        return true;
    }

    @Override
    public final boolean removePropertyWhenNullValue(Individual individual, DataObject dataObj) {
        UsualRoutineFact frequentLocationFact = (UsualRoutineFact) dataObj;
        super.removePropertyWhenNullValue(individual, dataObj);
        // Runs after the base cleanup and passes the fact's time with the property name, leaving
        // the choice to delete hasTime to deleteEmptyObjectTypeProperty.
        OntologyUtils.deleteEmptyObjectTypeProperty(individual,
            "hasTime", frequentLocationFact.time);
        return true;
    }
}
