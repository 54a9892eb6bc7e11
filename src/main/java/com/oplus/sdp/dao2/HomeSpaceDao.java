/*
 * Stores two boolean flags of a home-space fact, login-or-shared and target-customer, on an
 * ontology individual. In each of read, update and add, BaseSpaceDao handles its part first. A
 * nested holder creates one HomeSpaceServiceIndividual, of class HomeSpaceService, the first time
 * the holder class is used.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.HomeSpaceFact;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class HomeSpaceDao extends BaseSpaceDao {
  public static final int DEFAULT_VALUE = 0;
  /**
   * Initialization-on-demand holder: the JVM runs the static block once, on first use of
   * IndividualHolder, and class initialization is thread-safe, so the individual is created a
   * single time.
   */
  public static final class IndividualHolder {
    public static final Individual individual;

    static {
      int defaultValue = HomeSpaceDao.DEFAULT_VALUE;
      individual = OntologyUtils.createIndividual("HomeSpaceServiceIndividual", "HomeSpaceService");
    }
  }

  @Override
  public boolean getFact(Individual individual, DataObject fact) {
    HomeSpaceFact homeSpaceFact = (HomeSpaceFact) fact;
    super.getFact(individual, fact);
    // Both flags are read as booleans under the same names that the update and add paths write.
    homeSpaceFact.isLoginOrShared = OntologyUtils.getBooleanDataTypeObject(individual, "isLoginOrShared");
    homeSpaceFact.isTargetCustomer = OntologyUtils.getBooleanDataTypeObject(individual, "isTargetCustomer");
    return true;
  }

  @Override
  public boolean updateFact(Individual individual, DataObject fact) {
    HomeSpaceFact homeSpaceFact = (HomeSpaceFact) fact;
    super.updateFact(individual, fact);
    OntologyUtils.updateDataTypeObject(individual, "isLoginOrShared", homeSpaceFact.isLoginOrShared);
    OntologyUtils.updateDataTypeObject(individual, "isTargetCustomer", homeSpaceFact.isTargetCustomer);
    return true;
  }

  @Override
  public boolean addProperty(Individual individual, DataObject fact) {
    HomeSpaceFact homeSpaceFact = (HomeSpaceFact) fact;
    super.addProperty(individual, fact);
    OntologyUtils.addDataTypeObject(individual, "isLoginOrShared", homeSpaceFact.isLoginOrShared);
    OntologyUtils.addDataTypeObject(individual, "isTargetCustomer", homeSpaceFact.isTargetCustomer);
    return true;
  }
}
