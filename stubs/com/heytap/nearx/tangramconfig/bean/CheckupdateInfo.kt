package com.heytap.nearx.tangramconfig.bean

/**
 * Stand-in for the cloud config SDK's progress of a config update check; the app only hands it on
 * to update listeners (nothing here makes one).
 */
class CheckupdateInfo
