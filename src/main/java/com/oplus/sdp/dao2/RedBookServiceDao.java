/*
 * Stores the invisibleTargetUser flag of a RedBookServiceInfo as a boolean data property on one
 * individual with a fixed name. createFact ignores the uri it is given and hands individualName to
 * the base class, and deleteFact removes the individual by that same name. getOrCreateIndividual
 * looks the individual up and creates it in class RedBookService when it is absent. The add,
 * update and get methods each handle the flag first and then delegate to the base class, returning
 * its result.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.RedBookServiceInfo;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

/**
 * Defines the {@link RedBookServiceDao}
 */
public final class RedBookServiceDao extends BaseFactDao {
    /**
     * Public and mutable; changing it changes which individual createFact, deleteFact and
     * getOrCreateIndividual all touch.
     */
    public String individualName = "RedBookServiceIndividual";

    @Override
    public Individual createFact(String uri, DataObject dataObject) {
        return super.createFact(individualName, dataObject);
    }

    @Override
    public boolean addProperty(Individual individual, DataObject dataObject) {
        final RedBookServiceInfo context = (RedBookServiceInfo) dataObject;

        OntologyUtils.addDataTypeObject(
                individual,
                "invisibleTargetUser",
                context.invisibleTargetUser);

        return super.addProperty(individual, dataObject);
    }

    @Override
    public boolean updateFact(Individual individual, DataObject dataObject) {
        final RedBookServiceInfo context = (RedBookServiceInfo) dataObject;

        OntologyUtils.updateDataTypeObject(
                individual,
                "invisibleTargetUser",
                context.invisibleTargetUser);

        return super.updateFact(individual, dataObject);
    }

    @Override
    public boolean getFact(Individual individual, DataObject dataObject) {
        final RedBookServiceInfo context = (RedBookServiceInfo) dataObject;

        context.invisibleTargetUser = OntologyUtils.getBooleanDataTypeObject(
                individual,
                "invisibleTargetUser");

        return super.getFact(individual, dataObject);
    }

    @Override
    public boolean deleteFact(DataObject dataObject) {
        deleteIndividualByUri(individualName);

        return true;
    }

    /**
     * Synchronized on this DAO instance, so calls on one instance cannot both find null and both
     * create the individual.
     */
    public synchronized Individual getOrCreateIndividual() {
        Individual individual = getIndividualByName(individualName);
        if (individual == null) {
            individual = OntologyUtils.createIndividual(
                    individualName,
                    "RedBookService");
        }

        return individual;
    }

}
