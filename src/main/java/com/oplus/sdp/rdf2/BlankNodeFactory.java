package com.oplus.sdp.rdf2;

import com.oplus.sdp.chars.CharPredicate;
import com.oplus.sdp.factory.TermFactory;
import com.oplus.sdp.label.LabelSyntax;
import com.oplus.sdp.strings.StringUtil;
import com.oplus.sdp.termtype.TermType;

import java.util.Arrays;
import java.util.List;

/**
 * Singleton factory for blank nodes. ALLOWED_TYPES lists only TermType.BLANK_NODE.
 */
public final class BlankNodeFactory extends TermFactory {

	public static final BlankNodeFactory INSTANCE = new BlankNodeFactory();
	
	public static final List ALLOWED_TYPES = Arrays.asList(new TermType[]{TermType.BLANK_NODE});

	/**
	 * Empty names fail. Any other name fails only when LabelSyntax accepts it and no char passes
	 * CharPredicate(2), because && binds before ||.
	 */
	public static final boolean isInvalidName(String name) {
		return name.isEmpty() || LabelSyntax.test(name) && name.chars().noneMatch(new CharPredicate(2));
	}

	public final BlankNode createBlankNode(String name) {
		// The null check has to come first, because isInvalidName calls methods on the name.
		if (name == null || isInvalidName(name)) {
			throw new IllegalArgumentException();
		}
		// A missing "_:" prefix is added, so "b1" and "_:b1" both give a node with value "_:b1".
		if (!name.startsWith("_:")) {
			return new BlankNode(StringUtil.concat("_:", name), true);
		} else {
			return new BlankNode(name, true);
		}
	}
}
