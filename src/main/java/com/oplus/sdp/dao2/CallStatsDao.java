/*
 * Maps a call-statistics fact onto an ontology individual as three integer data properties:
 * incoming calls, total calls and missed calls. Each of the three operations casts the fact to
 * CallStatsFact and lets HostDeviceMapper handle its own properties first. It then handles the
 * three counters under the same property names.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.CallStatsFact;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class CallStatsDao extends HostDeviceMapper {
  @Override
  public boolean addProperty(Individual individual, DataObject fact) {
    // The cast throws ClassCastException if the caller passes any other DataObject type, and it
    // does so before anything is written.
    CallStatsFact callStatsFact = (CallStatsFact) fact;
    super.addProperty(individual, fact);
    OntologyUtils.addDataTypeObject(individual, "hasCallInNum", callStatsFact.hasCallInNum);
    OntologyUtils.addDataTypeObject(individual, "hasCallNum", callStatsFact.hasCallNum);
    OntologyUtils.addDataTypeObject(individual, "hasMissCallNum", callStatsFact.hasMissCallNum);
    return true;
  }

  @Override
  public boolean getFact(Individual individual, DataObject fact) {
    CallStatsFact callStatsFact = (CallStatsFact) fact;
    super.getFact(individual, fact);
    // Property names here must stay identical to those in addProperty and updateFact so that a
    // stored fact reads back into the same fields.
    callStatsFact.hasCallInNum = OntologyUtils.getIntDataTypeObject(individual, "hasCallInNum");
    callStatsFact.hasCallNum = OntologyUtils.getIntDataTypeObject(individual, "hasCallNum");
    callStatsFact.hasMissCallNum = OntologyUtils.getIntDataTypeObject(individual, "hasMissCallNum");
    return true;
  }

  @Override
  public boolean updateFact(Individual individual, DataObject fact) {
    CallStatsFact callStatsFact = (CallStatsFact) fact;
    super.updateFact(individual, fact);
    OntologyUtils.updateDataTypeObject(individual, "hasCallInNum", callStatsFact.hasCallInNum);
    OntologyUtils.updateDataTypeObject(individual, "hasCallNum", callStatsFact.hasCallNum);
    OntologyUtils.updateDataTypeObject(individual, "hasMissCallNum", callStatsFact.hasMissCallNum);
    return true;
  }
}
