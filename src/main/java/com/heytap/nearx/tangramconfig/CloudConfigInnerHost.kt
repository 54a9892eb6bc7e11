/*
 * Supplies the host that configuration updates are fetched from, chosen by country or region code.
 * onAttach must run first: it stores the controller that getConfigUpdateUrl needs and registers a
 * bundled hardcoded config file as a source. getConfigUpdateUrl resolves the country code. When
 * networking is allowed and connected, it recomputes the host through getCDNHost if the country
 * changed, the cached host is not a valid URL, or the last DNS check failed. getCDNHost derives a
 * per-country subdomain, checks that it resolves, and otherwise falls back to a CN or SEA default
 * host; debuggable builds always use one fixed host.
 */
package com.heytap.nearx.tangramconfig

import android.net.Uri
import com.heytap.nearx.tangramconfig.api.AreaCode
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.IHardcodeSources
import com.heytap.nearx.tangramconfig.env.AreaEnv
import com.heytap.nearx.tangramconfig.impl.CountryCodeHandler
import com.heytap.nearx.tangramconfig.stat.Const
import com.oplus.sdp.crypto.Logger2 as LogUtils
import com.heytap.nearx.tangramconfig.util.isConnectNet
import com.oplus.sdp.r9.b
import com.oplus.sdp.s9.TestHardcodeAnchor
import java.io.InputStream
import java.net.InetAddress

class CloudConfigInnerHost : AreaHost {

  val configId: String = CONFIG_HOST

  private var cloudConfigCtrl: TangramConfigCtrl? = null

  /**
   * Set by getCDNHost; while it is true, the next getConfigUpdateUrl call recomputes the host.
   */
  @Volatile
  private var isHostAvailableFlag = false

  @Volatile
  private var currentCountryCode: String = ""

  @Volatile
  private var currentHost: String = ""

  /**
   * Example: if the configured host is conf.example.com and the code is IN, the subdomain conf
   * does not contain cn, so the candidate becomes conf-in.example.com. For CN or OC the CN host is
   * used instead. An empty code or empty host gives an empty string.
   */
  private fun getCDNHost(countryCode: String, ctrl: TangramConfigCtrl): String {
    val config = when {
      countryCode == DEFAULT_ENTITY_CN.countryCode -> CONFIG_GN_HOST
      countryCode.uppercase() == "OC" -> CONFIG_GN_HOST
      else -> configId
    }
    if (config.isNullOrEmpty() || countryCode.isNullOrEmpty()) return ""
    var result = ""
    val realHost = try {
      var temp = config
      val subDomain = temp.split('.')[0]
      temp = if (ctrl.debuggable()) {
        /** 测试环境下只能使用固定的 HOST */
        "https://config.example"
      } else if (!subDomain.contains("CN".lowercase())) {
        temp.replace(subDomain, "$subDomain-${countryCode.lowercase()}")
      } else {
        temp
      }
      result =  temp
      ctrl.logger.a(
        "DynamicAreaHost",
        "根据国家或地区，当前使用的域名是  $temp   ",
        null
      )
      // true 表示域名解析失败，改用默认域名
      isHostAvailableFlag = !isHostAvailable(temp)
      if (isHostAvailableFlag) {
        if (countryCode == DEFAULT_ENTITY_CN.countryCode || countryCode.uppercase() == "OC") {
          if (ctrl.debuggable()) {
            "https://config.example"
          } else DEFAULT_ENTITY_CN.host
        } else DEFAULT_ENTITY_SEA.host
      } else {
        httpsUri(temp)
      }
    } catch (e: Exception) {
      ctrl.logger.d(
        "DynamicAreaHost",
        "获取CDN域名出现错误  $e"
      )
      result
    }
    ctrl.logger.a(
      "DynamicAreaHost",
      "域名连通性判断完成，最终使用域名为  $realHost",
      null
    )
    return realHost
  }

  private fun getHardcodeResource(test: Boolean, logger: b): InputStream? {
    val fileName = HARDCODE_ + configId
    return if (!test) {
      val clazz = DynamicAreaHost::class.java.classLoader
      clazz?.getResourceAsStream(fileName)
    } else {
      try {
        TestHardcodeAnchor::class.java.classLoader.getResourceAsStream(fileName + "_test")
      } catch (e: Exception) {
        logger.i(
          "DynamicAreaHost",
          "无可用hardcode 配置:$fileName, $e",
          null
        )
        null
      }
    }
  }

