package com.oplus.sdp.converter;

/**
 * The DAO of AuthenticationDatabase (table context_aware_permission.db). Nothing in the app calls
 * a member of it; AuthenticationDatabase_Impl only names it among the DAOs that need no type
 * converters.
 */
public interface TypeConverter {
}
