package com.oplus.sdp.arch;

import java.util.Objects;

/**
 * A value on its way to the UI together with its load status (1 success, 2 error, 3 loading) and
 * the code and message that came with it.
 */
public class Resource<T> {
    public final int status;
    public final T data;
    public final int code;
    public final String message;

    public Resource(int status, T data, int code, String message) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Resource)) {
            return false;
        }
        Resource<?> resource = (Resource<?>) other;
        return status == resource.status && code == resource.code
                && Objects.equals(data, resource.data) && Objects.equals(message, resource.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, data, code, message);
    }

    @Override
    public String toString() {
        return "Resource(status=" + status + ", code=" + code + ", message=" + message + ", data=" + data + ')';
    }
}
