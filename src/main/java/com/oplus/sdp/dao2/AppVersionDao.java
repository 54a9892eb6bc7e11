/*
 * Declares no members, so every operation on app-version facts is inherited unchanged from
 * BaseFactDao.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.worker.BaseFactDao;

public final class AppVersionDao extends BaseFactDao {

}
