/*
 * Collects the conditions, default value and result type for one config lookup and hands them to
 * QueryExecutor, either for a direct result or as an Observable. Callers chain where, whereLike
 * and defaultValue, then end with one of the four terminal calls. Those calls set the entity type,
 * and for the list forms the collection type, then check the default and build an
 * EntityQueryParams. All of this lives in mutable fields of the builder, so the values set before
 * the terminal call are the ones used.
 */
package com.heytap.nearx.tangramconfig.bean

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.impl.QueryExecutor
import com.heytap.nearx.tangramconfig.observable.Observable
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * @desc  查询配置参数构造器
 */
class QueryBuilder private constructor(
        private val cloudConfig: TangramConfigCtrl,
        private val configCode: String
) {
    /**
     * Exact-match and like-match conditions. A key repeated across where or whereLike calls
     * replaces the earlier value.
     */
    private val queryMap: MutableMap<String, String> = ConcurrentHashMap()
    private val queryLike: MutableMap<String, String> = ConcurrentHashMap()

    private var defaultValue: Any? = null
    /**
     * Set to List by the list forms and never cleared, so a later single query on the same builder
     * still runs in list mode.
     */
    private var collectionType: Type? = null
    private var entityType: Class<*> = Any::class.java

    /** 检查默认值合法性  */
    private fun checkDefaultValue() {
        //默认值为null 不校验
        if (defaultValue == null) return

        // The lambda throws by itself. Its message uses whatever defaultValue holds at the time of
        // the check.
        val typeError = { message: String ->
            throw IllegalArgumentException("QueryParams -> DefaultValue Error: $defaultValue $message")
        }
        // In single mode the check passes when entityType is the default's runtime class or a
        // subclass of it; for example, default "x" with String passes.
        if (collectionType == null) {
            //默认值不是 entityType 类型，抛出异常
            if (!defaultValue!!.javaClass.isAssignableFrom(entityType))
                throw typeError("must be typeOf $entityType")
        } else {
            // In list mode the default must be a List, and only its first element is checked. An
            // empty list always passes, and a null first element fails with a
            // NullPointerException.
            if (defaultValue !is List<*>) {
                typeError("must be typeOf $collectionType")
            } else {
                //默认值不是 entityType 类型，抛出异常
                val entities = defaultValue as List<*>
                if (entities.isNotEmpty()) {
                    val entity = entities.first()!!
                    if (!entity.javaClass.isAssignableFrom(entityType))
                        throw typeError("must be typeOf List<$entityType>")
                }
            }
        }
    }

    fun where(condition: Map<String, String>): QueryBuilder {
        queryMap.putAll(condition)
        return this
    }

    fun whereLike(condition: Map<String, String>): QueryBuilder {
        queryLike.putAll(condition)
        return this
    }

    private fun <R> realQuery(): R {
        val type = collectionType ?: entityType
        // For queryList(Foo) this gives [List, List, Foo]; for query(Foo) it gives [Foo, Foo,
        // Foo].
        val parameterTypes = listOf(type, type, entityType)
        val params = EntityQueryParams(
            configCode,
            queryMap,
            queryLike,
            defaultValue,
            parameterTypes = parameterTypes
        )
        val query = QueryExecutor.newQuery(cloudConfig, configCode)
        @Suppress("UNCHECKED_CAST")
        return query.queryEntities(params) as R
    }

    private fun <R> realObservable(): Observable<R> {
        @Suppress("UNCHECKED_CAST")
        val type = collectionType ?: entityType
        // The first slot is Observable instead of the result type; observableList(Foo) gives
        // [Observable, List, Foo]. The extra true argument to newQuery is passed only on this
        // path.
        val parameterTypes = listOf(Observable::class.java, type, entityType)
        val params = EntityQueryParams(
            configCode,
            queryMap,
            queryLike,
            defaultValue,
            parameterTypes = parameterTypes
        )
        val query = QueryExecutor.newQuery(cloudConfig, configCode, true)
        @Suppress("UNCHECKED_CAST")
        return query.queryEntities(params)!! as Observable<R>
    }

    /**
     * Queries the config as the specified [entityClass] type
     */
    fun <T : Any> query(entityClass: Class<T>): T {
        this.entityType = entityClass
        // Runs after entityType is set because the check compares against it, so an invalid
        // default throws before any query is built.
        checkDefaultValue()
        return realQuery()
    }

    /**
     * Queries the config as a list of the specified [entityClass] type
     */
    fun <T : Any> queryList(entityClass: Class<T>): List<T> {
        collectionType = List::class.java
        this.entityType = entityClass
        checkDefaultValue()
        return realQuery()
    }

    /**
     * Must be called before the terminal call, which is where this value is checked and passed on.
     */
    fun defaultValue(value: Any): QueryBuilder {
        this.defaultValue = value
        return this
    }

    /**
     * Observes the config as the specified [entityClass] type
     */
    fun <T : Any> observable(entityClass: Class<T>): Observable<T> {
        this.entityType = entityClass
        checkDefaultValue()
        return realObservable()
    }


    /**
     * Observes the config as a list of the specified [entityClass] type
     */
    fun <T : Any> observableList(entityClass: Class<T>): Observable<List<T>> {
        collectionType = List::class.java
        this.entityType = entityClass
        checkDefaultValue()
        return realObservable()
    }

    companion object {
        /**
         * Each call returns a fresh builder with empty conditions and no default.
         */
        internal fun from(cloudConfig: TangramConfigCtrl, configCode: String) =
                QueryBuilder(cloudConfig, configCode)
    }

}
