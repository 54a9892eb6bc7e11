/*
 * Supplies hardcoded config bytes read from a named file in the app's assets.
 */
package com.heytap.nearx.tangramconfig

import android.content.Context
import com.heytap.nearx.tangramconfig.api.IHardcodeSources
import java.io.IOException

/**
 * assets目录下文件作为硬编码配置
 */
internal class AssetHardcodeSources(private val context: Context,
                                    private val asset: String) : IHardcodeSources {
    
    /**
     * Loads the whole asset into memory; open or read failures throw IOException.
     */
    @Throws(IOException::class)
    override fun sourceBytes(): ByteArray {
        val open = context.assets.open(asset)
        val readBytes = open.readBytes()
        open.close()
        return readBytes
    }
    
}
