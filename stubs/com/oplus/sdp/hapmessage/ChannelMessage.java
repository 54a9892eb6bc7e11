package com.oplus.sdp.hapmessage;

/**
 * Stand-in for the hapjs quick-app platform's ChannelMessage: a code and its data (a String or
 * byte[]), sent and received over a channel.
 */
public class ChannelMessage {
    public int code;
    public Object data;

    /** Length of the data: characters of a String, bytes of a byte[], 0 when there is none. */
    public int getDataSize() {
        if (data instanceof String) {
            return ((String) data).length();
        }
        if (data instanceof byte[]) {
            return ((byte[]) data).length;
        }
        return 0;
    }
}
