/*
 * An OntologyListener under a cellular fence name that adds no methods.
 */
package com.oplus.sdp.cellularfence;

import com.oplus.sdp.listener2.OntologyListener;

public interface CellularFenceObserver extends OntologyListener {
}
