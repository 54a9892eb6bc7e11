package com.oplus.sdp.result;

/**
 * One value handed back to a caller; a Dispatcher decides whether its Sink receives it as a
 * result, as progress or as an error.
 */
public class ResultValue {
    public interface Sink {
        void sendResult(ResultValue resultValue);

        void sendProgress(ResultValue resultValue);

        void sendError(ResultValue resultValue);
    }

    public interface Dispatcher {
        void dispatchResult(Sink callback, ResultValue resultValue, boolean workerThread);
    }
}
