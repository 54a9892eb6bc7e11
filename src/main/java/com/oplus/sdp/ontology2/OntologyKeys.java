/*
 * Builds a string key from an object's ontology class name and a map of string properties, in the
 * form ClassName[_k1=v1_k2=v2].
 */
package com.oplus.sdp.ontology2;

import com.oplus.sdp.data.DataObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class OntologyKeys {
    public static String buildKey(DataObject dataObject, HashMap map) {
        // An empty map gives null instead of a key such as ClassName[].
        if (map.isEmpty()) {
            return null;
        }
        String ontologyClassName = dataObject.getOntologyClassName();
        StringBuilder sb = new StringBuilder(ontologyClassName);
        sb.append("[");
        // Entries follow HashMap iteration order, and every key and value must be a String or the
        // casts throw. For example, class Place with {type=home} gives Place[_type=home].
        Iterator it = ((Set) map.entrySet()).iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            sb.append("_");
            sb.append((String) entry.getKey());
            sb.append("=");
            sb.append((String) entry.getValue());
        }
        sb.append("]");
        return sb.toString();
    }
}
