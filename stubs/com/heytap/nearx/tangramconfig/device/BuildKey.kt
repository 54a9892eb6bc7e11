package com.heytap.nearx.tangramconfig.device

/**
 * Stand-in for the HeyTap cloud config SDK's BuildKey: the key a controller is kept under.
 */
class BuildKey
