/*
 * Runs one of many unrelated background jobs as a Runnable. The constructor stores a numeric type
 * code and two untyped arguments. run() picks the job by that code and casts both arguments to the
 * types that job expects. A caller therefore has to pair each code with matching argument types,
 * and a mismatch only shows up as a ClassCastException when run() executes. Most branches hand
 * straight off to another class. The larger ones do their work inline: refreshing the current
 * location in the ontology and geocoding it, deciding whether the user is an invisible target and
 * loading a POI list, calling a driving-directions web endpoint, and building the settings list
 * and search bar.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.oplus.sdp.database

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import android.widget.AbsListView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.QueryInterceptorDatabase
import com.garberex.appcompat.checkbox.COUICheckBox
import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView
import com.garberex.appcompat.searchview.COUISearchBar
import com.heytap.accessory.discovery.BaseManager
import com.heytap.log.ISimpleLog
import com.oplus.app.OplusAppExitInfo
import com.oplus.carlink.controlsdk.CarControlCenter
import com.oplus.carlink.controlsdk.data.CarInfo
import com.oplus.metis.modules.datacollector.base.common.Response
import com.oplus.metis.v2.common.FactType
import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.factstore.FactCollectorFacade
import com.oplus.metis.v2.factstore.datacollect.service.redbook.NearestPoiCallback
import com.oplus.metis.v2.factstore.datacollect.service.redbook.PoiListCallback
import com.oplus.metis.v2.factstore.datacollect.service.redbook.RedBookDataCollector
import com.oplus.metis.v2.factstore.datacollect.service.redbook.RedBookPoiDataCallback
import com.oplus.metis.v2.factstore.datacollect.service.redbook.RedBookPoiListCache
import com.oplus.metis.v2.net.StartServiceClient
import com.oplus.metis.v2.ontology.KnowledgeManager
import com.oplus.metis.v2.ui.settings.SettingActivity
import com.oplus.metis.v2.ui.settings.bean.SettingDataEntity
import com.oplus.metis.v2.ui.settings.utils.CustomLinearLayoutManager
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.metis.v2.util.CoordinateFormatter
import com.oplus.sdp.appinstall.AppExitCollector
import com.oplus.sdp.appinstall.AppInstallDataCollector
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.baidu.BaiduRequest
import com.oplus.sdp.builtins.AppInstallWatcher
import com.oplus.sdp.collector3.CarLinkDataCollector
import com.oplus.sdp.crypto.PreferenceUtils
import com.oplus.sdp.dao2.LocationDao
import com.oplus.sdp.entity.RedBookPoi
import com.oplus.sdp.geo.GeoUtils
import com.oplus.sdp.appinstall.AppInstallFenceConfig as InstallHandler
import com.oplus.sdp.knowledge.KnowledgeTask
import com.oplus.sdp.listener.FocusChangeListener
import com.oplus.sdp.cell.CurrentLocationDataCollector
import com.oplus.sdp.locationfence.BoundlessLocationFenceState
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.fact.LocationFact
import com.oplus.sdp.factrequest.FactRequest
import org.apache.jena.ontology.Individual
import com.oplus.sdp.packageinfo.InstalledAppsProvider
import com.oplus.sdp.packageinfo.PackageVersionProvider
import com.oplus.sdp.persistence.ContextAwarePersistent
import com.oplus.sdp.privacy.SearchEditorActionListener
import com.oplus.sdp.privacy.SearchTextWatcher
import com.oplus.sdp.searchsettings.SettingAdapter
import com.oplus.sdp.settingsui.SettingUtils
import com.oplus.sdp.worker.OntologyUtils
import com.oplus.utrace.hlog.HLogTestUtils
import kotlinx.coroutines.runBlocking
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Vector
import java.util.concurrent.CountDownLatch

/**
 * mType picks the branch in run(). Any code not matched by codes 0 through 14 falls to the else
 * branch, so the code is never rejected at construction.
 */
