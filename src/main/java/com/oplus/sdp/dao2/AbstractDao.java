/*
 * Empty subclass of BaseFactDao that adds no members of its own.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.worker.BaseFactDao;

public class AbstractDao extends BaseFactDao {
}
