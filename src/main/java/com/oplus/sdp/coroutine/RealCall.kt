package com.oplus.sdp.coroutine

/**
 * An HTTP call whose result is handed to a callback on another executor. [canceler] is the
 * underlying okhttp call: its cancel state is checked again just before the result is delivered.
 */
class RealCall(val canceler: okhttp3.Call) : okhttp3.Call by canceler {
    class AsyncCall {
        /** One delivery of [call]'s result (concurrent.TaskRunnable's default kind). */
        class Task(val call: RealCall)
    }
}
