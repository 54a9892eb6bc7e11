package com.oplus.sdp.hapchannel;

import com.oplus.sdp.hapapp.HapAppInfo;
import com.oplus.sdp.hapmessage.ChannelMessage;

/**
 * Stand-in for the hapjs quick-app platform's channel (IHapChannel): one open link to a quick app.
 * The platform creates channels and carries sent messages; no quick-app engine runs here, so send
 * delivers nothing.
 */
public class HapChannel {
    public HapAppInfo remote;
    public int status;

    public int getStatus() {
        return status;
    }

    /** Hands the message to the platform; there is no platform peer here. */
    public void send(ChannelMessage message) {
    }
}
