package com.oplus.ocs.base.common;

/**
 * Stand-in for the OCS SDK's capability-auth result: the error code (1001 means passed), as the
 * service sent it.
 */
public class AuthResult {
    public int errorCode;
}
