/*
 * Marker interface: adds nothing to OntologyListener beyond the type name.
 */
package com.oplus.sdp.scene;

import com.oplus.sdp.listener2.OntologyListener;

public interface SceneIdentify extends OntologyListener {

}
