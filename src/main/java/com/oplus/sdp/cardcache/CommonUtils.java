/*
 * Gathers stateless static helpers, whose only fields are three empty array constants, together
 * with three small factory implementations. The helpers do binary search on sorted int and long
 * arrays, getter and setter name conversion, and primitive, wrapper and array class mapping. They
 * also parse hex into bytes, build a sorted name=value sign string by reflection, and run Koin
 * lookups that turn failures into unchecked throws. Two of them gate 1x2 ad cards on card counters
 * and push configuration. As factories it makes DefaultCacheEntry objects, Jena block managers
 * chosen by location and file mode, and empty ArrayDeque instances for Gson.
 */
package com.oplus.sdp.cardcache;

import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import com.oplus.apprecommend.cardEventProcessor.Daily1x2CardEventCounter;
import com.oplus.apprecommend.config.opush.AppOpushInfo;
import com.oplus.apprecommend.utils.SettingUtil;
import com.oplus.sdp.appopush.AppOpushManager;
import com.oplus.sdp.cardevent.CardEventCounters;
import com.oplus.sdp.dispatch.BuilderUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function1;
import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.scope.Scope;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.logging.AppLogger;
import com.oplus.sdp.annotation3.FieldMarker;
import com.oplus.sdp.storage.CacheEntry;
import com.oplus.sdp.storage.StorageFactory;
import com.oplus.sdp.storagecache.DefaultCacheEntry;
import com.oplus.sdp.usercenter.UCLogUtil;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.jena.tdb.TDBException;
import org.koin.core.context.GlobalContext;
import org.koin.core.error.DefinitionOverrideException;

public final class CommonUtils implements StorageFactory, org.apache.jena.tdb.setup.BlockMgrBuilder, com.google.gson.internal.ObjectConstructor {

    /**
     * Zero-length arrays hold no elements that could change, so these single shared instances can
     * be handed out wherever an empty array is needed.
     */
    public static final int[] EMPTY_INTEGERS = {};
    public static final long[] EMPTY_LONGS = {};
    public static final Object[] EMPTY_OBJECTS = {};

    /**
     * Searches the first size entries of iArr, which must be sorted ascending, and returns a
     * matching index or the complement of the insertion point. For iArr {1, 3, 5}, size 3 and
     * value 4: mid 1 holds 3, so low becomes 2; mid 2 holds 5, so high becomes 1; the loop ends
     * and ~2, which is -3, is returned. With duplicates any matching index may come back, not
     * necessarily the first.
     */
    public static int binarySearchInts(int size, int value, int[] iArr) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even when low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = iArr[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                // Reached only when midValue is not less than value, so this test means the two
                // are equal.
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        // The complement is negative for every insertion point, so callers tell a miss from a hit
        // by sign; size 0 gives ~0, which is -1.
        return ~low;
    }

