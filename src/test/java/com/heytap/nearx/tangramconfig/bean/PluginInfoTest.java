package com.heytap.nearx.tangramconfig.bean;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** A plugin record read from the cloud keeps the fields this version does not know when written back. */
public class PluginInfoTest {

    @Test
    public void unknownFieldsSurviveDecodeAndEncode() throws Exception {
        // pluginName "a" (tag 1), an unknown varint 5 (tag 9), size 7 (tag 3)
        byte[] wire = {0x0A, 0x01, 'a', 0x48, 0x05, 0x18, 0x07};
        PluginInfo info = PluginInfo.ADAPTER.decode(wire);
        assertEquals("a", info.getPluginName());
        assertEquals(Long.valueOf(7), info.getSize());

        byte[] written = PluginInfo.ADAPTER.encode(info);
        assertArrayEquals(new byte[]{0x0A, 0x01, 'a', 0x18, 0x07, 0x48, 0x05}, written);
        assertEquals(written.length, PluginInfo.ADAPTER.encodedSize(info));
    }
}
