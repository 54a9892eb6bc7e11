/*
 * Wraps one of three OntologyUtils calls on a Jena Individual as a Callable, chosen by kind, and
 * returns that call's result.
 */
package com.oplus.sdp.worker;

import org.apache.jena.ontology.Individual;

import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DispatchCallable implements Callable {

    public final int kind;

    public final Individual target;

    public final String key;

    /**
     * Cast in call by kind: CopyOnWriteArrayList for 0, used as given for 1, Individual for any
     * other kind.
     */
    public final Object value;

    public DispatchCallable(Individual target, String key, Object value, int kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                return OntologyUtils.applyList(target, key, (CopyOnWriteArrayList) value);

            case 1:
                return OntologyUtils.applyValue(target, key, value);

            // Every kind other than 0 and 1 lands here, so value must be an Individual.
            default:
                return OntologyUtils.applyIndividual(target, key, (Individual) value);
        }
    }
}
