/*
 * Maps small integer codes to fixed names and back for hash algorithms, prediction result types,
 * handshake patterns and pairing states, and adds a few string and parse helpers. Hash algorithm
 * and prediction result names can be looked up both ways, and fromAlgorithmName uses algorithmName
 * as its table. For codes they don't know, the code-to-name methods either throw a
 * NullPointerException or return the text "null".
 */
package com.oplus.sdp.dispatch;

import com.allawn.cryptography.exception.InvalidAlgorithmException;
import com.oplus.sdp.crypto.Version;
import com.oplus.sdp.enums.Ordinals;
import com.oplus.sdp.factrequest.FactRequest;

public final class AlgorithmNames {
    /**
     * Lowercases the input, then returns the first code from Ordinals.range(4) whose algorithmName
     * equals it, so "SHA256" becomes "sha256", the name of code 2. A null argument fails in
     * toLowerCase. No match throws InvalidAlgorithmException carrying the lowercased name.
     */
    public static int fromAlgorithmName(String hid) throws InvalidAlgorithmException {
        String hid2 = hid.toLowerCase();
        for (int i : Ordinals.range(4)) {
            if (algorithmName(i).equals(hid2)) {
                return i;
            }
        }
        throw new InvalidAlgorithmException(concatStrings("Do not support algorithm: ", hid2));
    }
    
    /**
     * Maps codes 1 to 4 to themselves; any other code reaches throw null, which raises a
     * NullPointerException.
     */
    public static int algorithmCode(int x) {
        if (x == 1) return 1;
        if (x == 2) return 2;
        if (x == 3) return 3;
        if (x == 4) return 4;
        throw null;
    }

    public static String algorithmName(int x) {
        if (x == 1) return "sha1";
        if (x == 2) return "sha256";
        if (x == 3) return "sha384";
        if (x == 4) return "sha512";
        throw null;
    }

    public static String concatStrings(String left, String x) {
        return left + x;
    }

    /**
     * Returns the builder rather than a String so callers can keep appending; ("a", "b", "c")
     * holds "abc".
     */
    public static StringBuilder buildString(String type, String longName, String patternName) {
        return new StringBuilder().append(type).append(longName).append(patternName);
    }

    /**
     * Adds the key first and then builds and executes a request right away, so the key is in place
     * before execute runs.
     */
    public static void resetStream(FactRequest.Builder builder, String item) {
        builder.addKey(item);
        builder.build().execute();
    }

    /**
     * Parses str from start inclusive to end exclusive and appends the item to target; for
     * "1.2-beta" with 4 and 8 the part is "beta". Bounds outside the string make substring throw
     * StringIndexOutOfBoundsException.
     */
    public static void addParsedRange(String str, int start, int end, boolean string, Version.ListItem target) {
        String part = str.substring(start, end);
        target.add(Version.parseItem(part, string));
    }

    public static String predictResultTypeName(int x) {
        if (x == 1) return "PREDICT_RESULT_TYPE_UNKNOWN";
        if (x == 2) return "PREDICT_RESULT_TYPE_OK";
        if (x == 3) return "PREDICT_RESULT_TYPE_FAILED_LESS_RECS";
        if (x == 4) return "PREDICT_RESULT_TYPE_FAILED_NO_DEEPSLEEP_CLUSTER";
        if (x == 5) return "PREDICT_RESULT_TYPE_FAILED_DB_ERROR";
        if (x == 6) return "PREDICT_RESULT_TYPE_FAILED_OTHER";
        throw null;
    }

    public static String handshakePatternName(int x) {
        if (x == 1) return "NN";
        if (x == 2) return "NK";
        if (x == 3) return "KK";
        if (x == 4) return "IK";
        if (x == 5) return "IX";
        if (x == 6) return "NNpsk0";
        throw null;
    }

    /**
     * Unknown codes yield the four-letter text "null", not a null reference, so a test with ==
     * null never matches.
     */
    public static String pairingStateName(int x) {
        if (x == 1) return "NONE";
        if (x == 2) return "ADDING";
        if (x == 3) return "REMOVING";
        return "null";
    }

    /**
     * Uses the same table as predictResultTypeName, but an unknown code gives the text "null"
     * instead of throwing.
     */
    public static String predictResultTypeNameOrNull(int x) {
        if (x == 1) return "PREDICT_RESULT_TYPE_UNKNOWN";
        if (x == 2) return "PREDICT_RESULT_TYPE_OK";
        if (x == 3) return "PREDICT_RESULT_TYPE_FAILED_LESS_RECS";
        if (x == 4) return "PREDICT_RESULT_TYPE_FAILED_NO_DEEPSLEEP_CLUSTER";
        if (x == 5) return "PREDICT_RESULT_TYPE_FAILED_DB_ERROR";
        if (x == 6) return "PREDICT_RESULT_TYPE_FAILED_OTHER";
        return "null";
    }

    /**
     * Inverse of predictResultTypeName, so "PREDICT_RESULT_TYPE_OK" gives 2. Matching is exact and
     * case-sensitive, and an unknown name throws IllegalArgumentException naming the enum type.
     */
    public static int predictResultTypeFromName(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }

        if (name.equals("PREDICT_RESULT_TYPE_UNKNOWN")) return 1;
        if (name.equals("PREDICT_RESULT_TYPE_OK")) return 2;
        if (name.equals("PREDICT_RESULT_TYPE_FAILED_LESS_RECS")) return 3;
        if (name.equals("PREDICT_RESULT_TYPE_FAILED_NO_DEEPSLEEP_CLUSTER")) return 4;
        if (name.equals("PREDICT_RESULT_TYPE_FAILED_DB_ERROR")) return 5;
        if (name.equals("PREDICT_RESULT_TYPE_FAILED_OTHER")) return 6;

        throw new IllegalArgumentException(
            "No enum constant com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.PredictResultType." + name
        );
    }

}
