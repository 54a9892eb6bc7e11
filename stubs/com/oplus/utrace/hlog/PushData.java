package com.oplus.utrace.hlog;

/**
 * Stand-in for the HLog SDK's push message asking an app to upload its log files.
 */
public class PushData {
}
