/*
 * Wraps a Block as a page of fixed-format records. The first 8 bytes are the header, and
 * bindBuffer exposes the rest as a RecordBuffer holding count records. link is the id of the next
 * page in a chain, negative when there is none.
 */
package com.oplus.sdp.recordbuffer;

import com.oplus.sdp.block.Block;
import com.oplus.sdp.buffer.RecordBuffer;
import com.oplus.sdp.page.BasePage;
import com.oplus.sdp.record.RecordFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class RecordBufferPage extends BasePage {
    public RecordBuffer block;
    public final RecordFormat format;
    public final int headerSize = 8;
    public int link;

    public RecordBufferPage(int count, int link, Block pageBlock, RecordFormat format) {
        super(pageBlock);
        this.format = format;
        bindBuffer(pageBlock, count);
        this.link = link;
    }

    // Records start after the header of count and link
    public final void bindBuffer(Block target, int count) {
        // Clearing resets position and limit, so the slice taken at offset 8 spans every remaining
        // byte, e.g. 4088 of a 4096-byte block; the casts call the methods on Buffer.
        ByteBuffer buffer = target.buffer;
        ((Buffer) buffer).clear();
        ((Buffer) buffer).position(this.headerSize);
        this.block = new RecordBuffer(buffer.slice(), this.format, count);
    }

    @Override
    public final String toString() {
        return String.format("RecordBufferPage[id=%d,link=%d]: %s", new Object[]{this.entry.id, Integer.valueOf(this.link), this.block});
    }
}
