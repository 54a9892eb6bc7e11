package com.heytap.log;

// Stand-in for the HLog SDK's ISimpleLog.

/**
 * Plain leveled log sink handed out by the log SDK.
 */
public interface ISimpleLog {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
