/*
 * Turns a query's raw result list into the value handed back to the caller. When the list is null
 * or empty, the query's default value is used instead. The shared default wrapper, reached through
 * the companion singleton, returns the whole list when the requested result type is List.class.
 * For any other result type it returns the first element, or null when nothing is left.
 */
package com.heytap.nearx.tangramconfig.impl;

import com.heytap.nearx.tangramconfig.bean.EntityQueryParams;
import com.oplus.sdp.apprecommend2.ListFactory;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 数据包装，用于扩展或处理最终返回的类对象
 * 支持List类型，将未类型的对象，转换为List形式
 */
public interface IDataWrapper {
    <ResultT, ReturnT extends Object> ReturnT wrap(EntityQueryParams queryParams, List<? extends ResultT> list);

    Companion COMPANION = Companion.$$INSTANCE;

    final class Companion {
        public static final Companion $$INSTANCE = new Companion();

        private static final IDataWrapper Default = new IDataWrapper() {

            // Normalises a default value into list form: null stays null, a non-list becomes a
            // one-element list, and a list passes through as is.
            private List<?> value(Object obj) {
                if (obj == null) {
                    return null;
                }
                if (!(obj instanceof List)) {
                    return ListFactory.listOf(obj);
                }
                return (List<?>) obj;
            }

            @Override
            public <ResultT, ReturnT> ReturnT wrap(EntityQueryParams queryParams, List<? extends ResultT> list) {
                Intrinsics.checkNotNullParameter(queryParams, "queryParams");
                Object result = list;
                // A null or empty result is replaced by the normalised default, e.g. a default of
                // 5 with no results becomes the list [5].
                if (list == null || list.isEmpty()) {
                    list = (List<? extends ResultT>) value(queryParams.getDefaultValue());
                    result = list;
                }
                // Any result type other than List.class yields a single element, e.g. results [a,
                // b] give a, and an empty list with a null default gives null.
                if (!Intrinsics.areEqual(List.class, queryParams.resultType())) {
                    result = list == null || list.isEmpty() ? null : list.get(0);
                }
                return (ReturnT) result;
            }
        };

        private Companion() {
        }

        /**
         * Every call returns the same shared instance.
         */
        public final IDataWrapper getDefault$com_heytap_nearx_tangramconfig() {
            return Default;
        }
    }

}