class CollectorTask(
    collectorTyped: Int,
    target: Any?,
    feed: Any?
) : Runnable {

    val mType: Int
    /**
     * The first argument for the chosen branch, usually the object whose work is done. Its real
     * type depends on mType. It may be null only where the branch casts to a nullable type, as
     * codes 2 and 7 do.
     */
    val mTarget: Any?
    val mFeed: Any?

    init {
        this.mType = collectorTyped
        this.mTarget = target
        this.mFeed = feed
    }

    /**
     * A POI record is usable only while its deadLine, compared as epoch milliseconds with the wall
     * clock, is strictly in the future. A deadLine equal to now already counts as expired. A
     * warning is logged for each rejected record, so both the database sweep and the cache lookup
     * log expirations.
     */
    private fun isPoiValid(poi: RedBookPoi): Boolean {
        if (poi.deadLine > System.currentTimeMillis()) {
            return true
        }
        SceneUtils.w("RedBookPoiListCache", "redBookPoi is invalid")
        return false
    }

    /**
     * Sets the invisibleTargetUser fact to true or false and fires it. It is true only when a
     * RedBook config exists, the version lookup body is -1, the stored uninstall time is 0 or
     * older than redBookUninstallTime, and enough of the listed other apps come back from the
     * installed-apps lookup. In that case it also prunes expired POI rows and starts the POI-list
     * lookup before setting the fact.
     */
    private fun checkInvisibleTargetUser() {
        val collector: RedBookDataCollector = (mTarget as RedBookDataCollector)
        val location: LocationFact = (this.mFeed as LocationFact)
        val response: Response<Long> = PackageVersionProvider(RedBookDataCollector.getRedBookPackage()).getVersionCode()
        // Defaults to 0 when no uninstall time was saved. The check below treats 0 the same as an
        // uninstall that is old enough.
        val uninstallTime: Long = PreferenceUtils.getLong2(
            SdpApplication.instance, "uninstall_red_book_time", 0L
        )
        val redBookConfig: AppConfigUtil.RedBookConfig? =
            AppConfigUtil.loadApplicationConfiguration()?.let { return@let it.redBookConfig }
        // Example: with a threshold of 5000 and an uninstall saved 10000 ms ago, 10000 > 5000
        // passes. A saved 0 passes without reading the clock. A null config fails the whole test
        // and leads to the false branch.
        if (redBookConfig != null && response.body == -1L &&
            (uninstallTime == 0L || System.currentTimeMillis() - uninstallTime > redBookConfig.redBookUninstallTime)
        ) {
            SceneUtils.i(
                "RedBookDataCollector",
                "RedBook has not been installed, or uninstalled for more than a week"
            )
            val otherApps: List<String>? = redBookConfig.otherInstallAppList
            // A null app list, a null installed-apps body or too few entries all fall through to
            // the false branch at the end.
            if (otherApps != null) {
                val installedAppsInfo: List<Pair<String, Long>>? =
                    InstalledAppsProvider.instance.getInstalledAppsInfo(otherApps).body
                // Example: with otherInstallAppSize 2, a returned list of two pairs qualifies
                // because 2 >= 2, while a list of one does not.
                if (installedAppsInfo != null && installedAppsInfo.size >= redBookConfig.otherInstallAppSize) {
                    SceneUtils.i(
                        "RedBookDataCollector",
                        "other installed app size>=2, is invisible target user"
                    )
                    SceneUtils.i("RedBookDataCollector", "getAndSaveNearestPOI")
                    // The callbacks form a chain: PoiListCallback wraps NearestPoiCallback.
                    // Whichever source supplies the list, cache, database or server, delivers it
                    // through poiListCallback.
                    val nearestPoiCallback = NearestPoiCallback(collector)
                    SceneUtils.i("RedBookPoiListCache", "getNearestPOI")

                    // Drop expired POI lists from the database first
                    SceneUtils.i("RedBookPoiListCache", "deleteOldPoiListFromDatabase")
                    val persistent = ContextAwarePersistent.SingletonHolder.INSTANCE
                    // Every DAO call here locks on the shared database instance. This serializes
                    // these reads and deletes against any other block that synchronizes on that
                    // same object.
                    val allPoi = synchronized(persistent.database) {
                        SceneUtils.i("ContextAwarePersistent", "getAllRedBookPoi")
                        persistent.database.getRedBookPoiDao().getAll()
                    }
                    // Each expired record is deleted by id in its own locked block. The lock is
                    // released between the full read and each delete.
                    for (poi in allPoi!!) {
                        val redBookPoi = poi!!
                        if (!isPoiValid(redBookPoi)) {
                            SceneUtils.i(
                                "RedBookPoiListCache",
                                "deleteOldPoiListFromDatabase ${redBookPoi.province} ${redBookPoi.city} ${redBookPoi.administrativeDistrict}"
                            )
                            val poiId = redBookPoi.id
                            synchronized(persistent.database) {
                                SceneUtils.i("ContextAwarePersistent", "deleteRedBookPoiTimestamps")
                                persistent.database.getRedBookPoiDao().deleteById(poiId)
                            }
                        }
                    }

                    // Look the POI list up in the memory cache, then the database, then the server
                    val poiListCallback = PoiListCallback(nearestPoiCallback)
                    SceneUtils.i("RedBookPoiListCache", "getPoiList")
                    val cityCode: String? = location.cityCode
                    val districtCode: String? = location.districtCode
                    val category: String? = location.category
                    // The key is a plain concatenation, so a null part becomes the text null. The
                    // insert below builds the same concatenation from the same codes, so lookups
                    // and inserts use matching keys.
                    val cacheKey = "$cityCode$districtCode$category"
                    val cache = RedBookPoiListCache.poiCache
                    // The labeled run lets a cache hit leave with return@loadPoiList and still
                    // reach the fact update that follows the block.
                    run loadPoiList@{
                        val cachedPoi: RedBookPoi? = cache.get(cacheKey)
                        if (cachedPoi != null) {
                            if (isPoiValid(cachedPoi)) {
                                SceneUtils.i("RedBookPoiListCache", "getPoiList from cache")
                                poiListCallback.onPoiListReceived(
                                    location,
                                    RedBookPoiListCache.parsePoiList(cachedPoi.poiList).toMutableList()
                                )
                                return@loadPoiList
                            }
                            // An expired cached entry is evicted so that the database or the
                            // server supplies a fresh one.
                            cache.remove(cacheKey)
                        }
                        // Precondition: the location carries both a city code and a district code,
                        // because the database and server calls below take them as non-null
                        // strings.
                        val city: String = cityCode!!
                        val district: String = districtCode!!
                        // A null or blank category searches by region alone. Otherwise the
                        // category narrows the query.
                        val storedPoi: RedBookPoi? = if (category.isNullOrBlank()) {
                            synchronized(persistent.database) {
                                SceneUtils.i("ContextAwarePersistent", "getRedBookPOIList")
                                persistent.database.getRedBookPoiDao().findPoiByRegion(city, district)
                            }
                        } else {
                            synchronized(persistent.database) {
                                SceneUtils.i("ContextAwarePersistent", "getRedBookPOIList")
                                persistent.database.getRedBookPoiDao().findPoi(city, district, category)
                            }
                        }
                        // A database hit is put into the memory cache before parsing. The next
                        // call with the same key is then served from memory until its deadLine
                        // passes. The sweep above has already removed rows that expired before
                        // this point.
                        val storedList = storedPoi?.let {
                            cache.put(city + district + category, it)
                            RedBookPoiListCache.parsePoiList(it.poiList).toMutableList()
                        }
                        if (storedList != null) {
                            SceneUtils.i("RedBookPoiListCache", "getPoiList from database")
                            poiListCallback.onPoiListReceived(location, storedList)
                        } else {
                            // Nothing was found locally, so the request goes to the service
                            // client. The result arrives later through RedBookPoiDataCallback,
                            // which forwards to the same poiListCallback.
                            val callback = RedBookPoiDataCallback(location, poiListCallback)
                            StartServiceClient.getInstance().getRedBookPoiData(
                                city,
                                district,
                                category,
                                callback
                            )
                        }
                    }
                    // The flag is written and fired right after the lookup starts, without waiting
                    // for a server result. A null main fact client or DAO skips the update.
                    FactManager.getInstance().getMainFactClient()?.redBookServiceDao
                        ?.let {
                            OntologyUtils.updateDataTypeObject(
                                it.getOrCreateIndividual(),
                                "invisibleTargetUser",
                                true
                            )
                            it.fire()
                        }
                    // Returning here keeps the false branch below from overwriting the flag just
                    // set.
                    return
                }
            }
        }
        // Reached on every path that did not qualify, so the fact is explicitly reset to false
        // rather than left at an earlier value.
        SceneUtils.i("RedBookDataCollector", "is not invisible target user")
        FactManager.getInstance().getMainFactClient()?.redBookServiceDao
            ?.let {
                OntologyUtils.updateDataTypeObject(
                    it.getOrCreateIndividual(),
                    "invisibleTargetUser",
                    false
                )
                it.fire()
            }
    }

    /**
     * Each branch casts its own arguments and returns explicitly. A wrong argument type therefore
     * fails only when that branch runs.
     */
    override fun run() {

        when (this.mType) {
            0 -> {
                // Notifies the local observers of tables invalidated by another instance
                val client = mTarget as MultiInstanceInvalidationClient
                val tables = mFeed as Array<String>
                val tracker = client.invalidationTracker
                // Every notified observer receives this copy rather than the caller's array.
                val tableNames = tables.copyOf()
                synchronized(tracker.observerMap) {
                    // Iterating while holding the map's lock keeps the observer set from changing
                    // mid-loop. Observers marked remote are skipped, so only local observers hear
                    // about tables invalidated elsewhere.
                    tracker.observerMap.forEach { (observer, wrapper) ->
                        if (!observer.isRemote) {
                            wrapper.notifyByTableNames(tableNames)
                        }
                    }
                }
                return
            }

            1 -> {
                mTarget as QueryInterceptorDatabase
                mFeed as String
                // The query callback is never set, so this always fails
                throw NullPointerException()
            }

            2 -> {
                val name = mTarget as String?
                val context = mFeed as Context
                // A null name is ignored rather than passed to deleteSharedPreferences.
                if (name != null) {
                    context.deleteSharedPreferences(name)
                }
                return
            }

            3 -> {
                COUICheckBox.a(mTarget as COUICheckBox, mFeed as Drawable)
                return
            }

            4 -> {
                (mTarget as BaseManager).init(mFeed as Context)
                return
            }

            // mTarget must be a one-argument function. It is called with mFeed, and its return
            // value is discarded.
            5 -> {
                (mTarget as (Any?) -> Any?).invoke(this.mFeed)
                return
            }

            6 -> {
                // The feed is cast to a nullable Individual, so a null individual is passed
                // through as is.
                OntologyUtils.processIndividual(mTarget as String, mFeed as Individual?)
                return
            }

            7 -> {
                val mCarInfo: CarInfo? = mTarget as CarInfo?
                val mCollector: CarLinkDataCollector = mFeed as CarLinkDataCollector

                SceneUtils.i(
                    "CarLinkDataCollector",
                    "currentCarCallback onResult cardInfo companyId=${mCarInfo?.companyId}.  carId=${mCarInfo?.carId}"
                )
                // The status query goes out only when a car and its companyId are present. carId
                // is passed unchecked, and results arrive on the collector's carStatusCallback.
                if (mCarInfo != null && mCarInfo.companyId != null) {
                    // The collector's context holder must hold a Context, because its value is
                    // cast without a check.
                    CarControlCenter.getInstance(mCollector.context.value as Context)
                        .getCarStatus(mCarInfo.companyId, mCarInfo.carId, mCollector.carStatusCallback)
                }
                return
            }

            8 -> {
                AppExitCollector.ExitInfoListener.onAppExit(mTarget as OplusAppExitInfo, mFeed as AppExitCollector)
                return
            }

            9 -> {
                val collector: CurrentLocationDataCollector = (mTarget as CurrentLocationDataCollector)
                val fence: BoundlessLocationFenceState = this.mFeed as BoundlessLocationFenceState
                val locationDao: LocationDao = collector.getMainFactClient().locationDao
                // collector.fence is the last fence accepted for geocoding. Only the else branch
                // further down replaces it.
                val previousFence: BoundlessLocationFenceState? = collector.fence
                // A fence with the same latitude, longitude and timestamp as the last accepted
                // one, with no retry pending, counts as a duplicate. Only address collection
                // restarts, and the ontology is left untouched. The same coordinates with a newer
                // timestamp fall through.
                if (previousFence != null && previousFence.latitude == fence.latitude &&
                    collector.fence?.longitude == fence.longitude && !collector.needRetry
                ) {
                    val lastFence: BoundlessLocationFenceState? = collector.fence
                    if (lastFence != null && lastFence.timestamp == fence.timestamp) {
                        SceneUtils.i("CurrentLocationDataCollector", "Ignore same location")
                        FactCollectorFacade.getInstance().startCollect(FactType.USER_ADDRESS)
                        return
                    }
                }
                val latitude = fence.latitude
                val longitude = fence.longitude
                val timestamp = fence.timestamp
                SceneUtils.i(
                    "LocationDao",
                    "updateCurrentLocation a:${CoordinateFormatter.format(latitude)},o:${CoordinateFormatter.format(longitude)}"
                )
                // CurCoordinate is updated for every non-duplicate fence, even when the move turns
                // out too small to geocode.
                val coordinate: Individual = OntologyUtils.getIndividualByIndividualName("CurCoordinate")
                OntologyUtils.updateDataTypeObject(coordinate, "hasLatitude", latitude)
                OntologyUtils.updateDataTypeObject(coordinate, "hasLongitude", longitude)
                OntologyUtils.updateDataTypeObject(coordinate, "hasTimestamp", timestamp)
                // The previous LocationFact, if there is one, is copied into PreLocation before
                // geocoding can replace currentLocation.
                if (collector.currentLocation != null) {
                    SceneUtils.i("CurrentLocationDataCollector", "updatePreLocation: countryCode: ${collector.currentLocation!!.countryCode}, currencyCode: ${collector.currentLocation!!.currencyCode}")
                    val preLocation: LocationFact? = collector.currentLocation
                    SceneUtils.i("LocationDao", "updatePreLocation " + preLocation.toString())
                    locationDao.updateFact(OntologyUtils.getIndividualByIndividualName("PreLocation"), preLocation)
                }
                // lastUpdateTime is written from this same monotonic clock below, so the interval
                // test compares like with like and is not affected by wall-clock changes.
                val nowTimestamp: Long = SystemClock.elapsedRealtime()
                val lastKnownFence: BoundlessLocationFenceState? = collector.fence
                // The move counts as large enough when there is no earlier fence, or when the
                // distance from it exceeds fireDistance.
                val bFirePlaceChanged: Boolean =
                    lastKnownFence == null || (GeoUtils.calculateDistance(
                        lastKnownFence.latitude,
                        lastKnownFence.longitude,
                        fence.latitude,
                        fence.longitude
                    ) > AppConfigUtil.loadApplicationConfiguration().fireDistance)

                // The wait counts as long enough when more than rgcInternal has passed since the
                // last geocode.
                val bFirePlace: Boolean = nowTimestamp - collector.lastUpdateTime > AppConfigUtil.loadApplicationConfiguration().rgcInternal

                // Geocoding is skipped only when an earlier fence exists, no retry is pending, and
                // either the move or the wait is too small. Example: with fireDistance 500 and
                // rgcInternal 60000, a distance of 700 after 30000 ms is skipped, while the same
                // move after 90000 ms geocodes. A first fence or a pending retry always geocodes.
                if (collector.fence != null && (!bFirePlaceChanged || !bFirePlace) && !collector.needRetry) {
                    SceneUtils.i("CurrentLocationDataCollector", "position variation < fireDistance, ignore it")
                } else {
                    // Fence and time advance only when geocoding runs. Small skipped moves are
                    // therefore measured against the last geocoded point, not the last received
                    // one.
                    collector.fence = fence
                    collector.lastUpdateTime = nowTimestamp
                    collector.geocodeLocation(fence.latitude, fence.longitude, null)
                }
                // Address collection restarts on both paths.
                FactCollectorFacade.getInstance().startCollect(FactType.USER_ADDRESS)
                return
            }

            10 -> {
                checkInvisibleTargetUser()
                return
            }

            11 -> {
                val request: BaiduRequest = mTarget as BaiduRequest
                // The first two floats form the origin pair and the next two the destination, each
                // pair joined with a comma. The array must hold at least four values.
                val flowArray = mFeed as FloatArray
                val origin = "${flowArray[0]},${flowArray[1]}"
                val destination = "${flowArray[2]},${flowArray[3]}"
                // Logs only whether a key is present, never the key itself.
                SceneUtils.i("BaiduRequestTools", "AK set:${!request.ak.isNullOrEmpty()}")
                val requestType: Int? = request.requestType
                // A requestType of exactly 0 selects the directionlite v1 endpoint. Null or any
                // other value selects direction v2. Both use wgs84 coordinates.
                val url: String = if (requestType == null || requestType != 0) {
                    "https://api.map.baidu.com/direction/v2/driving?origin=$origin&destination=$destination&coord_type=wgs84&ak=${request.ak}"
                } else {
                    "https://api.map.baidu.com/directionlite/v1/driving?origin=$origin&destination=$destination&coord_type=wgs84&ak=${request.ak}"
                }
                try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.doOutput = false
                    connection.doInput = true
                    connection.requestMethod = "GET"
                    connection.useCaches = true
                    connection.instanceFollowRedirects = true
                    // Only the connect timeout is set. Reads use the connection's default timeout.
                    connection.connectTimeout = 10000
                    connection.connect()
                    val responseCode = connection.responseCode
                    SceneUtils.i("BaiduRequestTools", "code:$responseCode")
                    if (responseCode == 200) {
                        val inputStream: InputStream = connection.inputStream
                        val reader = BufferedReader(InputStreamReader(inputStream))
                        // Only the first line of the body is read and passed to handleResponse.
                        val result = reader.readLine()
                        reader.close()
                        request.handleResponse(result)
                    } else {
                        val code: Int? = request.requestType
                        // onRequestFailed is a suspend call, so runBlocking holds this worker
                        // thread until it finishes. A non-200 code and an IOException report
                        // failure with the same request type.
                        runBlocking { request.onRequestFailed(code) }
                    }
                    connection.disconnect()
                } catch (e: IOException) {
                    // Failure is reported before the error message is logged.
                    val code: Int? = request.requestType
                    runBlocking { request.onRequestFailed(code) }
                    SceneUtils.e("BaiduRequestTools", "error:${e.message}")
                }
                return
            }

            12 -> {
                KnowledgeManager.runTask(mTarget as KnowledgeManager, mFeed as KnowledgeTask)
                return
            }

            13 -> {
                val installWatcher: AppInstallWatcher = mTarget as AppInstallWatcher
                val pkgList = this.mFeed as List<String>
                // The watcher's collector is created on first use and reused on later runs.
                if (installWatcher.watcher == null) {
                    val watcher = AppInstallDataCollector()
                    installWatcher.watcher = watcher
                }
                val collector: AppInstallDataCollector = installWatcher.watcher!!
                SceneUtils.i("AppInstallDataCollector", "collectSoftwareProfile >>$pkgList")
                val installedApps: List<Pair<String, Long>>? =
                    InstalledAppsProvider.instance.getInstalledAppsInfo(pkgList).body
                // Each returned pair is written twice, as a numeric version and as text for the
                // manual version. A null body skips both writes, but the DAO still fires below.
                if (installedApps != null) {
                    for (app in installedApps) {
                        val dao = collector.getDeviceDao()
                        dao.updateAppVersion(app.first, app.second)
                        dao.updateManualAppVersion(app.first, app.second.toString())
                    }
                }
                collector.getDeviceDao().fire()
                // The fence key value must be a String. It names the fact that the request below
                // registers.
                val requestUrl: String = collector.softwareProfileFenceKey.value as String
                // The package names are copied into a new ArrayList, so the handler does not hold
                // the caller's list.
                val packages = ArrayList<String>()
                packages.addAll(pkgList)
                val handler = InstallHandler(packages, 3)
                val builder = FactRequest.Builder()
                builder.addFact(requestUrl, handler, collector.fenceListener)
                builder.build().execute()
                return
            }

            14 -> {
                val setting: SettingActivity = mTarget as SettingActivity
                val recyclerView = this.mFeed as COUIPercentWidthRecyclerView
                val toolbarHeight = setting.binding!!.toolbar.height
                // Header height is the toolbar height plus two dimension resources. Example: a
                // toolbar of 100 px with dimensions 20 and 30 gives pendingState 150.
                val i = recyclerView.resources.getDimensionPixelSize(2131166436) + toolbarHeight
                setting.pendingState = recyclerView.resources.getDimensionPixelSize(2131166382) + i
                val headerView = View(setting)
                // The invisible header spans the full width (-1 is MATCH_PARENT) and reserves
                // pendingState pixels above the list.
                headerView.layoutParams = AbsListView.LayoutParams(-1, setting.pendingState)
                headerView.visibility = View.INVISIBLE
                setting.rootView = headerView
                // Nested scrolling stays off while the layout manager and adapter are attached,
                // and is switched back on through ViewCompat afterwards.
                recyclerView.isNestedScrollingEnabled = false
                val manager: LinearLayoutManager = CustomLinearLayoutManager(setting)
                // Orientation 1 is LinearLayoutManager.VERTICAL.
                manager.orientation = 1
                recyclerView.layoutManager = manager
                recyclerView.setItemViewCacheSize(100)
                val settingList: List<SettingDataEntity> = SettingUtils.getInstance().allAppSettingData
                // The adapter receives the header view, so rootView has to be assigned before this
                // line.
                recyclerView.adapter = SettingAdapter(setting, settingList, setting.rootView!!)
                ViewCompat.setNestedScrollingEnabled(recyclerView, true)
                val searchBar: COUISearchBar = setting.binding!!.searchBar
                // The text watcher, the editor-action listener and the focus listener are all
                // given the activity, so search input drives this settings screen.
                searchBar.setSearchAnimateType(0)
                searchBar.searchEditText.addTextChangedListener(SearchTextWatcher(setting))
                searchBar.searchEditText.setOnEditorActionListener(SearchEditorActionListener(setting))
                searchBar.searchEditText.onFocusChangeListener = FocusChangeListener(setting, 1)
                return
            }

            else -> {
                // Every code not matched above, including negative ones, lands here. This branch
                // expects a CountDownLatch and a log sink.
                HLogTestUtils.writeLogsToSimpleLog(mTarget as CountDownLatch, mFeed as ISimpleLog)
                return
            }
        }
    }

}
