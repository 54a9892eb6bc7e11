/*
 * Marker type: it adds nothing to OntologyListener beyond its own type name.
 */
package com.oplus.sdp.residence2;

import com.oplus.sdp.listener2.OntologyListener;

public interface FenceConfigListener extends OntologyListener {
}
