/*
 * Parses version strings into a tree of typed items and orders them. The constructor lower-cases
 * the text and splits it at dots, dashes and changes between digits and letters. Numbers go into
 * IntItem, LongItem or BigIntegerItem by length, words into StringItem, and nested runs into
 * ListItem. A deque tracks the lists opened, so trailing zero items can be trimmed at the end.
 * Comparison, equality and hashing all work on that tree through VersionItem.compareItem, where
 * each item type ranks against the others by fixed rules and a missing item is passed as null.
 */
package com.oplus.sdp.crypto;

import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;

import java.math.BigInteger;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public final class Version implements Comparable<Version> {
    public String value;
    /**
     * Root of the parsed tree; compareTo, equals and hashCode use only this.
     */
    public ListItem items;

    public Version(String version) {
        value = version;
        this.items = new ListItem();
        // Locale.ENGLISH keeps case folding the same on every device locale, so qualifiers such as
        // ALPHA still match the QUALIFIERS list.
        String lowerVersion = version.toLowerCase(Locale.ENGLISH);
        ListItem list = this.items;
        // Holds each list opened here while parsing, root first, for the trimming pass after the
        // loop.
        ArrayDeque deque = new ArrayDeque<>();
        deque.push(list);
        int start = 0;
        boolean isDigit = false;
        for (int index = 0; index < lowerVersion.length(); index++) {
            char charAt = lowerVersion.charAt(index);
            if (charAt == '.') {
                // An empty segment, as between two dots or before a leading dot, adds
                // IntItem.ZERO.
                if (index == start) {
                    list.add(IntItem.ZERO);
                } else {
                    AlgorithmNames.addParsedRange(lowerVersion, start, index, isDigit, list);
                }
                start = index + 1;
            } else if (charAt == '-') {
                if (index == start) {
                    list.add(IntItem.ZERO);
                } else {
                    AlgorithmNames.addParsedRange(lowerVersion, start, index, isDigit, list);
                }
                start = index + 1;
                // Items after a dash go into the list that pushNewNode returns rather than into
                // the current one.
                list = CryptoHelper.pushNewNode(list, deque);
            } else if (Character.isDigit(charAt)) {
                // Handles letters followed by a digit, as in beta2 on reaching 2: the letters
                // become a StringItem marked as followed by a digit, and a new sublist opens for
                // the number.
                if (!isDigit && index > start) {
                    if (!list.isEmpty()) {
                        list = CryptoHelper.pushNewNode(list, deque);
                    }
                    list.add(new StringItem(lowerVersion.substring(start, index), true));
                    ListItem subList = new ListItem();
                    list.add(subList);
                    deque.push(subList);
                    list = subList;
                    start = index;
                }
                isDigit = true;
            } else {
                // Handles the reverse switch, as in 2b on reaching b: the digits are parsed into a
                // number item, and a new sublist opens for the letters.
                if (isDigit && index > start) {
                    list.add(parseItem(lowerVersion.substring(start, index), true));
                    ListItem subList = new ListItem();
                    list.add(subList);
                    deque.push(subList);
                    list = subList;
                    start = index;
                }
                isDigit = false;
            }
        }
        // Whatever is left after the last separator is parsed the same way; a trailing word goes
        // into the list pushNewNode returns when the current list already has items.
        if (lowerVersion.length() > start) {
            (!isDigit && !list.isEmpty() ? CryptoHelper.pushNewNode(list, deque) : list)
                    .add(parseItem(lowerVersion.substring(start), isDigit));
        }
        // Drops trailing null-equivalent items from every list
        while (!deque.isEmpty()) {
            ListItem current = (ListItem) deque.pop();
            int size = current.size();
            // Lists pushed later are popped first, so a sublist emptied here already counts as
            // zero when its parent is scanned. A non-empty sublist does not stop the scan; only a
            // non-zero number or word does.
            while (--size >= 0) {
                VersionItem item = current.get(size);
                if (item.isZero()) {
                    current.remove(size);
                    continue;
                }
                if (!(item instanceof ListItem)) {
                    break;
                }
            }
        }
    }

    /**
     * Maps a segment to an item. Digits lose their leading zeros and take the smallest type by
     * length: up to 9 digits is an IntItem, up to 18 a LongItem, and beyond that a BigIntegerItem,
     * which keeps each parse within int and long range. For example, 007 becomes IntItem 7 and
     * 12345678901 becomes a LongItem. Non-digit text becomes a StringItem without the one-letter
     * expansion.
     */
    public static VersionItem parseItem(String text, boolean isDigit) {
        int i = 0;
        if (isDigit) {
            // Text made only of zeros, such as 000, keeps its zeros because no non-zero digit is
            // found, and still parses as IntItem 0; null or empty text becomes 0.
            if (text != null && !text.isEmpty()) {
                // Strip leading zeros
                for (; i < text.length(); i++) {
                    if (text.charAt(i) != '0') {
                        text = text.substring(i);
                        break;
                    }
                }
            } else {
                text = "0";
            }
            if (text.length() <= 9) {
                return new IntItem(text);
            }
            if (text.length() <= 18) {
                return new LongItem(text);
            }
            return new BigIntegerItem(text);
        }
        return new StringItem(text, false);
    }

    /**
     * Negative, zero or positive as this version sorts before, with or after the other one,
     * decided by ListItem.compareItem on the two roots.
     */
    @Override
    public final int compareTo(Version other) {
        return items.compareItem(other.items);
    }

    @Override
    public final boolean equals(Object o) {
        // Two versions are equal when their parsed trees match element by element, whatever their
        // raw text.
        return o instanceof Version && items.equals(((Version) o).items);
    }

    @Override
    public final int hashCode() {
        return items.hashCode();
    }

    @Override
    public final String toString() {
        return value;
    }

    /**
     * A sequence of items. As an item itself, it ranks above a StringItem and below any number,
     * and it counts as zero when empty.
     */
    public static final class ListItem extends ArrayList<VersionItem> implements VersionItem {
        @Override
        public final int compareItem(VersionItem item) {
            // Against null, the first child that differs from null decides the result, so a list
            // whose children all compare as zero equals a missing item.
            if (item == null) {
                if (size() == 0) {
                    return 0;
                }
                Iterator<VersionItem> iterator = iterator();
                while (iterator.hasNext()) {
                    int result = iterator.next().compareItem(null);
                    if (result != 0) {
                        return result;
                    }
                }
                return 0;
            }
            int type = item.getType();
            if (type != 0) {
                if (type == 1) {
                    return 1;
                }
                if (type == 2) {
                    Iterator<VersionItem> iterator = iterator();
                    Iterator<VersionItem> otherIterator = ((ListItem) item).iterator();
                    int result;
                    // Walks both lists in step, feeding null for the shorter side, until a pair
                    // differs. For example, [1] against [1, alpha] reaches null against alpha;
                    // alpha compared with null is negative, which is negated to positive, so [1]
                    // ranks above [1, alpha].
                    do {
                        if (!iterator.hasNext() && !otherIterator.hasNext()) {
                            return 0;
                        }
                        VersionItem left;
                        if (iterator.hasNext()) {
                            left = iterator.next();
                        } else {
                            left = null;
                        }
                        VersionItem right;
                        if (otherIterator.hasNext()) {
                            right = otherIterator.next();
                        } else {
                            right = null;
                        }
                        if (left == null) {
                            if (right == null) {
                                result = 0;
                            } else {
                                result = right.compareItem(left) * -1;
                            }
                        } else {
                            result = left.compareItem(right);
                        }
                    } while (result == 0);
                    return result;
                }
                // Codes 0, 3 and 4 are numbers, which fall through to -1; any other code means an
                // unknown item type and throws.
                if (type != 3 && type != 4) {
                    throw new IllegalStateException(ValueUtils.newStringBuilder("invalid item: ").append(item.getClass())
                            .toString());
                }
            }
            return -1;
        }

        @Override
        public final boolean isZero() {
            return size() == 0;
        }

        @Override
        public final int getType() {
            return 2;
        }

        /**
         * Joins the children with a dash before each sublist and a dot before anything else.
         */
        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            for (VersionItem item : this) {
                if (builder.length() > 0) {
                    builder.append(item instanceof ListItem ? '-' : '.');
                }
                builder.append(item);
            }
            return builder.toString();
        }
    }

    /**
     * A word segment, ranked by its place in QUALIFIERS; it sorts below any number and any list.
     */
    public static final class StringItem implements VersionItem {
        /**
         * The order here is the ranking. The empty string marks a plain release, so alpha, beta,
         * milestone, rc and snapshot sort before it and sp sorts after it.
         */
        public static final List<String> QUALIFIERS = Arrays.asList(new String[]{"alpha", "beta", "milestone", "rc",
                "snapshot", "", "sp"});
        public static final Properties ALIASES = new Properties();
        /**
         * Index of the empty qualifier as a string, 5, the value each word is measured against
         * when compared with null.
         */
        public static final String RELEASE_VERSION_INDEX;
        public final String value;

        static {
            ALIASES.put("ga", "");
            ALIASES.put("final", "");
            ALIASES.put("release", "");
            ALIASES.put("cr", "rc");
            RELEASE_VERSION_INDEX = String.valueOf(QUALIFIERS.indexOf(""));
        }

        /**
         * Before the alias lookup, a single a, b or m followed by a digit expands to alpha, beta
         * or milestone. The aliases then map ga, final and release to the empty string and cr to
         * rc.
         */
        public StringItem(String text, boolean followedByDigit) {
            if (followedByDigit && text.length() == 1) {
                char charAt = text.charAt(0);
                if (charAt != 'a') {
                    if (charAt != 'b') {
                        if (charAt == 'm') {
                            text = "milestone";
                        }
                    } else {
                        text = "beta";
                    }
                } else {
                    text = "alpha";
                }
            }
            value = ALIASES.getProperty(text, text);
        }

        /**
         * Known qualifiers give their index as a string. Unknown ones give the list size, a dash
         * and the text, such as 7-foo, so plain string comparison puts every unknown word after sp
         * and orders unknown words alphabetically.
         */
        public static String comparableQualifier(String qualifier) {
            List qualifiers = QUALIFIERS;
            int indexOf = qualifiers.indexOf(qualifier);
            return indexOf == -1 ? qualifiers.size() + "-" + qualifier : String.valueOf(indexOf);
        }

        @Override
        public final int compareItem(VersionItem item) {
            // For example, beta gives 1, which compared with 5 is negative, so a trailing beta
            // ranks below a missing item; sp gives 6 and ranks above it.
            if (item == null) {
                return comparableQualifier(value).compareTo(RELEASE_VERSION_INDEX);
            }
            int type = item.getType();
            if (type != 0) {
                if (type == 1) {
                    return comparableQualifier(value).compareTo(comparableQualifier(((StringItem) item).value));
                }
                if (type == 2) {
                    return -1;
                }
                if (type != 3 && type != 4) {
                    throw new IllegalStateException(ValueUtils.newStringBuilder("invalid item: ").append(item.getClass())
                            .toString());
                }
            }
            return -1;
        }

        /**
         * True only for the empty qualifier, which the aliases ga, final and release also reach.
         */
        @Override
        public final boolean isZero() {
            return comparableQualifier(value).compareTo(RELEASE_VERSION_INDEX) == 0;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o != null) {
                Class otherClass = o.getClass();
                if (StringItem.class == otherClass) {
                    StringItem other = (StringItem) o;
                    return value.equals(other.value);
                }
            }
            return false;
        }

        @Override
        public final int getType() {
            return 1;
        }

        @Override
        public final int hashCode() {
            return value.hashCode();
        }

        @Override
        public final String toString() {
            return value;
        }
    }

    /**
     * A number with 19 or more digits; it ranks above every other item type.
     */
    public static final class BigIntegerItem implements VersionItem {
        public final BigInteger value;

        public BigIntegerItem(String text) {
            value = new BigInteger(text);
        }

        /**
         * Against null, only zero counts as equal; any other value ranks above a missing item.
         */
        @Override
        public final int compareItem(VersionItem item) {
            if (item == null) {
                return !BigInteger.ZERO.equals(value) ? 1 : 0;
            }
            int type = item.getType();
            if (type != 0) {
                if (type != 1 && type != 2 && type != 3 && type != 4) {
                    throw new IllegalStateException(ValueUtils.newStringBuilder("invalid item: ").append(item.getClass())
                            .toString());
                }
                return 1;
            }
            return value.compareTo(((BigIntegerItem) item).value);
        }

        @Override
        public final boolean isZero() {
            return BigInteger.ZERO.equals(value);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o != null) {
                Class otherClass = o.getClass();
                if (BigIntegerItem.class == otherClass) {
                    BigIntegerItem other = (BigIntegerItem) o;
                    return value.equals(other.value);
                }
            }
            return false;
        }

        @Override
        public final int getType() {
            return 0;
        }

        @Override
        public final int hashCode() {
            return value.hashCode();
        }

        @Override
        public final String toString() {
            return value.toString();
        }
    }

    /**
     * A number of 10 to 18 digits; it ranks above words, lists and IntItem, and below
     * BigIntegerItem.
     */
    public static final class LongItem implements VersionItem {
        public final long value;

        public LongItem(String text) {
            value = Long.parseLong(text);
        }

        @Override
        public final int compareItem(VersionItem item) {
            int i = 1;
            if (item == null) {
                return value == 0L ? 0 : i;
            }
            int type = item.getType();
            if (type != 0) {
                if (type != 1 && type != 2 && type != 3) {
                    if (type != 4) {
                        throw new IllegalStateException(ValueUtils.newStringBuilder("invalid item: ").append(item.getClass())
                                .toString());
                    }
                    long otherValue = ((LongItem) item).value;
                    return Long.compare(value, otherValue);
                }
                return 1;
            }
            return -1;
        }

        @Override
        public final boolean isZero() {
            return value == 0L;
        }

        @Override
        public final boolean equals(Object o) {
            boolean isEqual = true;
            if (this == o) {
                return true;
            }
            if (o != null) {
                Class otherClass = o.getClass();
                if (LongItem.class == otherClass) {
                    LongItem other = (LongItem) o;
                    return value != other.value ? false : isEqual;
                }
            }
            return false;
        }

        @Override
        public final int getType() {
            return 4;
        }

        @Override
        public final int hashCode() {
            long current = value;
            return (int) (current ^ current >>> 32);
        }

        @Override
        public final String toString() {
            return Long.toString(value);
        }
    }

    /**
     * A number of up to 9 digits; it ranks above words and lists and below LongItem and
     * BigIntegerItem, so 999999999 sorts before 1000000000 by type alone.
     */
    public static final class IntItem implements VersionItem {
        /**
         * Shared zero used for empty segments; trimming removes it when it ends a list.
         */
        public static final IntItem ZERO = new IntItem();
        public final int value;

        public IntItem() {
            value = 0;
        }

        public IntItem(String text) {
            value = Integer.parseInt(text);
        }

        @Override
        public final int compareItem(VersionItem item) {
            int i = 1;
            if (item == null) {
                return value == 0 ? 0 : i;
            }
            int type = item.getType();
            if (type != 0) {
                if (type == 1 || type == 2) {
                    return 1;
                }
                if (type == 3) {
                    int otherValue = ((IntItem) item).value;
                    return Integer.compare(value, otherValue);
                }
                if (type != 4) {
                    throw new IllegalStateException(ValueUtils.newStringBuilder("invalid item: ").append(item.getClass())
                            .toString());
                }
            }
            return -1;
        }

        @Override
        public final boolean isZero() {
            return value == 0;
        }

        @Override
        public final boolean equals(Object o) {
            boolean isEqual = true;
            if (this == o) {
                return true;
            }
            if (o != null) {
                Class otherClass = o.getClass();
                if (IntItem.class == otherClass) {
                    IntItem other = (IntItem) o;
                    return value != other.value ? false : isEqual;
                }
            }
            return false;
        }

        @Override
        public final int getType() {
            return 3;
        }

        @Override
        public final int hashCode() {
            return value;
        }

        @Override
        public final String toString() {
            return Integer.toString(value);
        }
    }

    /**
     * Common contract of all parsed parts. compareItem takes null for a missing part, isZero tells
     * whether trimming may drop the part, and getType returns 0 for BigIntegerItem, 1 for
     * StringItem, 2 for ListItem, 3 for IntItem and 4 for LongItem, so compareItem can branch and
     * cast.
     */
    public interface VersionItem {
        int compareItem(VersionItem item);

        boolean isZero();

        int getType();
    }
}
