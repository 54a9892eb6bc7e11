package com.oplus.sdp.worker;

/**
 * The type a value given as text is stored under in the ontology.
 */
public enum ValueType {
    LONG {
        @Override
        public Object parse(String text) {
            return Long.valueOf(text.trim());
        }
    };

    /**
     * Turns the text into a value of this type; throws NumberFormatException when it is not one.
     */
    public abstract Object parse(String text);
}
