package com.oplus.sdp.fact;

import com.oplus.sdp.factbase.IAtom;
import com.oplus.sdp.factbase.IAtomStore;
import com.oplus.sdp.factbase.IReasoner;
import com.oplus.sdp.graph.IProperty;
import com.oplus.sdp.graph.IResource;
import com.oplus.sdp.graph.IStatement;
import com.oplus.sdp.inference.IFact;
import com.oplus.sdp.log.LogUtil;
import com.oplus.sdp.ontology.IIndividual;
import com.oplus.sdp.ontology.IModel;
import com.oplus.sdp.rdf.IStatementIterator;
import com.oplus.sdp.reasoning.engine.ReasoningEngine;
import com.oplus.sdp.result.StatementResult;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.vocabulary.RdfVocabulary;

import java.util.ArrayList;

/**
 * 事实通信相关操作
 * Fact-related communication standard operating function
 *
 */
public class FactCom {
  /**
   * Held as Object and cast on each call, so one instance serves as IModel, IAtomStore or
   * IReasoner. A call whose cast does not fit the stored type throws ClassCastException.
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
    // Looks up the atom by id in the store, then turns it into a fact with the reasoner, so both
    // fields must hold those types.
    IAtom entry = ((IAtomStore) model).getAtom(id);
    return ((IReasoner) reasoner).toFact(entry);
  }

  /**
   * Returns false and logs a warning when the model has no class for this uri.
   */
  public final boolean hasClass(String uri) {
    if (((IModel) model).findClass(uri) == null) {
      LogUtil.w("FactCom", "class is not exist!");
      return false;
    }
    return true;
  }

  public final boolean hasDatatypeProperty(String uri) {
    if (((IModel) model).getDatatypeProperty(uri) == null) {
      LogUtil.w("FactCom", "DatatypeProperty is not exist!");
      return false;
    }
    return true;
  }

  public final boolean hasIndividual(String uri) {
    if (((IModel) model).getIndividual(uri) == null) {
      LogUtil.w("FactCom", "Individual is not exist!");
      return false;
    }
    return true;
  }

  public final boolean hasObjectProperty(String uri) {
    if (((IModel) model).getObjectProperty(uri) == null) {
      LogUtil.w("FactCom", "ObjectProperty is not exist!");
      return false;
    }
    return true;
  }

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
    // Removes the individual, and first, depth first, each resource object it points to that no
    // other statement references. An unknown uri does nothing.
    LogUtil.d("FactCom", AlgorithmNames.concatStrings("removeFactsAndProperties uri:", uri));
    IIndividual individual = ((IModel) model).getIndividual(uri);
    if (individual == null) {
      return;
    }
    IStatementIterator properties = individual.listProperties();
    // Uris are collected and removed only after the loop, so the model is not changed while its
    // property iterator is open.
    ArrayList<String> uris = new ArrayList<>();
    while (properties.hasNext()) {
      IStatement statement = properties.next();
      IProperty predicate = statement.getPredicate();
      IResource object = statement.getObject();

      if (object.isResource() && predicate.getUri() != RdfVocabulary.TYPE.getUri()) {
        // 如果这个对象只被一个事实使用过，就应该删掉 | If this object is only used by one statement, it should be deleted.
        StatementResult statements = ((IModel) model).listStatements(null, null, object);

        LogUtil.d("FactCom", ValueUtils.newStringBuilder("removeFactsAndProperties statement size:").append(statements.toList().size()).toString());
        // A count of 1 or less means no other statement points at this object, so it would be left
        // orphaned once this individual is gone.
        if (statements.toList().size() <= 1) {
          LogUtil.d("FactCom", ValueUtils.newStringBuilder("remove object:").append(object.asResource().getUri()).toString());
          uris.add(object.asResource().getUri());
        }
      }
    }

    // 递归删除object
    for (String objectUri : uris) {
      removeFactsAndProperties(objectUri);
    }

    // 删除自身
    individual.remove();
  }
}
