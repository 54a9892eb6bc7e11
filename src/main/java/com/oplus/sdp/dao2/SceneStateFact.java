/*
 * Maps a SceneState onto an individual through six scalar properties beyond those AbstractDao
 * maps: scene id, base id, creation time, instance id, status and source. addProperty writes them,
 * getFact reads them back into the passed object, and updateFact rewrites them. Each method does
 * its work after the superclass step.
 */
package com.oplus.sdp.dao2;

import com.oplus.metis.v2.fact.core.entity.SceneState;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class SceneStateFact extends AbstractDao {

    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        // The argument must be a SceneState; the cast precedes the super call, so a wrong type
        // fails before anything is written.
        SceneState state = (SceneState) dataObject;
        super.addProperty(individual, dataObject);

        OntologyUtils.addDataTypeObject(individual, "sceneId", state.sceneId);
        OntologyUtils.addDataTypeObject(individual, "sceneBaseId", state.sceneBaseId);
        OntologyUtils.addDataTypeObject(individual, "sceneCreateTime", state.sceneCreateTime);
        OntologyUtils.addDataTypeObject(individual, "instanceId", state.instanceId);
        OntologyUtils.addDataTypeObject(individual, "sceneStatus", state.sceneStatus);
        OntologyUtils.addDataTypeObject(individual, "sceneSource", state.sceneSource);
        return true;
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        SceneState state = (SceneState) dataObject;
        super.getFact(individual, dataObject);
        // Getter types must match the field types: sceneId, sceneBaseId and sceneCreateTime are
        // read as long, while instanceId, sceneStatus and sceneSource are read as String.
        state.sceneId = OntologyUtils.getLongDataTypeObject(individual, "sceneId");
        state.instanceId = OntologyUtils.getStringDataTypeObject(individual, "instanceId");
        state.sceneBaseId = OntologyUtils.getLongDataTypeObject(individual, "sceneBaseId");
        state.sceneCreateTime = OntologyUtils.getLongDataTypeObject(individual, "sceneCreateTime");
        state.sceneStatus = OntologyUtils.getStringDataTypeObject(individual, "sceneStatus");
        state.sceneSource = OntologyUtils.getStringDataTypeObject(individual, "sceneSource");
        return true;
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        SceneState state = (SceneState) dataObject;
        super.updateFact(individual, dataObject);
        // Updates come in a different order from addProperty but cover the same six property
        // names, so any new property has to be added to all three methods.
        OntologyUtils.updateDataTypeObject(individual, "sceneId", state.sceneId);
        OntologyUtils.updateDataTypeObject(individual, "sceneBaseId", state.sceneBaseId);
        OntologyUtils.updateDataTypeObject(individual, "sceneStatus", state.sceneStatus);
        OntologyUtils.updateDataTypeObject(individual, "instanceId", state.instanceId);
        OntologyUtils.updateDataTypeObject(individual, "sceneCreateTime", state.sceneCreateTime);
        OntologyUtils.updateDataTypeObject(individual, "sceneSource", state.sceneSource);
        return true;
    }
}
