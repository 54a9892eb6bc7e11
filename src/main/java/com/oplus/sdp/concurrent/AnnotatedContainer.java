/*
 * Wraps one untyped value whose runtime type is set by the constructor, and each method casts
 * value to the type it needs. The annotation methods and mergeAnnotations need a HashMap keyed by
 * annotation class, f, g and h need a List of c, put and getConfigValue need a ConfigStore, and
 * bind needs a NodeBinder. toTriple and resolve never read value and only map Jena nodes through
 * NodeBinder. A method called on a container holding another type fails with ClassCastException.
 */
package com.oplus.sdp.concurrent;

import android.app.Activity;

import com.oplus.sdp.animation.SequencePath;
import com.oplus.sdp.annotation.AnnotationSource;
import org.apache.jena.reasoner.TriplePattern;
import com.oplus.sdp.binding.NodeBinder;
import com.oplus.sdp.config.ConfigValue;
import com.oplus.sdp.dc.c;
import org.apache.jena.graph.NodeFactory;
import org.apache.jena.graph.Triple;
import com.oplus.sdp.reasoner.NodeResolver;
import com.oplus.sdp.reasoner.WrappedNode;
import com.oplus.sdp.runnables.ConfigStore;
import com.oplus.sdp.tb.a;
import com.oplus.sdp.tb.j;
import com.oplus.sdp.keyframe.l;
import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.jena.graph.Node;

/**
 * 注解容器类，实现多个接口。
 * <p>
 * 提供注解管理、关键帧动画创建、节点绑定等功能。
 */
public final class AnnotatedContainer implements AnnotationSource, l, NodeResolver {
    /** 实例类型标记 */
    public final int kind;
    /**
     * Not final and never checked against kind; every accessor relies on it having the type it
     * casts to.
     */
    public Object value;

    public AnnotatedContainer(Activity activity) {
        this.kind = 4;
        // A null activity throws here, before value is stored.
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.value = activity;
    }

    /**
     * Takes value as given; mergeAnnotations passes a HashMap with kind 1.
     */
    public  AnnotatedContainer(final Object value, final int kind){
        this.kind = kind;
        this.value = value;
    }

    /**
     * Kind 1 leaves value null, kind 5 starts an empty LinkedHashSet, and any other number gets a
     * new ConfigStore(1).
     */
    public AnnotatedContainer(int kind) {
        this.kind = kind;
        Object value;

        switch(kind) {
            case 1:
                break;
            case 5:
                value = new LinkedHashSet();
                this.value = value;
                break;
            default:
                value = new ConfigStore(1);
                this.value = value;
        }

    }

    /**
     * Target entries win because they are put after the source's, keyed by annotationType, so
     * source {A:a1, B:b1} and target {A:a2} give {A:a2, B:b1}. If target is null or empty, source
     * is returned as is, even when it is null; if only source is, the target instance itself is
     * returned without copying.
     */
    public static AnnotatedContainer mergeAnnotations(AnnotatedContainer targetContainer, AnnotatedContainer sourceContainer) {
        if (targetContainer != null &&  targetContainer.value != null && !((HashMap) targetContainer.value).isEmpty()) {
            if (sourceContainer != null &&  sourceContainer.value != null && !((HashMap) sourceContainer.value).isEmpty()) {
                HashMap<Class<? extends Annotation>, Annotation> tempMap = new HashMap<>();
                Iterator<Annotation> sourceIterator = ((HashMap) sourceContainer.value).values().iterator();

                while(sourceIterator.hasNext()) {
                    Annotation annotation = (Annotation)sourceIterator.next();
                    tempMap.put(annotation.annotationType(), annotation);
                }

                Iterator<Annotation> targetIterator = ((HashMap) targetContainer.value).values().iterator();

                while(targetIterator.hasNext()) {
                    Annotation annotation = (Annotation)targetIterator.next();
                    tempMap.put(annotation.annotationType(), annotation);
                }

                return new AnnotatedContainer(tempMap, 1);
            } else {
                return targetContainer;
            }
        } else {
            return sourceContainer;
        }
    }

    @Override
    public Annotation getAnnotation(final Class clazz) {
        return   this.value == null? null: (Annotation) ((HashMap) this.value).get(clazz);
    }

    @Override
    public final Triple toTriple(TriplePattern model) {
        // Each variable position gets its own fresh blank node, so the pattern (?x, p, ?x) yields
        // two different blank nodes for subject and object.
        Node s = NodeBinder.toNode(model.getSubject());
        if (s.isVariable()) {
            s = NodeFactory.createBlankNode();
        }

        Node p = NodeBinder.toNode(model.getPredicate());
        if (p.isVariable()) {
            p = NodeFactory.createBlankNode();
        }

        Node o = NodeBinder.toNode(model.getObject());
        if (o.isVariable()) {
            o = NodeFactory.createBlankNode();
        }

        return Triple.create(s, p, o);
    }

    @Override
    public final Node resolve(Node node) {
        return NodeBinder.toNode(node);
    }

    @Override
    public boolean hasAnyAnnotation(Class[] clazz) {
        if ( this.value != null) {
            // Stops at the first class found as a key; a null value or an empty array gives false.
            for(Class anInterface:clazz){
                if( ((HashMap) this.value).containsKey(anInterface)){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean bind(Node subjectShape, Node sourceShape) {
        // Unwraps at most one level, and only a node still wrapped after that is bound through
        // value. Otherwise the original subjectShape, not the unwrapped one, is compared with
        // sourceShape by sameValueAs.
        Node unpackedSub;
        if(subjectShape instanceof WrappedNode ){
            unpackedSub = ((WrappedNode)subjectShape).unwrap();
        }else{
            unpackedSub = subjectShape;
        }
        if (unpackedSub instanceof WrappedNode) {
            ((NodeBinder) this.value).bind(unpackedSub, sourceShape);
            return true;
        } else {
            return subjectShape.sameValueAs(sourceShape);
        }
    }

    @Override
    public int size() {
        return this.value == null? 0: ((HashMap) this.value).size();
    }

    @Override
    public a f(){
        // Reads the first element without a size check, so an empty list throws; that element's
        // c() result picks either a j or a SequencePath built over the whole list.
        c firstKeyframe =  (c) ((List)this.value).get(0);
        if (firstKeyframe.c()) {
            return new j((List)this.value);
        } else {
            return new SequencePath((List)this.value);
        }
    }

    @Override
    public List g(){
        // Returns the held list itself, so changes made through it are seen by f and h.
        return (List)this.value;
    };

    @Override
    public boolean h(){
      // The size test runs first, so an empty list returns false instead of throwing.
      return  ((List)this.value).size() == 1 && ((c) ((List)this.value).get(0)).c();
    }

    public void put(String stringA, ConfigValue configValue) {

        ((ConfigStore) this.value).set(stringA, configValue);
    }
    public ConfigValue getConfigValue(String first, String second) {
        return ((ConfigStore) this.value).get(first, second);
    }
    public boolean containsAnnotation(Class clazz) {
        return this.value == null ? false : ((HashMap) this.value).containsKey(clazz);
    }

    @Override
    public String toString(){
        // Only kind 1 prints its value, or "[null]" when unset; other kinds use Object's identity
        // string.
        switch (this.kind) {
            case 1:
                return this.value == null ? "[null]" : this.value.toString();
            default:
                return super.toString();
        }
    }
}
