package com.oplus.sdp.factrequest;

import android.os.Bundle;

import com.oplus.sdp.response.Response;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The synchronous answer to a client fact call; queries put their result into it. It sets no
 * result code (the client reads 0): the tree names none for a fact call.
 */
public final class FactResponse extends Response {
    public FactResponse() {
        super(new Bundle());
    }

    /**
     * A null set (no fact client answer) leaves the result out.
     */
    public final void putResultSet(Collection<?> resultSet) {
        if (resultSet == null) {
            return;
        }
        ArrayList<String> values = new ArrayList<>();
        for (Object item : resultSet) {
            values.add(String.valueOf(item));
        }
        data.putStringArrayList("key_result_set", values);
    }
}
