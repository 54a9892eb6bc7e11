/*
 * Stores the user's working time as a WorkingTime individual linked from the User individual.
 * createFact first resolves an existing individual through getIndividual, which falls back to the
 * first individual of class WorkingTime. It then either creates, fills and links a new one or
 * updates the one it found. Writing the start and end time types through addProperty or updateFact
 * also deletes two data properties from the commute advice service individual. Progress is
 * reported through SceneUtils under the tag WorkingTimeDao.
 */
package com.oplus.sdp.dao2;

import android.text.TextUtils;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fact.WorkingTime;
import com.oplus.sdp.log2.SceneUtils;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public final class WorkingTimeDao extends UsualRoutineDao {
    @Override
    public final boolean addProperty(Individual workTimeInd, DataObject fact) {
        WorkingTime workingTime = (WorkingTime) fact;
        super.addProperty(workTimeInd, fact);
        OntologyUtils.addDataTypeObject(workTimeInd, "startTimeType", Integer.valueOf(workingTime.startTimeType));
        OntologyUtils.addDataTypeObject(workTimeInd, "endTimeType", Integer.valueOf(workingTime.endTimeType));
        // Drop the commute advice properties on the commute service individual
        CommuteAdviceFact commuteAdviceFact = new CommuteAdviceFact();
        // addProperty and updateFact both run this step, so every save of a working time, new or
        // existing, requests deletion of linkToCarOverTime and distanceExceeds.
        OntologyUtils.deleteDataTypeProperty(commuteAdviceFact.getAdviceCommuteServiceIndividual(), "linkToCarOverTime");
        OntologyUtils.deleteDataTypeProperty(commuteAdviceFact.getAdviceCommuteServiceIndividual(), "distanceExceeds");
        return true;
    }

    @Override
    public final Individual createFact(String individualName, DataObject fact) {
        WorkingTime workingTime = (WorkingTime) fact;
        if (TextUtils.isEmpty("WorkingTime")) {
            SceneUtils.queryMetisStatus("WorkingTimeDao", "className is null or empty!");
            return null;
        }
        // The lookup comes first so that an existing working time is updated instead of
        // duplicated; a new individual is created under the given name only when none is found.
        Individual individual = getIndividual(workingTime);
        if (individual == null) {
            individual = OntologyUtils.createIndividual(individualName, "WorkingTime");
            // If creation fails, the method logs and returns null before any property is written
            // or any link to User is made.
            if (individual == null) {
                SceneUtils.queryMetisStatus("WorkingTimeDao", "createIndividual fail!");
                return null;
            }
            addProperty(individual, workingTime);
            Individual individualByIndividualName = OntologyUtils.getIndividualByIndividualName("User");
            // Links the new individual to the User individual through hasWorkTime; this happens
            // only on creation, and the update branch does not touch this link.
            OntologyUtils.addObjectTypeObject(individualByIndividualName, "hasWorkTime", individual);
            StringBuilder sbNewStringBuilder = ValueUtils.newStringBuilder("addIndividualToUser individual: ");
            sbNewStringBuilder.append(individual.getLocalName());
            SceneUtils.queryMetisValue("WorkingTimeDao", sbNewStringBuilder.toString());
        } else {
            StringBuilder sbNewStringBuilder2 = ValueUtils.newStringBuilder("updateFact: ");
            sbNewStringBuilder2.append(individual.getLocalName());
            SceneUtils.queryMetisValue("WorkingTimeDao", sbNewStringBuilder2.toString());
            updateFact(individual, workingTime);
        }
        return individual;
    }

    @Override
    public final boolean getFact(Individual individual, DataObject returnFact) {
        WorkingTime workingTime = (WorkingTime) returnFact;
        super.getFact(individual, workingTime);
        // The int getter's result is held as a Number and converted with intValue into the
        // primitive fields.
        Number intDataTypeObject = OntologyUtils.getIntDataTypeObject(individual, "startTimeType");
        workingTime.startTimeType = intDataTypeObject.intValue();
        Number intDataTypeObject1 = OntologyUtils.getIntDataTypeObject(individual, "endTimeType");
        workingTime.endTimeType = intDataTypeObject1.intValue();
        return true;
    }

    @Override
    public final Individual getIndividual(DataObject fact) {
        Individual individual = super.getIndividual(fact);
        if (individual == null) {
            WorkingTime workingTime = (WorkingTime) fact;
            // Fallback when the superclass lookup finds nothing: take the first WorkingTime
            // individual listed, or return null when the list is null or empty.
            CopyOnWriteArrayList<Individual> copyOnWriteArrayListListIndividualWithClassName = OntologyUtils.ListIndividualWithClassName("WorkingTime");
            if (copyOnWriteArrayListListIndividualWithClassName != null && copyOnWriteArrayListListIndividualWithClassName.size() > 0) {
                return copyOnWriteArrayListListIndividualWithClassName.get(0);
            }
            return null;
        }
        return individual;
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject newFact) {
        WorkingTime workingTime = (WorkingTime) newFact;
        super.updateFact(individual, workingTime);
        OntologyUtils.updateDataTypeObject(individual, "startTimeType", Integer.valueOf(workingTime.startTimeType));
        OntologyUtils.updateDataTypeObject(individual, "endTimeType", Integer.valueOf(workingTime.endTimeType));
        // removePropertyWhenNullValue runs after the two updates, on the same individual and
        // object.
        removePropertyWhenNullValue(individual, workingTime);
        CommuteAdviceFact commuteAdviceFact = new CommuteAdviceFact();
        OntologyUtils.deleteDataTypeProperty(commuteAdviceFact.getAdviceCommuteServiceIndividual(), "linkToCarOverTime");
        OntologyUtils.deleteDataTypeProperty(commuteAdviceFact.getAdviceCommuteServiceIndividual(), "distanceExceeds");
        return true;
    }
}
