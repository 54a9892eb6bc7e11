/*
 * Holds a model and a reasoner as plain Objects and casts them at each use, so the constructor
 * decides which methods work. With an IAtomStore and a ReasoningEngine, toStatement and addFact
 * work on atoms. With an OntModel and a String, the has* checks, removeFactsAndProperties and
 * listSubjects query the ontology, with the String serving as the URI prefix. Calling a method
 * meant for the other pairing throws ClassCastException.
 */
package com.oplus.sdp.fact;

import com.oplus.sdp.factbase.IAtom;
import com.oplus.sdp.factbase.IAtomStore;
import com.oplus.sdp.factbase.IReasoner;
import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.rdf.model.Statement;
import com.oplus.sdp.inference.IFact;
import com.oplus.sdp.crypto.Logger2;
import org.apache.jena.ontology.Individual;
import org.apache.jena.ontology.OntModel;
import org.apache.jena.rdf.model.StmtIterator;
import com.oplus.sdp.reasoning.engine.ReasoningEngine;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.ValueUtils;
import org.apache.jena.vocabulary.RDF;

import java.util.ArrayList;
import java.util.HashSet;

import com.oplus.metis.v2.common.Vocabulary;
import org.apache.jena.rdf.model.Literal;
import org.apache.jena.rdf.model.ResIterator;

/**
 * 事实通信相关操作
 * Fact-related communication standard operating function
 *
 */
public class FactCom {
  /**
   * This is an OntModel or an IAtomStore, depending on the constructor, and every method casts it
   * to the type it needs.
   */
  public Object model;

  public Object reasoner;

  /**
   * 构造函数
   * constructor
   *
   * @param model model
   * @param reasoner reasoner
   */
  public FactCom(Object model, String reasoner) {
    this.model = model;
    // listSubjects uses the String stored here as the prefix it joins to a property id to form the
    // property URI.
    this.reasoner = reasoner;
  }

  /**
   * constructor
   *
   * @param reasoner reasoner
   * @param model atom store
   */
  public FactCom(ReasoningEngine reasoner, IAtomStore model) {
    this.reasoner = reasoner;
    this.model = model;
  }

  /**
   * id to fact
   *
   * @param id id
   * @return fact
   */
  public IFact toStatement(int id) {
    // Looks up the atom by id and lets the reasoner turn it into a fact; this needs the atom-store
    // constructor.
    IAtom entry = ((IAtomStore) model).getAtom(id);
    return ((IReasoner) reasoner).toFact(entry);
  }

  /**
   * Each has* method asks the OntModel for the entity at that URI and returns false after logging
   * a warning when it is absent.
   */
  public final boolean hasClass(String uri) {
    if (((OntModel) model).getOntClass(uri) == null) {
      Logger2.w("FactCom", "class is not exist!");
      return false;
    }
    return true;
  }

  public final boolean hasDatatypeProperty(String uri) {
    if (((OntModel) model).getDatatypeProperty(uri) == null) {
      Logger2.w("FactCom", "DatatypeProperty is not exist!");
      return false;
    }
    return true;
  }

  public final boolean hasIndividual(String uri) {
    if (((OntModel) model).getIndividual(uri) == null) {
      Logger2.w("FactCom", "Individual is not exist!");
      return false;
    }
    return true;
  }

  public final boolean hasObjectProperty(String uri) {
    if (((OntModel) model).getObjectProperty(uri) == null) {
      Logger2.w("FactCom", "ObjectProperty is not exist!");
      return false;
    }
    return true;
  }

  /**
   * Stores the fact's atom in the atom store; the model must be an IAtomStore.
   */
  public final void addFact(IFact fact) {
    IAtom entry = fact.getAtom();
    ((IAtomStore) model).addAtom(entry);
  }

  /**
   * removeFactsAndProperties
   *
   * @param uri uri
   */
  public final void removeFactsAndProperties(String uri) {
    Logger2.d("FactCom", AlgorithmNames.concatStrings("removeFactsAndProperties uri:", uri));
    Individual individual = ((OntModel) model).getIndividual(uri);
    // An unknown URI removes nothing.
    if (individual == null) {
      return;
    }
    StmtIterator properties = individual.listProperties();
    ArrayList<String> uris = new ArrayList<>();
    while (properties.hasNext()) {
      Statement statement = properties.next();
      Property predicate = statement.getPredicate();
      RDFNode object = statement.getObject();

      // Only resource objects linked by a predicate other than rdf:type are candidates, so
      // removing an individual never deletes its class.
      if (object.isResource() && !RDF.type.getURI().equals(predicate.getURI())) {
        // 如果这个对象只被一个事实使用过，就应该删掉 | If this object is only used by one statement, it should be deleted.
        StmtIterator statements = ((OntModel) model).listStatements(null, null, object);

        // Counts every statement in the model that points at the object, including the one being
        // read. For example, an object referenced by this individual and by one other gives a
        // count of 2 and is kept, while a count of 1 marks it for removal.
        int statementCount = statements.toList().size();
        Logger2.d("FactCom", ValueUtils.newStringBuilder("removeFactsAndProperties statement size:").append(statementCount).toString());
        if (statementCount <= 1) {
          Logger2.d("FactCom", ValueUtils.newStringBuilder("remove object:").append(object.asResource().getURI()).toString());
          // URIs are collected and removed only after the loop, so the model is not changed while
          // the property iterator is still open.
          uris.add(object.asResource().getURI());
        }
      }
    }

    // 递归删除object
    for (String objectUri : uris) {
      // The recursion applies the same single-referrer rule to each object's own properties. The
      // individual itself is removed last, so each count above is taken while its statements are
      // still in the model.
      removeFactsAndProperties(objectUri);
    }

    // 删除自身
    individual.remove();
  }

  /**
   * Ids of the subjects whose datatype property (an id under this client's base) holds the literal.
   * An unknown property or a null literal gives an empty set.
   */
  public final HashSet<String> listSubjects(String propertyId, Literal literal) {
    HashSet<String> ids = new HashSet<>();
    // Here reasoner is the String prefix. With prefix base# and id age, the property URI becomes
    // base#age.
    String uri = reasoner + propertyId;
    if (literal == null || !hasDatatypeProperty(uri)) {
      return ids;
    }
    ResIterator subjects = ((OntModel) model).listSubjectsWithProperty(((OntModel) model).getDatatypeProperty(uri), literal);
    while (subjects.hasNext()) {
      String subjectUri = subjects.next().getURI();
      // Blank-node subjects have no URI and are skipped.
      if (subjectUri != null) {
        // Stores the id form of each subject URI, as returned by Vocabulary.getId; the set
        // collapses duplicate ids.
        ids.add(Vocabulary.getId(subjectUri));
      }
    }
    return ids;
  }
}
