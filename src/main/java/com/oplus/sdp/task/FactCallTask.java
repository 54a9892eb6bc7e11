package com.oplus.sdp.task;

import com.oplus.sdp.fact.FactClientHub;
import com.oplus.sdp.query.StringSubjectQueryTask;

/**
 * The sub-model query of StringSubjectQueryTask under the name MetisUtils gives it.
 */
public final class FactCallTask extends StringSubjectQueryTask {
    public FactCallTask(FactClientHub factClientHub, String first, String second, int mode) {
        super(factClientHub, first, second, mode);
    }
}
