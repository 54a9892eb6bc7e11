package com.oplus.sdp.f3;

import java.util.function.Function;

/**
 * Kind 0 casts the input to the stored type. Every other kind views the statement's object as
 * that type.
 */
public final class j implements Function {
    public final int kind;
    public final Class type;

    public j(int i, Class cls) {
        this.kind = i;
        this.type = cls;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Class.cast passes null through and throws ClassCastException when obj is not an
                // instance of type.
                return (jakarta.json.JsonString) this.type.cast((jakarta.json.JsonValue) obj);
            default:
                return ((org.apache.jena.rdf.model.Statement) obj).getObject().as(this.type);
        }
    }
}
