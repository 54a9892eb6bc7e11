package com.oplus.sdp.dao2;

/**
 * defines the {@link DefaultDao}
 */
public class DefaultDao extends LocationDao {
}
