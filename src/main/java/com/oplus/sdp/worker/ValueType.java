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
    },
    /** A time of day as xsd:time text, for example "07:30:00"; kept as that text. */
    XSD_TIME {
        @Override
        public Object parse(String text) {
            String time = text.trim();
            try {
                java.time.LocalTime.parse(time);
            } catch (java.time.format.DateTimeParseException e) {
                throw new NumberFormatException("not a time of day: " + text);
            }
            return time;
        }
    };

    /**
     * Turns the text into a value of this type; throws NumberFormatException when it is not one.
     */
    public abstract Object parse(String text);
}
