package com.oplus.sdp.dao2;

/**
 * Adds nothing to DefaultDao; all behaviour is inherited.
 */
public final class ServiceDao extends DefaultDao {
}
