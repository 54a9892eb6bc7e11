/*
 * Adds nothing to BaseDao; all of its behaviour is inherited.
 */
package com.oplus.sdp.dao2;

public class SharedDao extends BaseDao {
}