    /**
     * Same search over longs, but the arguments come as array, size, value rather than size,
     * value, array as in binarySearchInts.
     */
    public static int binarySearchLongs(long[] jArr, int size, long value) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = jArr[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * True only when the channel type is one of the two breeno names, the push info's ad switch
     * equals 1, SettingUtil reports channel 1, and today's 1x2 card show count does not exceed the
     * configured threshold. With a threshold of 5, a count of 5 still passes while 6 fails. The
     * decision and its inputs are logged on every call, whatever the result.
     */
    public static final boolean isSupport1x2AdCard(String channelType) {
        AppOpushManager.INSTANCE.getClass();
        AppOpushInfo appOpushInfo = AppOpushManager.opushInfo;
        CardEventCounters.instance.getClass();
        int total1x2AdCardExposeCount = CardEventCounters.countTodayCardShows();
        boolean isChannelSupported = SettingUtil.getChannel() == 1;
        boolean isAd1x2SwitchOn = appOpushInfo.getCommerceAd1x2AdCardSwitch() == 1;
        // areEqual is null-safe, so a null channel type yields false instead of throwing.
        boolean result = (Intrinsics.areEqual(channelType, "breeno-launcher") || Intrinsics.areEqual(channelType, "breeno-assistant"))
                && isAd1x2SwitchOn && isChannelSupported && total1x2AdCardExposeCount <= appOpushInfo.getCommerceAd1x2AdCardThreshold();
        StringBuilder sb = new StringBuilder("checkSupport1X2ADCard: result=");
        sb.append(result);
        sb.append(" ad1x2Switch=");
        sb.append(isAd1x2SwitchOn);
        sb.append(" channelType=");
        sb.append(channelType);
        sb.append(" total1x2AdCardExposeCount=");
        sb.append(total1x2AdCardExposeCount);
        sb.append(" commerceAd1x2AdCardThreshold=");
        sb.append(appOpushInfo.getCommerceAd1x2AdCardThreshold());
        sb.append(" commerceAd1x2AdCardSwitch=");
        sb.append(appOpushInfo.getCommerceAd1x2AdCardSwitch());
        sb.append(" providerStatus=");
        // The value logged as providerStatus is the channel check, not a separate provider lookup.
        sb.append(isChannelSupported);
        AppLogger.log("AppCard1x2Util", sb.toString());
        return result;
    }

    /**
     * Rejects a null array through the Kotlin null check, then wraps it in Kotlin's EnumEntries
     * list.
     */
    public static final EnumEntries enumEntries(Enum[] enumArr) {
        Intrinsics.checkNotNullParameter(enumArr, "entries");
        return kotlin.enums.EnumEntriesKt.enumEntries(enumArr);
    }

    /**
     * For an InetSocketAddress, writes the host address, a colon and the port. When the address is
     * unresolved, getAddress() is null and "null" is written before the port. Any other address,
     * null included, is appended in its string form.
     */
    public static void appendSocketAddress(StringBuilder sb, SocketAddress socketAddress) {
        if (socketAddress instanceof InetSocketAddress) {
            InetSocketAddress inetSocketAddress = (InetSocketAddress) socketAddress;
            InetAddress address = inetSocketAddress.getAddress();
            InetAddress address2 = address;
            sb.append(address2 != null ? address.getHostAddress() : address2);
            sb.append(':');
            sb.append(inetSocketAddress.getPort());
            return;
        }
        sb.append(socketAddress);
    }

    /**
     * A service that is itself a KoinComponent supplies its own Koin; otherwise the global context
     * is used, and a global context that was never started raises IllegalStateException.
     */
    public static final Koin getKoinOf(Service service) {
        Koin koin;
        if (service instanceof KoinComponent) {
            koin = ((KoinComponent) service).getKoin();
        } else {
            koin = GlobalContext.INSTANCE.getOrNull();
            if (koin == null) {
                throw new IllegalStateException("KoinApplication has not been started");
            }
        }
        return koin;
    }

    /**
     * Strips a get or set prefix when the name is longer than three characters, or an is prefix
     * when it is longer than two, and lowercases the next character: "getName" gives "name",
     * "setUp" gives "up" and "isOpen" gives "open". The case of the character after the prefix is
     * not checked, so "settle" gives "tle". Names such as "get", "betX" or "value" come back
     * unchanged.
     */
    public static String toPropertyName(String str) {
        char[] charArray = str.toCharArray();
        // This condition holds when the name is too short or lacks e and t at positions 1 and 2,
        // which sends it to the is check instead.
        if (charArray.length <= 3 || charArray[1] != 'e' || charArray[2] != 't') {
            if (charArray.length <= 2 || charArray[0] != 'i' || charArray[1] != 's') {
                return str;
            }
            char[] cArr = new char[(charArray.length - 2)];
            cArr[0] = Character.toLowerCase(charArray[2]);
            for (int i = 1; i < cArr.length; i++) {
                cArr[i] = charArray[i + 2];
            }
            return new String(cArr);
        }
        char[] cArr = new char[(charArray.length - 3)];
        char c2 = charArray[0];
        if (c2 == 'g' || c2 == 's') {
            cArr[0] = Character.toLowerCase(charArray[3]);
            for (int i = 1; i < cArr.length; i++) {
                cArr[i] = charArray[i + 3];
            }
            return new String(cArr);
        }
        return str;
    }

    /**
     * Builds "set" plus the name with its first character uppercased: "name" gives "setName" and
     * "x" gives "setX". An empty string throws StringIndexOutOfBoundsException from charAt(0).
     */
    public static String toSetterName(String str) {
        char[] cArr = new char[(str.length() + 3)];
        cArr[0] = 's';
        cArr[1] = 'e';
        cArr[2] = 't';
        cArr[3] = Character.toUpperCase(str.charAt(0));
        // Copies from the last character down to index 1; index 0 was already placed, capitalized,
        // at position 3.
        for (int length = str.length() - 1; length != 0; length--) {
            cArr[length + 3] = str.charAt(length);
        }
        return new String(cArr);
    }

    /**
     * Reads two hex digits per byte, high digit first, so "7f" gives 127 and "ff" gives 255, which
     * is stored as the byte -1. An empty string returns null, and an odd trailing digit is ignored
     * because the length is halved. A non-hex character makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String str) {
        if (str.length() < 1) {
            return null;
        }
        byte[] bArr = new byte[(str.length() / 2)];
        for (int i = 0; i < str.length() / 2; i++) {
            int i2 = i * 2;
            String substring = str.substring(i2, i2 + 1);
            Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            int parseInt = Integer.parseInt(substring, 16);
            int i3 = i2 + 1;
            String substring2 = str.substring(i3, i3 + 1);
            Intrinsics.checkExpressionValueIsNotNull(substring2, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            bArr[i] = (byte) ((parseInt * 16) + Integer.parseInt(substring2, 16));
        }
        return bArr;
    }

    /**
     * True when cls accepts cls2 by plain assignment, or when one is a primitive and the other its
     * exact wrapper, in either order, so int and Integer match both ways. Boxing into a supertype
     * is not covered: Number against int gives false.
     */
    public static boolean isAssignableFromBoxed(Class cls, Class cls2) {
        return cls.isAssignableFrom(cls2) || (cls.isPrimitive() ? isWrapperOf(cls2, cls) : cls2.isPrimitive() && isWrapperOf(cls, cls2));
    }

    /**
     * Looks up today's counter for the package and card type 3, keyed through
     * CardEventCounters.buildKey with today's ISO date, and reports true at two or more clicks. A
     * missing counter counts as zero, so one click gives false and two give true.
     */
    public static final boolean isDailyCardClickLimitReached(String str) {
        Intrinsics.checkNotNullParameter(str, "packageName");
        CardEventCounters.instance.getClass();
        Integer cardType = 3;
        String today = LocalDate.now().toString();
        Intrinsics.checkNotNullExpressionValue(today, "toString(...)");
        String sb2 = CardEventCounters.buildKey(str, today, cardType);
        Object[] objArr = new Object[1];
        StringBuilder sb3 = BuilderUtils.newStringBuilder("getDaily1x2CardClickCount click: key = ", sb2, ", clickCount = ");
        ConcurrentHashMap concurrentHashMap = CardEventCounters.daily1x2Counters;
        Daily1x2CardEventCounter daily1x2CardEventCounter = (Daily1x2CardEventCounter) concurrentHashMap.get(sb2);
        objArr[0] = sb3.append(daily1x2CardEventCounter != null ? Integer.valueOf(daily1x2CardEventCounter.getCardClickCount()) : null).toString();
        AppLogger.log("AppCardEventDataCounter", objArr);
        Daily1x2CardEventCounter daily1x2CardEventCounter2 = (Daily1x2CardEventCounter) concurrentHashMap.get(sb2);
        return (daily1x2CardEventCounter2 != null ? daily1x2CardEventCounter2.getCardClickCount() : 0) >= 2;
    }

    /**
     * True only when cls2 is one of the eight primitive classes and cls is its matching wrapper; a
     * non-primitive cls2 gives false.
     */
    public static boolean isWrapperOf(Class cls, Class cls2) {
        if (cls2 == Integer.TYPE) {
            return cls == Integer.class;
        }
        if (cls2 == Long.TYPE) {
            return cls == Long.class;
        }
        if (cls2 == Double.TYPE) {
            return cls == Double.class;
        }
        if (cls2 == Float.TYPE) {
            return cls == Float.class;
        }
        if (cls2 == Short.TYPE) {
            return cls == Short.class;
        }
        if (cls2 == Byte.TYPE) {
            return cls == Byte.class;
        }
        if (cls2 == Character.TYPE) {
            return cls == Character.class;
        }
        if (cls2 == Boolean.TYPE) {
            return cls == Boolean.class;
        }
        return false;
    }

    /**
     * Fetches the Context bound in the Koin scope. Any failure, a missing definition included, is
     * replaced by KoinContextException and the original exception is dropped.
     */
    public static final Context resolveContext(Scope scope) {
        Intrinsics.checkNotNullParameter(scope, "<this>");
        try {
            return (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        } catch (Exception e) {
            // sneakyThrow never returns normally; the outer throw only lets the method end without
            // a return value.
            throw sneakyThrow(new com.oplus.sdp.koin.KoinContextException());
        }
    }

    /**
     * Rejects a null array, then returns Kotlin's iterator over it in index order.
     */
    public static final Iterator wrapArray(Object[] objArr) {
        Intrinsics.checkNotNullParameter(objArr, "array");
        return kotlin.jvm.internal.ArrayIteratorKt.iterator(objArr);
    }

    /**
     * The declaration lambda runs on the new module before it is returned, so every definition it
     * adds is already present when the caller gets the module.
     */
    public static Module buildModule(Function1 function1) {
        Intrinsics.checkNotNullParameter(function1, "moduleDeclaration");
        Module module = new Module(false);
        function1.invoke(module);
        return module;
    }

    /**
     * Every call throws DefinitionOverrideException, with a message of the form "Already existing
     * definition for <definition> at <mapping>"; it never returns.
     */
    public static final void throwOverrideError(InstanceFactory beanFactory, String keyValue) {
        Intrinsics.checkNotNullParameter(beanFactory, "factory");
        Intrinsics.checkNotNullParameter(keyValue, "mapping");
        StringBuilder appendString = ValueUtils.newStringBuilder("Already existing definition for ");
        appendString.append(beanFactory.getBeanDefinition());
        appendString.append(" at ");
        appendString.append(keyValue);
        throw sneakyThrow(new DefinitionOverrideException(appendString.toString()));
    }

    /**
     * Saturates instead of wrapping: 3000000000 gives Integer.MAX_VALUE, -3000000000 gives
     * Integer.MIN_VALUE and 42 gives 42. A plain int cast would turn 3000000000 into a negative
     * number.
     */
    public static int clampToInt(long j) {
        if (j > 2147483647L) {
            return 2147483647;
        }
        if (j < -2147483648L) {
            return -2147483648;
        }
        return (int) j;
    }

    /**
     * Builds a name=value& string from every field of obj's class and its superclasses below
     * Object, static fields included. It skips fields marked with FieldMarker and values that are
     * null or print as empty. Pairs are sorted case-insensitively and joined, so fields appId "x"
     * and Nonce 5 give "appId=x&Nonce=5&", trailing ampersand kept. A null obj, or one with no
     * qualifying field, returns null.
     */
    public static String buildSignString(Object obj) {
        String str = null;
        if (obj == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        try {
            Class<?> cls = obj.getClass();
            ArrayList fields = new ArrayList();
            // Walking up the class chain brings inherited private fields into the string; Object's
            // own fields are never added.
            while (cls != Object.class) {
                fields.addAll(Arrays.asList(cls.getDeclaredFields()));
                cls = cls.getSuperclass();
            }
            Iterator fieldIterator = fields.iterator();
            while (true) {
                if (fieldIterator.hasNext()) {
                    Field field = (Field) fieldIterator.next();
                    // setAccessible lets private fields be read; without it field.get would throw
                    // IllegalAccessException for them.
                    field.setAccessible(true);
                    if (field.getAnnotation(FieldMarker.class) == null) {
                        Object fieldValue = field.get(obj);
                        if (fieldValue != null && fieldValue != "" && !TextUtils.isEmpty(fieldValue.toString())) {
                            // A String array is written as its elements, such as "[a, b]", rather
                            // than the array's identity string.
                            if (fieldValue instanceof String[]) {
                                fieldValue = Arrays.toString((String[]) fieldValue);
                            }
                            String name = field.getName();
                            StringBuilder sb = new StringBuilder();
                            sb.append(name);
                            sb.append("=");
                            sb.append(fieldValue);
                            sb.append("&");
                            String pair = sb.toString();
                            if (!TextUtils.isEmpty(str)) {
                                break;
                            } else if (!"$jacocoData".equals(name)) {
                                arrayList.add(pair);
                            }
                        }
                    }
                } else {
                    break;
                }
            }
        } catch (IllegalArgumentException e) {
            // A reflection failure is logged and ends the field walk, but pairs gathered before it
            // are still sorted and returned.
            UCLogUtil.e("UCSignHelper", ValueUtils.newStringBuilder("filterSourceList 1").append(e.getMessage()).toString());
        } catch (IllegalAccessException e) {
            UCLogUtil.e("UCSignHelper", ValueUtils.newStringBuilder("filterSourceList 2").append(e.getMessage()).toString());
        }
        int size = arrayList.size();
        if (size == 0) {
            return null;
        }
        String[] strArr = (String[]) arrayList.toArray(new String[size]);
        // Sorting makes the result independent of the order getDeclaredFields returns, which is
        // unspecified.
        Arrays.sort(strArr, String.CASE_INSENSITIVE_ORDER);
        StringBuilder sb2 = new StringBuilder();
        for (String pair : strArr) {
            sb2.append(pair);
        }
        return sb2.toString();
    }

    /**
     * Maps a one-dimensional primitive array class to its wrapper array, so int[] gives Integer[].
     * Non-arrays and object arrays come back unchanged, including int[][], whose component is
     * itself an array. After the seven checks the only primitive component left is boolean, hence
     * the final Boolean[].
     */
    public static Class toBoxedArrayType(Class type) {
        if (!type.isArray() || !type.getComponentType().isPrimitive()) {
            return type;
        }
        if (type == int[].class) {
            return Integer[].class;
        }
        if (type == long[].class) {
            return Long[].class;
        }
        if (type == double[].class) {
            return Double[].class;
        }
        if (type == float[].class) {
            return Float[].class;
        }
        if (type == short[].class) {
            return Short[].class;
        }
        if (type == byte[].class) {
            return Byte[].class;
        }
        if (type == char[].class) {
            return Character[].class;
        }
        return Boolean[].class;
    }

    /**
     * Maps a primitive class to its wrapper, so long gives Long. A non-primitive class is returned
     * as is, and a primitive not matched above gets Boolean.class.
     */
    public static Class toBoxedType(Class type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == Integer.TYPE) {
            return Integer.class;
        }
        if (type == Long.TYPE) {
            return Long.class;
        }
        if (type == Double.TYPE) {
            return Double.class;
        }
        if (type == Float.TYPE) {
            return Float.class;
        }
        if (type == Short.TYPE) {
            return Short.class;
        }
        if (type == Byte.TYPE) {
            return Byte.class;
        }
        if (type == Character.TYPE) {
            return Character.class;
        }
        return Boolean.class;
    }

    /**
     * Maps a primitive class to its one-dimensional array class, so int gives int[]. A
     * non-primitive class throws RuntimeException naming the type, and a primitive not matched
     * above gets boolean[].
     */
    public static Class toPrimitiveArrayType(Class type) {
        if (!type.isPrimitive()) {
            throw new RuntimeException(type + " is not a primitive type");
        } else if (type == Integer.TYPE) {
            return int[].class;
        } else {
            if (type == Long.TYPE) {
                return long[].class;
            }
            if (type == Double.TYPE) {
                return double[].class;
            }
            if (type == Float.TYPE) {
                return float[].class;
            }
            if (type == Short.TYPE) {
                return short[].class;
            }
            if (type == Byte.TYPE) {
                return byte[].class;
            }
            if (type == Character.TYPE) {
                return char[].class;
            }
            return boolean[].class;
        }
    }

    /**
     * Gson calls this for an instance to fill; each call returns a new empty ArrayDeque, so no
     * deque is shared between results.
     */
    @Override
    public Object construct() {
        return new ArrayDeque();
    }

    /**
     * Builds the block store for the request. When the location is in memory, the store is a memory one,
     * and neither the file mode nor the two int settings are read.
     */
    @Override
    public org.apache.jena.tdb.base.block.BlockMgr buildBlockMgr(org.apache.jena.tdb.base.file.FileSet bufferRequest, String str, org.apache.jena.tdb.index.IndexParams blockOptions) {
        org.apache.jena.tdb.base.block.BlockMgr blockStore;
        // The options must be StoreParams; any other IndexParams type fails here with
        // ClassCastException.
        org.apache.jena.tdb.setup.StoreParams blockContext = (org.apache.jena.tdb.setup.StoreParams) blockOptions;
        org.apache.jena.tdb.base.block.FileMode fileMode = blockContext.getFileMode();
        int valueOf = blockContext.getBlockSize().intValue();
        int intValue = blockContext.getBlockReadCacheSize().intValue();
        int intValue2 = blockContext.getBlockWriteCacheSize().intValue();
        org.apache.jena.tdb.base.file.Location bufferConfig = bufferRequest.getLocation();
        if (bufferConfig.isMem()) {
            // The block file path is resolved from the file set's base name and the given
            // extension.
            String resolvePath = bufferConfig.getPath(bufferRequest.getBasename(), str);
            blockStore = org.apache.jena.tdb.base.block.BlockMgrFactory.createMem(resolvePath, valueOf);
        } else {
            String resolvePath2 = bufferConfig.getPath(bufferRequest.getBasename(), str);
            // A missing file mode falls back to the SystemTDB default before its ordinal is checked.
            if (fileMode == null) {
                fileMode = org.apache.jena.tdb.sys.SystemTDB.fileMode();
            }
            int ordinal = fileMode.ordinal();
            org.apache.jena.tdb.base.block.BlockMgr blockManager;
            // Ordinal 0 yields a memory-mapped file manager and ordinal 1 a standard file manager;
            // any other mode throws TDBException.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new TDBException("Unknown file mode: " + fileMode);
                }
                blockManager = org.apache.jena.tdb.base.block.BlockMgrFactory.createStdFileNoCache(resolvePath2, valueOf);
                // A freshly created manager that is already a cache only triggers a warning; it is
                // still used below.
                if ((Object) blockManager instanceof org.apache.jena.tdb.base.block.BlockMgrCache) {
                    String name = blockManager.getLabel();
                    org.apache.jena.atlas.logging.Log.warn(org.apache.jena.tdb.base.block.BlockMgrFactory.class, "BlockMgr already has a cache: " + name);
                }
                // The BlockMgrCache wrapper is applied when either intValue or intValue2 is zero or more.
                // When both are negative, the bare manager is returned.
                if (intValue >= 0 || intValue2 >= 0) {
                    return org.apache.jena.tdb.base.block.BlockMgrFactory.addCache(blockManager, intValue, intValue2);
                }
                org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(org.apache.jena.tdb.base.block.BlockMgrCache.class);
            } else {
                // The memory-mapped manager is returned without a cache wrapper, so the two cache
                // sizes play no part on this path.
                blockManager = org.apache.jena.tdb.base.block.BlockMgrFactory.createMMapFile(resolvePath2, valueOf);
            }
            blockStore = blockManager;
        }
        return blockStore;
    }

    /**
     * Each call wraps the given string in a new DefaultCacheEntry.
     */
    @Override
    public CacheEntry createCacheEntry(String str) {
        return new DefaultCacheEntry(str);
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast does no check and a checked exception leaves
        // without a throws clause. The RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
