package monitor;

import com.oplus.compat.app.ProcessObserverCallback;

/**
 * Stand-in for the OEM compat library's process monitor: only its listener type, which receives
 * the forwarded process events.
 */
public final class ProcessMonitor {
    public interface Listener extends ProcessObserverCallback {
    }
}
