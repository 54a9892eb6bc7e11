package com.oplus.sdp.dao2;

import com.oplus.sdp.worker.BaseFactDao;

/**
 * Base of ScenicOrderFact; it keeps no properties of its own, so its steps are BaseFactDao's.
 */
public class BaseScenicFact extends BaseFactDao {
}
