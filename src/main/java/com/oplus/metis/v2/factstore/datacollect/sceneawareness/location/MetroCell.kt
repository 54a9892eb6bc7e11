package com.oplus.metis.v2.factstore.datacollect.sceneawareness.location

/**
 * The metro cell file (metro-cell.json): its version and, per city name, the cells listed for
 * each station name of that city.
 */
data class MetroCell(
    val version: String?,
    val cities: Map<String, Map<String, List<CellInfoData>>>?
)
