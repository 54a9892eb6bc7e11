/*
 * Looks up the single ontology individual named AdviceCommuteServiceIndividual through the
 * inherited name lookup.
 */
package com.oplus.sdp.dao2;

import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;

public final class CommuteAdviceFact extends BaseFactDao {
    public final Individual getAdviceCommuteServiceIndividual() {
        return getIndividualByName("AdviceCommuteServiceIndividual");
    }
}
