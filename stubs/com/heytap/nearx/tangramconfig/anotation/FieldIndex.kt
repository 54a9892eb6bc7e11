package com.heytap.nearx.tangramconfig.anotation

/**
 * Stand-in for the HeyTap cloud config SDK's FieldIndex annotation: the column order of an
 * entity field in a config table.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class FieldIndex(val index: Int)
