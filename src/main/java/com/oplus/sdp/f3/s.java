/*
 * Tests an input against the operand fixed at construction, chosen by kind. The tests are string
 * equality, membership of a cloud scene intent's scene id in a set, or value equality of a
 * triple's object with a node.
 */
package com.oplus.sdp.f3;

import com.oplus.contextaware.base.pantanal.intent.bean.CloudSceneIntentContent;

import java.util.Set;
import java.util.function.Predicate;

import org.apache.jena.graph.Node;

public final class s implements Predicate {
    public final int kind;
    public final Object operand;

    public s(Object obj, int i) {
        this.kind = i;
        this.operand = obj;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                // The operand is the receiver of equals, so a null input gives false, while a null
                // operand throws NullPointerException.
                return ((String) this.operand).equals((String) obj);
            case 1:
                return ((Set) this.operand).contains(((CloudSceneIntentContent) obj).getSceneId());
            default:
                // Only the triple's object is compared; subject and predicate are ignored.
                return ((Node) this.operand).sameValueAs(((org.apache.jena.graph.Triple) obj).getObject());
        }
    }
}
