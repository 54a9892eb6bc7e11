/*
 * Indexes triples by subject, then predicate, then object, so contains can answer in three
 * lookups, and keeps every added triple in the statements list in insertion order.
 */
package com.oplus.sdp.rdf2;

import com.oplus.sdp.expansion.MappingFunction;
import com.oplus.sdp.lambda.FactoryFunction;
import com.oplus.sdp.rdf.Triple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class StatementIndex {

	public final HashMap index = new HashMap();
	public final ArrayList statements = new ArrayList();

	public final void add(Triple triple) {
		if (triple == null) {
			throw new IllegalArgumentException();
		}
		// Missing levels are created on demand by the two factory functions, whose results are
		// cast to Map and Set.
		Map verbToObjectMap = (Map) this.index.computeIfAbsent(triple.getSubject(), new FactoryFunction(7));
		Set objectList = (Set) verbToObjectMap.computeIfAbsent(triple.getPredicate(), new MappingFunction(4));
		// add does not check for duplicates: the object set ignores a repeat, but statements
		// records it again, so callers such as HttpCacheManager check contains first.
		objectList.add(triple.getObject());
		this.statements.add(triple);
	}

	public final boolean contains(Triple triple) {
		if (triple == null) {
			throw new IllegalArgumentException();
		}
		// Each level is checked in turn, so a subject or predicate that was never added returns
		// false rather than throwing NullPointerException.
		if (!this.index.containsKey(triple.getSubject())) {
			return false;
		}
		if (!((Map) this.index.get(triple.getSubject())).containsKey(triple.getPredicate())) {
			return false;
		}
		if (!((Set) ((Map) this.index.get(triple.getSubject())).get(triple.getPredicate())).contains(triple.getObject())) {
			return false;
		}
		return true;
	}
}