  private fun httpsUri(host: String) = if (!host.startsWith("http")) "https://$host" else host

  /**
   * Any lookup failure counts as no addresses, so the result is false rather than an exception.
   */
  private fun isHostAvailable(host: String): Boolean {
    LogUtils.i("DynamicAreaHost", " 当前正在检查的host is  $host ")
    val addresses = try {
      InetAddress.getAllByName(host)
    } catch (e: Exception) {
      arrayOf<InetAddress>()
    }
    return addresses.isNotEmpty()
  }

  override fun getConfigUpdateUrl(): String {
    // Before onAttach the controller is null, and the initial empty host is returned.
    cloudConfigCtrl?.apply {
      val savedRegionCode = regionCode()
      val countryCode = savedRegionCode.let {
        if (!it.isNullOrEmpty()) it else CountryCodeHandler.getCountryCode(context, logger)
      }
      val loadState = context.isConnectNet()
      if (isNetworkAvailable && loadState && (countryCode != currentCountryCode ||
            !Const.URL_REGEX.matches(currentHost) || isHostAvailableFlag)
      ) {
        currentCountryCode = countryCode
        currentHost = getCDNHost(countryCode, this)
      }
      // The resolved code is stored only when no region code was saved, so later calls reuse it.
      if (savedRegionCode.isNullOrEmpty()) {
        updateRegionCode(countryCode)
        val region = regionCode()
        cloudConfigCtrl?.logger?.a(
          "DynamicAreaHost",
          "获取当前CDN域名为$currentHost" +
            "  更新请求配置地区参数" + region + ' ',
          null
        )
      }
      cloudConfigCtrl?.logger?.a(
        "DynamicAreaHost",
        buildString {
          append(" 获取当前CDN域名为")
          append(currentHost)
          append("  当前国家或地区为")
          append(countryCode)
          append("    联网开关为")
          append(isNetworkAvailable)
          append("  网络状况为 ")
          append(loadState)
        },
        null
      )
      if (debuggable()) {
        /** 测试环境下只能使用固定的 HOST */
        currentHost = "https://config.example"
        cloudConfigCtrl?.logger?.f(
          "DynamicAreaHost",
          "由于是测试环境最终还是使用host :  $currentHost   ",
          null
        )
      }
    }
    return currentHost
  }

  override fun onAttach(cloudConfig: TangramConfigCtrl) {
    val logger = cloudConfig.logger
    this.cloudConfigCtrl = cloudConfig
    val regionCode = cloudConfig.regionCode()
    val resource = getHardcodeResource(cloudConfig.debuggable(), logger)
    if (resource != null) {
      // The bytes are read once here and the stream is closed, so the registered source returns
      // the same array on every call.
      val bytes = resource.readBytes()
      cloudConfig.appendHardcodeSource(object : IHardcodeSources {
        override fun sourceBytes(): ByteArray {
          logger.a("DynamicAreaHost", ">>>>> 复制内置域名服务[$configId] <<<<<<", null)
          return bytes
        }
      })
      resource.close()
    }
    logger.a(
      "DynamicAreaHost",
      ">>>>> 初始化域名服务，默认国家或地区码为： $regionCode<",
      null
    )
  }

  companion object {
    private const val HARDCODE_ = "hardcode_"
    private val DEFAULT_ENTITY_CN = AreaHostEntity(countryCode = "CN", host = AreaCode.CN.host())
    private val DEFAULT_ENTITY_SEA = AreaHostEntity(countryCode = "SEA", host = AreaCode.SEA.host())
    /**
     * This is the host part of the area config URL, or empty; when it is empty, getCDNHost returns
     * an empty string for codes other than CN and OC.
     */
    private val CONFIG_HOST = Uri.parse(
      AreaEnv.configUrl("")
    ).host ?: ""
    private val CONFIG_GN_HOST = Uri.parse(
      AreaEnv.cnUrl()
    ).host ?: DEFAULT_ENTITY_CN.host
  }
}
