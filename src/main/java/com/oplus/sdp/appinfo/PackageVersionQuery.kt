package com.oplus.sdp.appinfo

import com.oplus.metis.modules.datacollector.base.common.Response
import com.oplus.sdp.packageinfo.PackageVersionProvider

/**
 * Looks up the installed version codes of packages: (package, version code) for each package that
 * is installed, in the order asked; packages that are not installed are left out.
 */
class PackageVersionQuery {

    fun queryVersions(packageNames: List<String>): Response<List<Pair<String, Long>>> {
        return try {
            val versions = ArrayList<Pair<String, Long>>()
            for (packageName in packageNames) {
                val version = PackageVersionProvider(packageName).versionCode.body
                if (version != null && version >= 0L) {
                    versions.add(Pair(packageName, version))
                }
            }
            Response.success(versions)
        } catch (t: Throwable) {
            Response.failure(t.message)
        }
    }

    companion object {
        @JvmStatic
        val instance: PackageVersionQuery by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PackageVersionQuery() }
    }
}
