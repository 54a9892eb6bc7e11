package com.heytap.nearx.tangramconfig.bean

import com.heytap.nearx.protobuff.wire.ProtoAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter

/**
 * Stand-in for the HeyTap cloud config SDK's TapManifest message: the plugins a plugin config
 * holds (field 1, repeated PluginInfo). Other fields are skipped.
 */
class TapManifest(val pluginList: List<PluginInfo> = emptyList()) {

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TapManifest> = object : ProtoAdapter<TapManifest>(FieldEncoding.LENGTH_DELIMITED, TapManifest::class.java) {
            override fun encodedSize(value: TapManifest): Int =
                value.pluginList.sumOf { PluginInfo.ADAPTER.encodedSizeWithTag(1, it) }

            override fun encode(writer: ProtoWriter, value: TapManifest) {
                value.pluginList.forEach { PluginInfo.ADAPTER.encodeWithTag(writer, 1, it) }
            }

            override fun decode(reader: ProtoReader): TapManifest {
                val plugins = mutableListOf<PluginInfo>()
                reader.forEachTag { tag ->
                    if (tag == 1) plugins += PluginInfo.ADAPTER.decode(reader.readBytes().toByteArray())
                    else reader.readUnknownField(tag)
                }
                return TapManifest(plugins)
            }
        }
    }
}
