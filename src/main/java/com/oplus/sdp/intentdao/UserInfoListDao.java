package com.oplus.sdp.intentdao;

/**
 * Data access for the user_info_list table of IntentDatabase. No caller reads or writes its rows through a
 * DAO method.
 */
public interface UserInfoListDao {
}
