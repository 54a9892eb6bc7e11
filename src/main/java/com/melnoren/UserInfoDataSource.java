package com.melnoren;

/**
 * Local source of the signed-in user's basic info. LocalUserInfoLoader reads it and
 * SaveUserInfoTask writes it, both keyed by the account's ssoid in AccountPrefUtils.
 */
public class UserInfoDataSource {
}
