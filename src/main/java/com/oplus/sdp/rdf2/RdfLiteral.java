/*
 * Immutable RDF literal with a value, an optional language tag and a datatype, which the
 * constructor always fills in when none is given.
 */
package com.oplus.sdp.rdf2;

import com.oplus.sdp.rdf.Literal;

import java.util.Objects;
import java.util.Optional;

public final class RdfLiteral implements Literal {

	public final String value;
	public final String language;
	public final String datatype;

	public RdfLiteral(String literalValue, String literalLanguage, String literalDatatype) {
		this.value = literalValue;
		this.language = literalLanguage;
		String datatype;
		// A missing datatype is filled in from the language: with no language it becomes the XML
		// Schema string type, and with a language it becomes the RDF language-string type.
		if (literalDatatype == null) {
			if (literalLanguage == null) {
				datatype = "http://www.w3.org/2001/XMLSchema#string";
			} else {
				datatype = "http://www.w3.org/1999/02/22-rdf-syntax-ns#langString";
			}
		} else {
			datatype = literalDatatype;
		}
		this.datatype = datatype;
	}

	@Override
	public final Optional<String> getLanguage() {
		// An empty Optional means the literal has no language tag.
		return Optional.ofNullable(this.language);
	}

	@Override
	public final boolean isIri() {
		return true;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (RdfLiteral.class != other.getClass()) {
			return false;
		}
		RdfLiteral that = (RdfLiteral) other;
		// All three fields take part in equality, matching hashCode, so "5" with two different
		// datatypes gives two different literals.
		if (Objects.equals(this.datatype, that.datatype) && Objects.equals(this.language, that.language) && Objects.equals(this.value, that.value)) {
			return true;
		}
		return false;
	}

	@Override
	public final String getDatatype() {
		return this.datatype;
	}

	@Override
	public final String getValue() {
		return this.value;
	}

	@Override
	public final int hashCode() {
		return Objects.hash(this.datatype, this.language, this.value);
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.value);
		// The language takes precedence, e.g. hi@en. Otherwise the datatype follows "^^", and
		// since the constructor never leaves datatype null, that branch runs whenever the language
		// is absent.
		if (this.language != null) {
			sb.append('@');
			sb.append(this.language);
		} else if (this.datatype != null) {
			sb.append("^^");
			sb.append(this.datatype);
		}
		return sb.toString();
	}
}
