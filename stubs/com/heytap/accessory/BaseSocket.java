package com.heytap.accessory;

/**
 * Stand-in for the accessory SDK's accessory service socket. No accessory framework exists here; only the type is
 * provided.
 */
public class BaseSocket {
    /**
     * The socket's deferred connect step for a peer (minified name kept): the SDK would open the
     * service connection to peerAgent through adapter. With no accessory framework there is no
     * connection to open, so nothing happens.
     */
    public static void b(BaseSocket socket, BaseAdapter adapter, String serviceName, com.heytap.accessory.bean.PeerAgent peerAgent) {
    }
}
