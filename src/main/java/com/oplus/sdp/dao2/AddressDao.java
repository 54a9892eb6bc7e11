/*
 * Maps an AddressFact onto an ontology individual through two object-type properties, homeAddress
 * and officeAddress, on top of whatever BaseFactDao handles. Each of the add, get and update paths
 * first calls the base class with the same arguments. It then casts the DataObject to AddressFact
 * and moves both address fields to or from the individual through OntologyUtils under those fixed
 * property names.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.fact.AddressFact;
import com.oplus.sdp.fact.LocationFact;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public final class AddressDao extends BaseFactDao {

    @Override
    public final boolean addProperty(Individual fromIndividual, DataObject fact) {
        super.addProperty(fromIndividual, fact);
        // The cast runs after the base call, so a DataObject that is not an AddressFact throws
        // ClassCastException only once BaseFactDao has already acted on the individual.
        AddressFact addressFact = (AddressFact) fact;
        OntologyUtils.addObjectTypeObject(fromIndividual,
                "homeAddress", addressFact.homeAddress);
        OntologyUtils.addObjectTypeObject(fromIndividual,
                "officeAddress", addressFact.officeAddress);
        return true;
    }

    @Override
    public final boolean getFact(Individual fromIndividual, DataObject fact) {
        super.getFact(fromIndividual, fact);
        AddressFact addressFact = (AddressFact) fact;
        // Object-type values come back untyped and are cast to LocationFact, so anything stored
        // under these two names must be a LocationFact.
        addressFact.homeAddress =
                (LocationFact) OntologyUtils.getObjectTypeObject(fromIndividual,
                        "homeAddress");
        addressFact.officeAddress =
                (LocationFact) OntologyUtils.getObjectTypeObject(fromIndividual,
                        "officeAddress");
        return true;
    }

    @Override
    public final boolean updateFact(Individual fromIndividual, DataObject fact) {
        super.updateFact(fromIndividual, fact);
        AddressFact addressFact = (AddressFact) fact;
        OntologyUtils.updateObjectTypeObject(fromIndividual,
                "homeAddress", addressFact.homeAddress);
        OntologyUtils.updateObjectTypeObject(fromIndividual,
                "officeAddress", addressFact.officeAddress);
        return true;
    }
}
