/*
 * Adds nothing to AbstractDao; all of its behaviour is inherited.
 */
package com.oplus.sdp.dao2;

public class CommonDao extends AbstractDao {
}
