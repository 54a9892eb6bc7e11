package com.oplus.sdp.intentdao;

/**
 * Data access for the intent_table table of IntentDatabase. No caller reads or writes its rows through a
 * DAO method.
 */
public interface IntentDao {
}
