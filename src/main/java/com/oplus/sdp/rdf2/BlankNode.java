/*
 * Immutable RDF resource that carries a string value and a flag telling whether it is a blank node
 * or, when the flag is false, a variable.
 */
package com.oplus.sdp.rdf2;

import com.oplus.sdp.rdf.Resource;

import java.util.Objects;

public final class BlankNode implements Resource {

	public final String value;
	public final boolean isBlank;

	public BlankNode(String blankNodeValue, boolean isBlankNode) {
		this.value = blankNodeValue;
		this.isBlank = isBlankNode;
	}

	@Override
	public final boolean isBlankNode() {
		// isBlankNode and isVariable always return opposite answers, so each instance is exactly
		// one of the two.
		return this.isBlank;
	}

	@Override
	public final boolean isVariable() {
		return !this.isBlank;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (BlankNode.class != other.getClass()) {
			return false;
		}
		BlankNode that = (BlankNode) other;
		// Equality and hashCode use only value and ignore isBlank, so a blank node and a variable
		// with the same value compare equal.
		if (Objects.equals(this.value, that.value)) {
			return true;
		}
		return false;
	}

	@Override
	public final String getValue() {
		return this.value;
	}

	@Override
	public final int hashCode() {
		return Objects.hash(this.value);
	}

	@Override
	public final String toString() {
		// A null value prints as "null".
		return Objects.toString(this.value);
	}
}
