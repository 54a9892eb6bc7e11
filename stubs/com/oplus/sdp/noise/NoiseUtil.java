package com.oplus.sdp.noise;

import com.allawn.cryptography.EncryptException;
import com.allawn.cryptography.exception.InvalidArgumentException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the cryptography SDK's Noise handshakes of the message channel. The cryptography service that performs them is not
 * available on this platform, so every handshake is refused.
 */
public final class NoiseUtil {

    public static void handshake(NoiseSession session, JSONObject message, String content)
            throws InvalidArgumentException, JSONException, EncryptException {
        throw new InvalidArgumentException("noise handshake not available");
    }
}
