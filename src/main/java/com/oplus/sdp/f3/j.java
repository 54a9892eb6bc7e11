package com.oplus.sdp.f3;

import java.util.function.Function;

/**
 * Kind 0 casts the input to the stored type. Every other kind asks c() of the input for a view of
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
                org.apache.jena.rdf.model.RDFNode view = (org.apache.jena.rdf.model.RDFNode) ((org.apache.jena.rdf.model.Statement) obj).getObject().as(this.type);
                return view;
        }
    }
}
