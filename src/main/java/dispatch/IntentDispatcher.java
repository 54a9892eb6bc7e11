package dispatch;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.oplus.sdp.appstate.SdpApplication;

/**
 * Sends the intents that rule builtins publish: a message with what 0 and an Intent as obj is
 * sent as a broadcast from the dispatcher's own thread.
 */
public final class IntentDispatcher {
    public static final IntentDispatcher INSTANCE = new IntentDispatcher();

    private IntentDispatcher() {
    }

    public static final class HandlerHolder {
        private static Handler handler;

        private HandlerHolder() {
        }

        public static synchronized Handler getHandler() {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("IntentDispatcher");
                thread.start();
                handler = new Handler(thread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 0 && msg.obj instanceof Intent && SdpApplication.instance != null) {
                            SdpApplication.instance.sendBroadcast((Intent) msg.obj);
                        }
                    }
                };
            }
            return handler;
        }
    }
}
