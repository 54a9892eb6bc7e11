package com.oplus.sdp.facts;

import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

/**
 * A POI the AI memory app remembers, linked to the AI memory service under "hasPOIMemory": its
 * memory id, uuid, name and location. The uuid tells two memories apart.
 */
public class MemoryFact extends DataObject {

    public String memoryId;

    public String uuid;

    public String name;

    public PoiLocation location;

    @Override
    public String getKey() {
        return uuid;
    }

    @Override
    public BaseFactDao getDao() {
        return new MemoryFactDao();
    }

    public static final class MemoryFactDao extends BaseFactDao {
        @Override
        public boolean addProperty(Individual individual, DataObject fact) {
            MemoryFact memory = (MemoryFact) fact;
            OntologyUtils.addDataTypeObject(individual, "memoryId", memory.memoryId);
            OntologyUtils.addDataTypeObject(individual, "uuid", memory.uuid);
            OntologyUtils.addDataTypeObject(individual, "name", memory.name);
            OntologyUtils.addObjectTypeObject(individual, "hasLocation", memory.location);
            return true;
        }

        @Override
        public boolean getFact(Individual individual, DataObject fact) {
            MemoryFact memory = (MemoryFact) fact;
            memory.memoryId = OntologyUtils.getStringDataTypeObject(individual, "memoryId");
            memory.uuid = OntologyUtils.getStringDataTypeObject(individual, "uuid");
            memory.name = OntologyUtils.getStringDataTypeObject(individual, "name");
            memory.location = (PoiLocation) OntologyUtils.getObjectTypeObject(individual, "hasLocation");
            return true;
        }

        @Override
        public boolean updateFact(Individual individual, DataObject fact) {
            MemoryFact memory = (MemoryFact) fact;
            OntologyUtils.updateDataTypeObject(individual, "memoryId", memory.memoryId);
            OntologyUtils.updateDataTypeObject(individual, "uuid", memory.uuid);
            OntologyUtils.updateDataTypeObject(individual, "name", memory.name);
            OntologyUtils.updateObjectTypeObject(individual, "hasLocation", memory.location);
            return true;
        }
    }
}
