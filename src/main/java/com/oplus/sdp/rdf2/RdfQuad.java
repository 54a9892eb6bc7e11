/*
 * RdfTriple plus an optional graph; a null graph reads back as an empty Optional, which
 * HttpCacheManager.addStatement treats as the default graph.
 */
package com.oplus.sdp.rdf2;

import com.oplus.sdp.rdf.Quad;
import com.oplus.sdp.rdf.Resource;
import com.oplus.sdp.rdf.Term;

import java.util.Optional;

public final class RdfQuad extends RdfTriple implements Quad {

	public final Resource graph;

	public RdfQuad(Resource subject, Resource predicate, Term object, Resource graph) {
		super(subject, predicate, object);
		this.graph = graph;
	}

	@Override
	public final Optional<Resource> getGraph() {
		// Wrapping with ofNullable means getGraph never returns null, even when the constructor
		// received null.
		return Optional.ofNullable(this.graph);
	}

	@Override
	public final String toString() {
		return "RdfNQuadImpl[subject=" + this.subject + ", predicate=" + this.predicate + ", object=" + this.object + ", graph=" + this.graph + "]";
	}
}
