package com.oplus.sdp.dao2;

import com.oplus.sdp.worker.BaseFactDao;

/**
 * The DAO for audio voip call facts; it keeps no properties of its own, so its steps are BaseFactDao's.
 */
public class AudioVoipCallDao extends BaseFactDao {
}
