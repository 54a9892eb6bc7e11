package com.oplus.metis.v2.factstore.datacollect.sceneawareness;

/**
 * Type registered for expression scripts under the name "AttractionsDataManager".
 */
public final class AttractionsDataManager {
}
