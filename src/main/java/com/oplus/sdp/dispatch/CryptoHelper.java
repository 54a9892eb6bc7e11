/*
 * Stateless helpers: fixed code-to-value tables, a hash combining step, a tree-building step that
 * tracks the newest node on a stack, string joins for log messages, and a one-element iterator of
 * coroutine exception handlers. The methods don't call one another, so each can be changed on its
 * own.
 */
package com.oplus.sdp.dispatch;

import com.oplus.sdp.crypto.Version;
import com.oplus.sdp.enums.Ordinals;
import kotlinx.coroutines.CoroutineExceptionHandler;
import com.oplus.sdp.crypto.Logger2;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import org.apache.jena.graph.Node;

public final class CryptoHelper {
    public static int[] _values() {
        return Ordinals.range(13);
    }
    public static int mapToValue(int i) {
        if (i == 1) return 1;
        if (i == 2) return 2;
        if (i == 3) return 3;
        if (i == 4)return 4;
        if (i == 5)return 5;
        throw null;
    }
    public static String curveName(int i) {
        if (i == 1) return "secp256r1";
        throw null;
    }
    /**
     * Shifts codes 1 to 5 down to 0 to 4, so code 3 gives 2L; any other code throws a
     * NullPointerException through throw null.
     */
    public static long toLongValue(int i) {
        if (i == 1) return 0L;
        if (i == 2) return 1L;
        if (i == 3) return 2L;
        if (i == 4) return 3L;
        if (i == 5) return 4L;
        throw null;
    }
    /**
     * Integer.hashCode(x) is x itself, so this computes (offset + x) * n; (7, 3, 31) gives 310,
     * and large values wrap on int overflow.
     */
    public static int hashCombine(int x, int offset, int n) {
        return (offset + Integer.hashCode(x)) * n;
    }
    /**
     * Attaches a fresh child to parent and pushes it, so the child becomes the top of stack for
     * the caller's next steps.
     */
    public static Version.ListItem pushNewNode(Version.ListItem parent, ArrayDeque stack) {
        Version.ListItem n = new Version.ListItem();
        parent.add(n);
        stack.push(n);
        return n;
    }
    public static String appendExceptionMessage(Exception e, StringBuilder builder) {
        builder.append(e.getMessage());
        return builder.toString();
    }
    public static String appendChar(String name, char sep) { 
        return name + sep; 
    }
    public static String concatException(String prefix, Exception ex) { 
        return prefix + ex; 
    }    
    public static String concatFour(String part1, String part2, String part3, String part4) {
        return part1 + part2 + part3 + part4;
    }
    public static String concatNode(String prefix, Node item) {
        return prefix + item;
    }
    /**
     * Always yields the single AndroidExceptionPreHandler; any failure while building it is
     * wrapped in ServiceConfigurationError with the cause kept.
     */
    public static Iterator serviceIterator() {
        try {
            List<CoroutineExceptionHandler> providers = Arrays.asList(
                new kotlinx.coroutines.android.AndroidExceptionPreHandler()
            );
            return providers.iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
    /**
     * Appends to the caller's builder, which keeps the message afterwards; a null message is
     * appended as "null" before logging under the tag.
     */
    public static void logException(Exception e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        Logger2.e(tag, builder.toString());
    }
}
