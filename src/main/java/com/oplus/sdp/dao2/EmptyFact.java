/*
 * Declares a fact DAO that adds nothing to BaseFactDao's inherited behaviour.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.worker.BaseFactDao;

public class EmptyFact extends BaseFactDao {
}
