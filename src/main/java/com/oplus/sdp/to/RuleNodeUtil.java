/*
 * Static helpers for Jena nodes and "#"-joined keys. toMillis turns integer, numeric-string and
 * date/time literals into epoch milliseconds. joinKey and keyPrefix build and split keys at the
 * first "#". The two predicates test what kind of literal a node holds.
 */
package com.oplus.sdp.to;

import java.time.temporal.ChronoField;
import java.util.Calendar;

import org.apache.jena.graph.Node;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.StringConcat;
import org.apache.jena.datatypes.RDFDatatype;
import org.apache.jena.graph.Node_Literal;
import org.apache.jena.sparql.expr.NodeValue;
import org.apache.jena.sparql.expr.nodevalue.NodeValueDateTime;
import org.apache.jena.sparql.expr.nodevalue.NodeValueInteger;
import org.apache.jena.sparql.expr.nodevalue.NodeValueString;
import org.apache.jena.datatypes.xsd.XSDDatatype;
public final class RuleNodeUtil {
    /**
     * Read once during class initialization, so SdpApplication.instance must be set before this
     * class is first used.
     */
    public static final String packageName = SdpApplication.instance.getPackageName();

    public static Long toMillis(Node node) {
        // getClass() makes a null node throw NullPointerException, not return null.
        node.getClass();
        if (!(node instanceof Node_Literal)) {
            return null;
        }
        NodeValue literalValue = NodeValue.makeNode(node);
        if (literalValue instanceof NodeValueInteger) {
            // longValue() keeps only the low 64 bits of a larger integer.
            return Long.valueOf(literalValue.getInteger().longValue());
        }
        if (literalValue instanceof NodeValueString) {
            try {
                // Example: "1500" gives 1500, while "abc" or "1.5" gives null.
                return Long.valueOf(Long.parseLong(literalValue.getString()));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (literalValue instanceof NodeValueDateTime) {
            NodeValue dateTimeValue = (NodeValueDateTime) literalValue;
            // dateTime, dateTimeStamp and date become the instant's epoch millis. A time of day
            // takes the branch below, and any other date/time datatype returns null.
            if (!XSDDatatype.XSDdateTime.equals(dateTimeValue.asNode().getLiteralDatatype())) {
                RDFDatatype datatype = dateTimeValue.asNode().getLiteralDatatype();
                if (!XSDDatatype.XSDdateTimeStamp.equals(datatype) && !XSDDatatype.XSDdate.equals(datatype)) {
                    if (XSDDatatype.XSDtime.equals(dateTimeValue.asNode().getLiteralDatatype())) {
                        long millisOfDay = literalValue.getDateTime().toGregorianCalendar().toZonedDateTime().getLong(ChronoField.MILLI_OF_DAY);
                        // A time of day is placed on today's date
                        Calendar calendar = Calendar.getInstance();
                        // Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and
                        // MILLISECOND, which resets the calendar to local midnight. Example:
                        // "10:30:00" adds 37,800,000 ms.
                        calendar.set(11, 0);
                        calendar.set(12, 0);
                        calendar.set(13, 0);
                        calendar.set(14, 0);
                        return Long.valueOf(calendar.getTimeInMillis() + millisOfDay);
                    }
                    return null;
                }
            }
            return Long.valueOf(literalValue.getDateTime().toGregorianCalendar().toZonedDateTime().toInstant().toEpochMilli());
        }
        return null;
    }

    public static String joinKey(String prefix, String suffix) {
        // Example: joinKey("a", "b") gives "a#b".
        return StringConcat.concat(prefix, "#", suffix);
    }

    public static String keyPrefix(Object obj) {
        String prefix;
        if (obj == null) {
            return null;
        }
        String text = obj.toString();
        // Only the first "#" counts. "a#b#c" gives "a", "#x" gives "", and text without "#" or a
        // null object gives null.
        int indexOf = text.indexOf("#");
        if (indexOf < 0) {
            return null;
        }
        prefix = text.substring(0, indexOf);
        return prefix;
    }

    public static boolean isBooleanLiteral(Node node) {
        node.getClass();
        // A non-literal gives false, and a null node throws.
        return node instanceof Node_Literal ? node.getLiteralValue() instanceof Boolean : false;
    }

    public static boolean isNumericLiteral(Node node) {
        node.getClass();
        return node instanceof Node_Literal ? node.getLiteralValue() instanceof Number : false;
    }
}
