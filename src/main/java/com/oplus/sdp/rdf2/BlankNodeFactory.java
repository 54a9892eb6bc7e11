/*
 * Builds BlankNode instances from caller-supplied names, validating them and then normalising each
 * one to carry the "_:" prefix.
 */
package com.oplus.sdp.rdf2;

import com.apicatalog.jsonld.http.media.MediaType;
import com.apicatalog.rdf.lang.RdfAlphabet;
import com.oplus.sdp.factory.TermFactory;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;

/**
 * Singleton factory for blank nodes. ALLOWED_TYPES lists only MediaType.N_QUADS.
 */
public final class BlankNodeFactory extends TermFactory {

	public static final BlankNodeFactory INSTANCE = new BlankNodeFactory();
	
	public static final List ALLOWED_TYPES = Arrays.asList(new MediaType[]{MediaType.N_QUADS});

	public static final boolean isInvalidName(String name) {
		// A name is rejected when it is empty, or when hasPrefix holds and none of its characters
		// match PN_CHARS_U.
		return name.isEmpty() || com.apicatalog.jsonld.lang.BlankNode.hasPrefix(name) && name.chars().noneMatch(RdfAlphabet.PN_CHARS_U);
	}

	public final BlankNode createBlankNode(String name) {
		// The null check comes first because isInvalidName would throw NullPointerException on
		// null.
		if (name == null || isInvalidName(name)) {
			throw new IllegalArgumentException();
		}
		// A bare name gets the prefix added, e.g. "b0" becomes "_:b0", while "_:b0" is kept as it
		// is, so both spellings yield equal nodes.
		if (!name.startsWith("_:")) {
			return new BlankNode(Intrinsics.stringPlus("_:", name), true);
		} else {
			return new BlankNode(name, true);
		}
	}
}
