/*
 * Immutable subject–predicate–object statement whose fields are set once and read back through
 * final getters; RdfQuad extends it with a graph.
 */
package com.oplus.sdp.rdf2;

import com.oplus.sdp.rdf.Resource;
import com.oplus.sdp.rdf.Term;
import com.oplus.sdp.rdf.Triple;

public class RdfTriple implements Triple {

	public final Resource subject;
	public final Resource predicate;
	public final Term object;

	public RdfTriple(Resource subject, Resource predicate, Term object) {
		this.subject = subject;
		this.predicate = predicate;
		this.object = object;
	}

	@Override
	public final Resource getSubject() {
		return this.subject;
	}

	@Override
	public final Resource getPredicate() {
		return this.predicate;
	}

	@Override
	public final Term getObject() {
		return this.object;
	}

	@Override
	public String toString() {
		return "RdfTripleImpl[subject=" + this.subject + ", predicate=" + this.predicate + ", object=" + this.object + "]";
	}
}
