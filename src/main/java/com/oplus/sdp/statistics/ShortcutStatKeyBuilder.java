/*
 * Kotlin lambda that builds a statistics key for a shortcut by joining its encoded package name,
 * service id, bracketed list of jump-link types and status with hyphens.
 */
package com.oplus.sdp.statistics;

import com.oplus.apprecommend.statistics.AppRecommendStatistic;
import com.oplus.apprecommend.utils.AppShortcutInfo;
import com.oplus.apprecommend.utils.AppShortcutJumpLink;
import com.oplus.sdp.apprecommend2.ListFactory;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShortcutStatKeyBuilder extends Lambda implements Function1 {
    public static final ShortcutStatKeyBuilder INSTANCE = new ShortcutStatKeyBuilder();

    public ShortcutStatKeyBuilder() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        String str;
        AppShortcutInfo shortcut = (AppShortcutInfo) o;
        Intrinsics.checkNotNullParameter(shortcut, "shortcut");
        Iterable jumpLinks = shortcut.getJumpLinks();
        if (jumpLinks != null) {
            // Presizes to the collection's size, or to 10 when the iterable is not a collection.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(jumpLinks, 10));
            Iterator it = jumpLinks.iterator();
            while (it.hasNext()) {
                // Keeps link order, so links of types 1 and 3 give "[1,3]".
                arrayList.add(Integer.valueOf(((AppShortcutJumpLink) it.next()).getJumpType()));
            }
            str = CollectionsKt.joinToString(arrayList, ",", "[", "]", -1, "...", null);
        } else {
            // Null links and an empty list both produce "[]", so the two cases give the same key.
            str = "[]";
        }
        // Null fields print as "null"; for example, package P, service S and status T give
        // "P-S-[1,3]-T".
        return CollectionsKt.joinToString(ListFactory.listOfElements(new Object[]{AppRecommendStatistic.encodePackageName(shortcut.getPackageName()), shortcut.getShortcutServiceId(), str, shortcut.getShortcutStatus()}), "-", "", "", -1, "...", null);
    }
}
