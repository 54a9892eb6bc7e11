/*
 * Store type for location fences: an OntologyListener with no added members.
 */
package com.oplus.sdp.locationfence4;

import com.oplus.sdp.listener2.OntologyListener;

public interface LocationFence extends OntologyListener {
}
