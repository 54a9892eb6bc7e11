/*
 * Manages record pages stored in blocks. RecordBufferFactory converts between a raw Block and a
 * RecordBufferPage by reading and writing an 8-byte header holding the record count and the
 * next-block link. The manager passes the block manager to FactCom and installs the factory as its
 * reasoner, which RecordRangeIterator uses to turn block ids into pages.
 */
package com.oplus.sdp.recordbuffer;

import com.oplus.sdp.block.Block;
import com.oplus.sdp.block.BlockConverter;
import com.oplus.sdp.block.BlockManager;
import com.oplus.sdp.block.BlockType;
import com.oplus.sdp.fact.FactCom;
import com.oplus.sdp.page.Page;
import com.oplus.sdp.record.RecordFormat;

import java.nio.ByteBuffer;

import org.apache.jena.tdb.base.record.RecordException;

public final class RecordBufferManager extends FactCom {

    public static final class RecordBufferFactory implements BlockConverter {
        public RecordFormat format;

        public RecordBufferFactory(RecordFormat format) {
            this.format = format;
        }

        // Header: record count at offset 0, link to the next block at offset 4
        @Override
        public final Page fromBlock(Block entry) {
            RecordBufferPage recordBufferPage;
            // Locks the block because building the page also resets and repositions its shared
            // buffer.
            synchronized (entry) {
                RecordFormat recordFormat = this.format;
                recordBufferPage = new RecordBufferPage(entry.buffer.getInt(0), entry.buffer.getInt(4), entry, recordFormat);
            }
            return recordBufferPage;
        }

        @Override
        public final Block toBlock(Page page) {
            RecordBufferPage recordBufferPage = (RecordBufferPage) page;
            ByteBuffer buffer = recordBufferPage.entry.buffer;
            // The page's count and link reach the block's header only through this call.
            buffer.putInt(0, recordBufferPage.block.count);
            buffer.putInt(4, recordBufferPage.link);
            return recordBufferPage.entry;
        }

        @Override
        public final RecordBufferPage create(Block block, BlockType type) {
            if (type == BlockType.RECORD_BLOCK) {
                // A new page starts empty with link -1, which RecordRangeIterator reads as the end
                // of the chain.
                return new RecordBufferPage(0, -1, block, this.format);
            }
            throw new RecordException("Not RECORD_BLOCK: " + type);
        }
    }

    public RecordBufferManager(RecordFormat format, BlockManager blockManager) {
        super(null, blockManager);
        this.reasoner = new RecordBufferFactory(format);
    }
}
