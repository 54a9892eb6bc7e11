package com.oplus.sdp.dao2;

import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

/**
 * The DAO for the member benefits service: the ids of the OPPO shops the user is at are kept
 * under "hasOPPOShop" on its one individual, and whether the user is at one under
 * "hasOppoShop".
 */
public class MemberBenefitsServicesDao extends BaseFactDao {
    public Individual individual = OntologyUtils.getIndividualByIndividualName("MemberBenefitsServicesIndividual");

    public Individual entity = individual;

    public void setHasOppoShop(Boolean hasOppoShop) {
        OntologyUtils.updateDataTypeObject(individual, "hasOppoShop", hasOppoShop);
    }
}
