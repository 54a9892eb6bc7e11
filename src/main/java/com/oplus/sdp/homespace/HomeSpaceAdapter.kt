package com.oplus.sdp.homespace

import com.oplus.metis.v2.fact.MainFactClient
import com.oplus.sdp.adapter.BaseEventAdapter
import com.oplus.sdp.dao2.HomeSpaceDao
import com.oplus.sdp.fact.FactData
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.model.HomeSpaceFact

/**
 * Fact input adapter of home space inputs: isLoginOrShared and isTargetCustomer are written on the
 * home space service individual through HomeSpaceDao (a flag the input leaves out keeps its stored
 * value), and the rules fire. It is registered at service start through AdapterRegistry; no event
 * code of its own is known, so FactInputWatcher hands it no inputs yet.
 */
object HomeSpaceAdapter : BaseEventAdapter() {
    private const val TAG = "HomeSpaceAdapter"

    override fun getAllEvents(): List<Int> = emptyList()

    override fun onEventStateChanged(factData: FactData?) {
        val params = factData?.mOuterEvent?.mParams
        if (params == null) {
            SceneUtils.queryMetisStatus(TAG, "factData or params is null")
            return
        }
        try {
            val fact = HomeSpaceFact()
            fact.isLoginOrShared = params["isLoginOrShared"]?.asBoolean
            fact.isTargetCustomer = params["isTargetCustomer"]?.asBoolean
            val dao = MainFactClient.getInstance().homeSpacesServiceDao
            dao.updateFact(HomeSpaceDao.IndividualHolder.individual, fact)
            dao.fire()
        } catch (e: RuntimeException) {
            SceneUtils.updateMetisValue(TAG, "onFailure: " + e.message)
        }
    }
}
