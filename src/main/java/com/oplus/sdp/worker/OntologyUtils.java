package com.oplus.sdp.worker;

import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.log2.SceneUtils;

import org.apache.jena.ontology.Individual;
import org.apache.jena.ontology.OntModel;
import org.apache.jena.ontology.OntResource;
import org.apache.jena.rdf.model.Literal;
import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.RDFList;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.rdf.model.Statement;
import org.apache.jena.rdf.model.StmtIterator;
import org.apache.jena.shared.Lock;
import org.apache.jena.vocabulary.RDF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads and writes facts in the core ontology model. Names passed in are local names in the core
 * namespace ({@link Vocabulary#BASE}). Datatype values are stored as typed literals; object
 * values are individuals, and a {@link DataObject} is written through its own DAO. Every call
 * holds the model's lock for its duration, so collectors on different threads can share it.
 */
public final class OntologyUtils {

    private static final String TAG = "OntologyUtils";

    /**
     * True once a fact was written since the last fire; KnowledgeManager clears it after firing.
     */
    public static volatile boolean isRDFUpdated;

    /**
     * The fact class last written for each individual and for each ontology class, so that an
     * individual read back through an object property becomes the same kind of fact.
     */
    private static final Map<String, Class<? extends DataObject>> FACT_CLASS_BY_URI = new ConcurrentHashMap<>();
    private static final Map<String, Class<? extends DataObject>> FACT_CLASS_BY_ONT_CLASS = new ConcurrentHashMap<>();

    /**
     * The individual each fact object was last written to, so a fact without a key of its own
     * finds its individual again while the object lives.
     */
    private static final Map<DataObject, String> URI_BY_FACT = Collections.synchronizedMap(new WeakHashMap<>());

    private OntologyUtils() {
    }

    public static void setIsRDFUpdated(boolean updated) {
        isRDFUpdated = updated;
    }

    private static OntModel model() {
        return (OntModel) KnowledgeManager.getInstance().getCoreModel();
    }

    private static String uri(String localName) {
        return Vocabulary.getCoreModelUri(localName);
    }

    private static Property property(OntModel model, String name) {
        return model.getProperty(uri(name));
    }

    private static void lock(OntModel model, boolean write) {
        model.enterCriticalSection(write ? Lock.WRITE : Lock.READ);
    }

    private static void unlock(OntModel model) {
        model.leaveCriticalSection();
    }

    // ---------------------------------------------------------------- individuals

    public static Individual getIndividualByIndividualName(String name) {
        if (name == null) {
            return null;
        }
        return getIndividualByUri(uri(name));
    }

    public static Individual getIndividualByUri(String individualUri) {
        OntModel model = model();
        if (model == null || individualUri == null) {
            return null;
        }
        lock(model, false);
        try {
            return model.getIndividual(individualUri);
        } finally {
            unlock(model);
        }
    }

    /**
     * Creates the individual of the given class, or returns it when it already exists.
     */
    public static Individual createIndividual(String name, String className) {
        return name == null ? null : createIndividualWithUri(uri(name), className);
    }

    public static Individual createIndividualWithUri(String individualUri, String className) {
        OntModel model = model();
        if (model == null || individualUri == null || className == null) {
            return null;
        }
        lock(model, true);
        try {
            Individual individual = model.getIndividual(individualUri);
            if (individual == null) {
                individual = model.createIndividual(individualUri, model.getResource(uri(className)));
                isRDFUpdated = true;
            }
            return individual;
        } finally {
            unlock(model);
        }
    }

    public static CopyOnWriteArrayList<Individual> ListIndividualWithClassName(String className) {
        CopyOnWriteArrayList<Individual> result = new CopyOnWriteArrayList<>();
        OntModel model = model();
        if (model == null || className == null) {
            return result;
        }
        lock(model, false);
        try {
            Resource ontClass = model.getResource(uri(className));
            StmtIterator it = model.listStatements(null, RDF.type, ontClass);
            try {
                while (it.hasNext()) {
                    Resource subject = it.next().getSubject();
                    Individual individual = model.getIndividual(subject.getURI());
                    if (individual != null && !result.contains(individual)) {
                        result.add(individual);
                    }
                }
            } finally {
                it.close();
            }
            return result;
        } finally {
            unlock(model);
        }
    }

    /**
     * Removes the individual and every statement about or pointing to it, and with it each object
     * individual that nothing else refers to.
     */
    public static void deleteIndividual(Individual individual) {
        OntModel model = model();
        if (model == null || individual == null) {
            return;
        }
        lock(model, true);
        try {
            removeWithOrphans(model, individual);
            isRDFUpdated = true;
        } finally {
            unlock(model);
        }
    }

    private static void removeWithOrphans(OntModel model, Resource resource) {
        List<Resource> objects = new ArrayList<>();
        StmtIterator it = resource.listProperties();
        try {
            while (it.hasNext()) {
                Statement statement = it.next();
                RDFNode object = statement.getObject();
                if (object.isURIResource() && !RDF.type.equals(statement.getPredicate())) {
                    objects.add(object.asResource());
                }
            }
        } finally {
            it.close();
        }
        model.removeAll(resource, null, null);
        model.removeAll(null, null, resource);
        FACT_CLASS_BY_URI.remove(String.valueOf(resource.getURI()));
        for (Resource object : objects) {
            removeIfOrphan(model, object);
        }
    }

    private static void removeIfOrphan(OntModel model, Resource object) {
        if (model.getIndividual(object.getURI()) != null && !model.listStatements(null, null, object).hasNext()) {
            removeWithOrphans(model, object);
        }
    }

    public static List<Statement> listStatements(Individual individual) {
        OntModel model = model();
        if (model == null || individual == null) {
            return null;
        }
        lock(model, false);
        try {
            return individual.listProperties().toList();
        } finally {
            unlock(model);
        }
    }

    public static boolean hasStatement(Individual individual, String propertyName, Object value) {
        OntModel model = model();
        if (model == null || individual == null || propertyName == null || value == null) {
            return false;
        }
        lock(model, false);
        try {
            RDFNode node = value instanceof RDFNode ? (RDFNode) value : model.createTypedLiteral(value);
            return individual.hasProperty(property(model, propertyName), node);
        } finally {
            unlock(model);
        }
    }

    // ---------------------------------------------------------------- datatype properties

    /**
     * Adds a value to the property; a collection adds each of its elements. A null value adds
     * nothing.
     */
    public static void addDataTypeObject(Individual individual, String propertyName, Object value) {
        OntModel model = model();
        if (model == null || individual == null || propertyName == null || value == null) {
            return;
        }
        lock(model, true);
        try {
            addLiterals(model, individual, property(model, propertyName), value);
            isRDFUpdated = true;
        } finally {
            unlock(model);
        }
    }

    /**
     * Replaces every value of the property by the given one. A null value leaves the property as
     * it is; removing it is deleteDataTypeProperty's job.
     */
    public static void updateDataTypeObject(Individual individual, String propertyName, Object value) {
        OntModel model = model();
        if (model == null || individual == null || propertyName == null || value == null) {
            return;
        }
        lock(model, true);
        try {
            Property property = property(model, propertyName);
            individual.removeAll(property);
            addLiterals(model, individual, property, value);
            isRDFUpdated = true;
        } finally {
            unlock(model);
        }
    }

    /**
     * Stores a value given as text under the type it stands for.
     */
    public static void updateDataTypeObjectOfTime(Individual individual, String propertyName, String value, ValueType type) {
        if (value == null || type == null) {
            return;
        }
        Object typed;
        try {
            typed = type.parse(value);
        } catch (NumberFormatException e) {
            SceneUtils.updateMetisValue(TAG, "updateDataTypeObjectOfTime: bad value " + value + " for " + propertyName);
            return;
        }
        updateDataTypeObject(individual, propertyName, typed);
    }

    private static void addLiterals(OntModel model, Individual individual, Property property, Object value) {
        if (value instanceof Collection) {
            for (Object element : (Collection<?>) value) {
                if (element != null) {
                    individual.addProperty(property, toNode(model, element));
                }
            }
        } else {
            individual.addProperty(property, toNode(model, value));
        }
    }

    private static RDFNode toNode(OntModel model, Object value) {
        return value instanceof RDFNode ? (RDFNode) value : model.createTypedLiteral(value);
    }

    public static void deleteDataTypeProperty(Individual individual, String propertyName) {
        OntModel model = model();
        if (model == null || individual == null || propertyName == null) {
            return;
        }
        lock(model, true);
        try {
            individual.removeAll(property(model, propertyName));
            isRDFUpdated = true;
        } finally {
            unlock(model);
        }
    }

    /**
     * Stores the values as one RDF list under the property, in the given order. Null or empty
     * values add nothing.
     */
    public static void addDataTypeRDFList(Individual individual, String propertyName, Object[] values) {
        OntModel model = model();
        if (model == null || individual == null || propertyName == null || values == null || values.length == 0) {
            return;
        }
        lock(model, true);
        try {
            RDFNode[] nodes = new RDFNode[values.length];
            for (int i = 0; i < values.length; i++) {
                nodes[i] = toNode(model, values[i]);
            }
            individual.addProperty(property(model, propertyName), model.createList(nodes));
            isRDFUpdated = true;
        } finally {
            unlock(model);
        }
    }

    /**
     * Removes the property's RDF lists, cells included, and then the property itself.
     */
    public static void deleteDataTypeRDFList(Individual individual, String propertyName) {
        OntModel model = model();
        if (model == null || individual == null || propertyName == null) {
            return;
        }
        lock(model, true);
        try {
            Property property = property(model, propertyName);
            List<RDFNode> objects = new ArrayList<>();
            StmtIterator it = individual.listProperties(property);
            try {
                while (it.hasNext()) {
                    objects.add(it.next().getObject());
                }
            } finally {
                it.close();
            }
            individual.removeAll(property);
            for (RDFNode node : objects) {
                if (node.canAs(RDFList.class)) {
                    node.as(RDFList.class).removeList();
                }
            }
            isRDFUpdated = true;
        } finally {
            unlock(model);
        }
    }

    private static Literal getLiteral(Individual individual, String propertyName) {
        OntModel model = model();
        if (model == null || individual == null || propertyName == null) {
            return null;
        }
        lock(model, false);
        try {
            RDFNode node = individual.getPropertyValue(property(model, propertyName));
            return node != null && node.isLiteral() ? node.asLiteral() : null;
        } finally {
            unlock(model);
        }
    }

    private static Object getValue(Individual individual, String propertyName) {
        Literal literal = getLiteral(individual, propertyName);
        if (literal == null) {
            return null;
        }
        try {
            return literal.getValue();
        } catch (RuntimeException e) {
            // A literal whose datatype no longer parses yields its lexical form.
            return literal.getLexicalForm();
        }
    }

    public static String getStringDataTypeObject(Individual individual, String propertyName) {
        Literal literal = getLiteral(individual, propertyName);
        return literal == null ? null : literal.getLexicalForm();
    }

    public static Integer getIntDataTypeObject(Individual individual, String propertyName) {
        Object value = getValue(individual, propertyName);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? null : Integer.valueOf(value.toString());
    }

    public static Long getLongDataTypeObject(Individual individual, String propertyName) {
        Object value = getValue(individual, propertyName);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null ? null : Long.valueOf(value.toString());
    }

    public static Double getDoubleDataTypeObject(Individual individual, String propertyName) {
        Object value = getValue(individual, propertyName);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value == null ? null : Double.valueOf(value.toString());
    }

    public static Boolean getBooleanDataTypeObject(Individual individual, String propertyName) {
        Object value = getValue(individual, propertyName);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? null : Boolean.valueOf(value.toString());
    }

    /**
     * The Java object a literal of the property holds (a fact stored as a value rather than as an
     * individual).
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObjectDataTypeObject(Individual individual, String propertyName) {
        return (T) getValue(individual, propertyName);
    }

    public static List<String> getListStringDataTypeObject(Individual individual, String propertyName) {
        OntModel model = model();
        if (model == null || individual == null || propertyName == null) {
            return null;
        }
        lock(model, false);
        try {
            List<String> result = new ArrayList<>();
            StmtIterator it = individual.listProperties(property(model, propertyName));
            try {
                while (it.hasNext()) {
                    RDFNode node = it.next().getObject();
                    if (node.isLiteral()) {
                        result.add(node.asLiteral().getLexicalForm());
                    }
                }
            } finally {
                it.close();
            }
            return result;
        } finally {
            unlock(model);
        }
    }

    // ---------------------------------------------------------------- object properties

    /**
     * Links the individual to the value: an individual, a fact (written through its DAO first) or
     * a collection of these. A null value adds nothing.
     */
    public static void addObjectTypeObject(Individual individual, String propertyName, Object value) {
        OntModel model = model();
        if (model == null || individual == null || propertyName == null || value == null) {
            return;
        }
        if (value instanceof CopyOnWriteArrayList) {
            applyList(individual, propertyName, (CopyOnWriteArrayList) value);
        } else if (value instanceof Collection) {
            applyList(individual, propertyName, new CopyOnWriteArrayList<>((Collection<?>) value));
        } else if (value instanceof Individual) {
            relate(individual, propertyName, (Individual) value);
        } else {
            applyValue(individual, propertyName, value);
        }
    }

    /**
     * Replaces every object of the property by the value; objects left without a referrer are
     * removed. A null value leaves the property as it is.
     */
    public static void updateObjectTypeObject(Individual individual, String propertyName, Object value) {
        if (individual == null || propertyName == null || value == null) {
            return;
        }
        deleteObjectTypeProperty(individual, propertyName);
        addObjectTypeObject(individual, propertyName, value);
    }

    /**
     * Adds each element of the list: individuals as they are, facts through their DAO.
     */
    public static Object applyList(Individual individual, String propertyName, CopyOnWriteArrayList values) {
        List<Individual> added = new ArrayList<>();
        for (Object element : values) {
            if (element instanceof Individual) {
                relate(individual, propertyName, (Individual) element);
                added.add((Individual) element);
            } else if (element != null) {
                Object objectIndividual = applyValue(individual, propertyName, element);
                if (objectIndividual instanceof Individual) {
                    added.add((Individual) objectIndividual);
                }
            }
        }
        return added;
    }

    /**
     * Writes a fact as an individual through its DAO and links it; returns that individual. Any
     * other value is stored as a literal of the property.
     */
    public static Object applyValue(Individual individual, String propertyName, Object value) {
        if (value instanceof DataObject) {
            Individual objectIndividual = saveFact((DataObject) value);
            if (objectIndividual != null) {
                relate(individual, propertyName, objectIndividual);
            }
            return objectIndividual;
        }
        addDataTypeObject(individual, propertyName, value);
        return null;
    }

    /**
     * Links the object individual after dropping the property's previous objects.
     */
    public static Object applyIndividual(Individual individual, String propertyName, Individual object) {
        replaceIndividual(individual, propertyName, object);
        return object;
    }

    public static void replaceIndividual(Individual individual, String propertyName, Individual object) {
        deleteObjectTypeProperty(individual, propertyName);
        relate(individual, propertyName, object);
    }

    public static void relate(Individual subject, String propertyName, Individual object) {
        OntModel model = model();
        if (model == null || subject == null || propertyName == null || object == null) {
            return;
        }
        lock(model, true);
        try {
            subject.addProperty(property(model, propertyName), object);
            isRDFUpdated = true;
        } finally {
            unlock(model);
        }
    }

    /**
     * Adds one node (literal or resource) as a value of the property.
     */
    public static void applyProperty(Individual individual, String propertyName, RDFNode value) {
        OntModel model = model();
        if (model == null || individual == null || propertyName == null || value == null) {
            return;
        }
        lock(model, true);
        try {
            individual.addProperty(property(model, propertyName), value);
            isRDFUpdated = true;
        } finally {
            unlock(model);
        }
    }

    /**
     * Replaces the property's values by the given nodes; the values it held before are put into
     * previous[0] as a list.
     */
    public static void applyProperties(Object[] previous, RDFNode[] values, Individual individual, String propertyName) {
        OntModel model = model();
        if (model == null || individual == null || propertyName == null) {
            return;
        }
        lock(model, true);
        try {
            Property property = property(model, propertyName);
            List<RDFNode> old = new ArrayList<>();
            StmtIterator it = individual.listProperties(property);
            try {
                while (it.hasNext()) {
                    old.add(it.next().getObject());
                }
            } finally {
                it.close();
            }
            if (previous != null && previous.length > 0) {
                previous[0] = old;
            }
            individual.removeAll(property);
            if (values != null) {
                for (RDFNode value : values) {
                    if (value != null) {
                        individual.addProperty(property, value);
                    }
                }
            }
            isRDFUpdated = true;
        } finally {
            unlock(model);
        }
    }

    /**
     * Writes the fact through its DAO: the individual it already has is updated, otherwise one is
     * created. The fact's class is remembered so reading the individual back yields the same kind.
     */
    private static Individual saveFact(DataObject fact) {
        BaseFactDao dao = fact.getDao();
        if (dao == null) {
            SceneUtils.updateMetisValue(TAG, "saveFact: no dao for " + fact.getOntologyClassName());
            return null;
        }
        Individual objectIndividual = individualOf(fact);
        if (objectIndividual == null) {
            String name = fact.getKey() == null ? fact.getOntologyClassName() + "_" + UUID.randomUUID() : null;
            objectIndividual = dao.createFact(name, fact);
        } else {
            dao.updateFact(objectIndividual, fact);
        }
        if (objectIndividual != null) {
            URI_BY_FACT.put(fact, objectIndividual.getURI());
            FACT_CLASS_BY_URI.put(String.valueOf(objectIndividual.getURI()), fact.getClass());
            FACT_CLASS_BY_ONT_CLASS.put(fact.getOntologyClassName(), fact.getClass());
        }
        return objectIndividual;
    }

    /**
     * The individual a fact is stored in: found by its DAO through its key, or else the one this
     * object was written to. Null when there is none.
     */
    private static Individual individualOf(DataObject fact) {
        Individual individual = fact.getKey() == null ? null : fact.getDao().getIndividual(fact);
        if (individual == null) {
            String uri = URI_BY_FACT.get(fact);
            individual = uri == null ? null : getIndividualByUri(uri);
        }
        return individual;
    }

    /**
     * Removes every object of the property; objects left without a referrer are removed too.
     */
    public static void deleteObjectTypeProperty(Individual individual, String propertyName) {
        OntModel model = model();
        if (model == null || individual == null || propertyName == null) {
            return;
        }
        lock(model, true);
        try {
            Property property = property(model, propertyName);
            List<Resource> objects = new ArrayList<>();
            StmtIterator it = individual.listProperties(property);
            try {
                while (it.hasNext()) {
                    RDFNode node = it.next().getObject();
                    if (node.isURIResource()) {
                        objects.add(node.asResource());
                    }
                }
            } finally {
                it.close();
            }
            individual.removeAll(property);
            for (Resource object : objects) {
                removeIfOrphan(model, object);
            }
            isRDFUpdated = true;
        } finally {
            unlock(model);
        }
    }

    /**
     * Removes only the link to the given object: an individual, or a fact's individual as its DAO
     * finds it.
     */
    public static void deleteObjectTypeProperty(Individual individual, String propertyName, Object value) {
        if (value == null) {
            return;
        }
        Individual object = value instanceof Individual ? (Individual) value
                : value instanceof DataObject ? individualOf((DataObject) value) : null;
        OntModel model = model();
        if (model == null || individual == null || propertyName == null || object == null) {
            return;
        }
        lock(model, true);
        try {
            individual.removeProperty(property(model, propertyName), object);
            removeIfOrphan(model, object);
            isRDFUpdated = true;
        } finally {
            unlock(model);
        }
    }

    /**
     * Used when a fact's field is null: the property is removed then, and kept otherwise.
     */
    public static void deleteEmptyObjectTypeProperty(Individual individual, String propertyName, Object value) {
        if (value == null) {
            deleteObjectTypeProperty(individual, propertyName);
        }
    }

    public static Individual getObjectTypeIndividual(Individual individual, String propertyName) {
        List<Individual> objects = listObjectTypeIndividual(individual, propertyName);
        return objects == null || objects.isEmpty() ? null : objects.get(0);
    }

    public static CopyOnWriteArrayList<Individual> listObjectTypeIndividual(Individual individual, String propertyName) {
        OntModel model = model();
        if (model == null || individual == null || propertyName == null) {
            return null;
        }
        lock(model, false);
        try {
            CopyOnWriteArrayList<Individual> result = new CopyOnWriteArrayList<>();
            StmtIterator it = individual.listProperties(property(model, propertyName));
            try {
                while (it.hasNext()) {
                    RDFNode node = it.next().getObject();
                    if (node.isURIResource()) {
                        Individual object = model.getIndividual(node.asResource().getURI());
                        if (object != null) {
                            result.add(object);
                        }
                    }
                }
            } finally {
                it.close();
            }
            return result;
        } finally {
            unlock(model);
        }
    }

    public static DataObject getObjectTypeObject(Individual individual, String propertyName) {
        Individual object = getObjectTypeIndividual(individual, propertyName);
        return object == null ? null : toFact(object);
    }

    @SuppressWarnings("unchecked")
    public static <T extends DataObject> CopyOnWriteArrayList<T> listObjectTypeObject(Individual individual, String propertyName) {
        CopyOnWriteArrayList<T> result = new CopyOnWriteArrayList<>();
        List<Individual> objects = listObjectTypeIndividual(individual, propertyName);
        if (objects != null) {
            for (Individual object : objects) {
                DataObject fact = toFact(object);
                if (fact != null) {
                    result.add((T) fact);
                }
            }
        }
        return result;
    }

    /**
     * Reads an individual back into a fact of the class last written for it (or for its ontology
     * class), through that fact's DAO. Null when no fact class is known for it.
     */
    private static DataObject toFact(Individual object) {
        Class<? extends DataObject> factClass = FACT_CLASS_BY_URI.get(String.valueOf(object.getURI()));
        if (factClass == null) {
            OntModel model = model();
            lock(model, false);
            try {
                for (Resource type : ((OntResource) object).listRDFTypes(true).toList()) {
                    factClass = FACT_CLASS_BY_ONT_CLASS.get(type.getLocalName());
                    if (factClass != null) {
                        break;
                    }
                }
            } finally {
                unlock(model);
            }
        }
        if (factClass == null) {
            SceneUtils.updateMetisValue(TAG, "toFact: no fact class known for " + object.getURI());
            return null;
        }
        try {
            DataObject fact = factClass.getDeclaredConstructor().newInstance();
            fact.getDao().getFact(object, fact);
            return fact;
        } catch (ReflectiveOperationException e) {
            SceneUtils.updateMetisValue(TAG, "toFact: cannot build " + factClass.getName() + ": " + e);
            return null;
        }
    }

    // ---------------------------------------------------------------- per-individual steps

    /**
     * Clears the property on one individual, whatever its values are: literals are dropped, and
     * objects left without a referrer are removed.
     */
    public static void processIndividual(String propertyName, Individual individual) {
        deleteObjectTypeProperty(individual, propertyName);
    }
}
