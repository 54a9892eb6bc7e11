/*
 * Adds nothing to DefaultDao; all behaviour is inherited unchanged.
 */
package com.oplus.sdp.dao2;

public final class SpareDao extends DefaultDao {
}
