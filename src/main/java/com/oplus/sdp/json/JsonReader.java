package com.oplus.sdp.json;

import java.io.Closeable;

/**
 * json reader
 */
public interface JsonReader extends Closeable {

    /**
     * Json token
     */
    enum JsonToken {

        /**
         * Json START ARRAY
         */
        START_ARRAY,

        /**
         * Json START OBJECT
         */
        START_OBJECT,

        /**
         * Json KEY NAME
         */
        KEY_NAME,

        /**
         * Json VALUE STRING
         */
        VALUE_STRING,

        /**
         * Json VALUE NUMBER
         */
        VALUE_NUMBER,

        /**
         * Json VALUE TRUE
         */
        VALUE_TRUE,

        /**
         * Json VALUE FALSE
         */
        VALUE_FALSE,

        /**
         * Json VALUE NULL
         */
        VALUE_NULL,

        /**
         * Json END OBJECT
         */
        END_OBJECT,

        /**
         * Json END ARRAY
         */
        END_ARRAY;
    }

}
