/*
 * Keeps phone-manager state in one individual named PhoneManagerIndividual and stores its
 * show-memory-clean-card flag as a boolean data property on add and update. Reading goes through
 * the inherited getFact.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.PhoneManagerFact;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class PhoneManagerDao extends SharedDao {
  @Override
  public Individual createFact(String individualName, DataObject fact) {
    // The cast checks the fact type before creation, and the supplied name is replaced by the
    // fixed one.
    PhoneManagerFact phoneManagerFact = (PhoneManagerFact) fact;
    return super.createFact("PhoneManagerIndividual", fact);
  }

  @Override
  public Individual getIndividual(DataObject fact) {
    Individual finalIndividual = super.getIndividual(fact);
    // Falls back to the fixed-name lookup only when SharedDao finds no individual for the fact.
    return (finalIndividual == null) ? OntologyUtils.getIndividualByIndividualName("PhoneManagerIndividual") : finalIndividual;
  }

  @Override
  public boolean addProperty(Individual individual, DataObject fact) {
    PhoneManagerFact phoneManagerFact = (PhoneManagerFact) fact;
    super.addProperty(individual, fact);
    // Boolean.valueOf boxes the primitive flag.
    OntologyUtils.addDataTypeObject(individual, "showMemCleanCard", Boolean.valueOf(phoneManagerFact.showMemCleanCard));
    return true;
  }

  @Override
  public boolean updateFact(Individual individual, DataObject newFact) {
    PhoneManagerFact phoneManagerFact = (PhoneManagerFact) newFact;
    super.updateFact(individual, newFact);
    OntologyUtils.updateDataTypeObject(individual, "showMemCleanCard", Boolean.valueOf(phoneManagerFact.showMemCleanCard));
    return true;
  }

  @Override
  public String fireStatisticsId() {
    return "phone_manager_dao";
  }
}
