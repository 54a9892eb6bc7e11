package org.hapjs.features.channel;

import com.oplus.sdp.hapapp.HapAppInfo;
import com.oplus.sdp.hapchannel.HapChannel;
import com.oplus.sdp.hapmessage.ChannelMessage;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the hapjs quick-app platform's channel manager (HapChannelManager): it holds the
 * channel event handler registered per channel type and whether the platform list was loaded.
 * No quick-app engine runs here, so no channel is ever opened and no handler is called by it.
 */
public class a {
    /** Channel event handlers by channel type. */
    public final ConcurrentHashMap<String, a_2> a = new ConcurrentHashMap<>();
    /** Whether the allowed platforms were loaded. */
    public boolean b;

    /** Holds the one channel manager of the process. */
    public static final class b {
        public static final a a = new a();
    }

    /** Channel event handler, called by the platform for one channel type. */
    public interface a_2 {
        /** Whether an app with this package and signature may open a channel. */
        boolean a(HapAppInfo app);

        /** The channel was closed. */
        void b(HapChannel channel, int code, String reason);

        /** A message arrived on the channel. */
        void c(HapChannel channel, ChannelMessage message);

        /** The channel reported an error. */
        void d(HapChannel channel, int errorCode, String errorMessage);

        /** The channel was opened. */
        void e(HapChannel channel);
    }
}
