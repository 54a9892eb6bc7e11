/*
 * Holds one plugin's name, md5, size and file path as a protobuf message and converts it to and
 * from the wire format. The companion ADAPTER does all the byte work. encode writes tags 1 to 4 in
 * order, then any kept unknown bytes. encodedSize adds up the same pieces, and decode rebuilds an
 * instance through the constructor. Instances are immutable and have no builder, so copy is the
 * way to derive a changed one, and unknown fields read during decode are carried along and written
 * back on encode.
 */
package com.heytap.nearx.tangramconfig.bean

import com.heytap.nearx.protobuff.wire.Message
import com.heytap.nearx.protobuff.wire.ProtoAdapter
import com.heytap.nearx.protobuff.wire.WireField
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

//插件信息
class PluginInfo(
    @field:WireField(
        tag = 1,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val pluginName: String? = null,//插件名
    @field:WireField(
        tag = 2,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val md5: String? = null,//md5
    @field:WireField(
        tag = 3,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#UINT64"
    )
    val size: Long? = null,//插件大小
    @field:WireField(
        tag = 4,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val path: String? = null,//插件文件路径
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PluginInfo, Nothing>(ADAPTER, unknownFields) {

    /**
     * The builder type is Nothing, so no builder can exist and calling this always throws; use
     * copy instead.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PluginInfo) return false
        // Unknown bytes count toward equality, so two messages with the same four fields but
        // different kept unknown fields are not equal.
        return unknownFields() == other.unknownFields()
                && pluginName == other.pluginName
                && md5 == other.md5
                && size == other.size
                && path == other.path
    }

    override fun hashCode(): Int {
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed.
        // Unknown fields are left out, which still keeps equal objects at equal hashes. If all
        // four fields are null the hash is 0, so it is recomputed on every call.
        var result = hashCode
        if (result != 0) return result
        result = pluginName?.hashCode() ?: 0
        result = result * 37 + (md5?.hashCode() ?: 0)
        result = result * 37 + (size?.hashCode() ?: 0)
        result = result * 37 + (path?.hashCode() ?: 0)
        hashCode = result
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only non-null fields appear: pluginName "a" and size 3 give PluginInfo{pluginName=a,
        // size=3}, and all null gives PluginInfo{}.
        if (pluginName != null) result += """pluginName=$pluginName"""
        if (md5 != null) result += """md5=$md5"""
        if (size != null) result += """size=$size"""
        if (path != null) result += """path=$path"""
        return result.joinToString(prefix = "PluginInfo{", separator = ", ", postfix = "}")
    }


    fun copy(
        pluginName: String? = this.pluginName,
        md5: String? = this.md5,
        size: Long? = this.size,
        path: String? = this.path,
        unknownFields: ByteString = this.unknownFields()
    ): PluginInfo =
        PluginInfo(pluginName, md5, size, path, unknownFields)


    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PluginInfo> = object :
            ProtoAdapter<PluginInfo>(
                FieldEncoding.LENGTH_DELIMITED,
                javaClass
            ) {
            // Must add up exactly what encode writes, field by field plus the unknown bytes, or
            // any length prefix written around this message would be wrong.
            override fun encodedSize(value: PluginInfo): Int = STRING.encodedSizeWithTag(
                1,
                value.pluginName
            ) + STRING.encodedSizeWithTag(2, value.md5) + UINT64.encodedSizeWithTag(
                3,
                value.size
            ) + STRING.encodedSizeWithTag(4, value.path) + value.unknownFields().size

            override fun encode(writer: ProtoWriter, value: PluginInfo) {
                STRING.encodeWithTag(writer, 1, value.pluginName)
                STRING.encodeWithTag(writer, 2, value.md5)
                UINT64.encodeWithTag(writer, 3, value.size)
                STRING.encodeWithTag(writer, 4, value.path)
                writer.writeBytes(value.unknownFields())
            }

            override fun decode(reader: ProtoReader): PluginInfo {
                var pluginName: String? = null
                var md5: String? = null
                var size: Long? = null
                var path: String? = null
                // Fields whose tag never appears stay null, and a repeated tag overwrites the
                // earlier value, so the last one read wins. Any other tag is read as unknown, and
                // those bytes are what forEachTag returns.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> pluginName = STRING.decode(reader)
                        2 -> md5 = STRING.decode(reader)
                        3 -> size = UINT64.decode(reader)
                        4 -> path = STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PluginInfo(
                    pluginName = pluginName,
                    md5 = md5,
                    size = size,
                    path = path,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped; all four declared fields are kept as they are.
            override fun redact(value: PluginInfo): PluginInfo = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
