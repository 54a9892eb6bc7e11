/*
 * Iterates records across a chain of record pages, starting where find places lowerBound and
 * stopping before the first record at or above upperBound. A null bound leaves that end open.
 * hasNext reads one record ahead into current, and next hands it out and clears it. Pages are
 * loaded through the manager's factory and handed back with addFact once left. close also
 * unregisters the iterator from the block manager, and it runs by itself when the range or the
 * chain runs out.
 */
package com.oplus.sdp.recordbuffer;

import com.oplus.sdp.block.BlockConverter;
import com.oplus.sdp.block.BlockManager;
import com.oplus.sdp.buffer.RecordBuffer;
import org.apache.jena.atlas.lib.Closeable;
import com.oplus.sdp.record.Record;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.jena.tdb.base.StorageException;

public final class RecordRangeIterator implements Iterator, Closeable {
    public final RecordBufferManager manager;
    public int index = 0;
    public final Record upperBound;
    public RecordBufferPage page = null;
    public Record current = null;

    public RecordRangeIterator(int blockId, Record lowerBound, Record upperBound, RecordBufferManager manager) {
        this.manager = manager;
        this.upperBound = upperBound;
        // With both bounds set and upperBound not above lowerBound, nothing is registered or
        // loaded; page stays null, so hasNext returns false at once.
        if (upperBound == null || lowerBound == null || Record.compare(upperBound, lowerBound) > 0) {
            ((BlockManager) manager.model).registerIterator(this);
            RecordBufferPage firstPage = (RecordBufferPage) ((BlockConverter) manager.reasoner).fromBlock(((BlockManager) manager.model).getBlock(blockId));
            this.page = firstPage;
            RecordBuffer records = firstPage.block;
            // An empty first page closes the iterator at once, handing the page back.
            if (records.count == 0) {
                close();
                return;
            }
            if (lowerBound != null) {
                // A negative result encodes the insertion point
                int position = records.find(lowerBound);
                this.index = position;
                if (position < 0) {
                    // Example: find returning -3 means the bound belongs at index 2, so iteration
                    // starts there.
                    this.index = -(position + 1);
                }
            }
        }
    }

    @Override
    public final void close() {
        RecordBufferPage recordBufferPage = this.page;
        if (recordBufferPage != null) {
            this.manager.addFact(recordBufferPage);
        }
        this.page = null;
        // After close, page and current are null, so hasNext returns false.
        this.index = -99;
        this.current = null;
        ((BlockManager) this.manager.model).unregisterIterator(this);
    }

    @Override
    public final boolean hasNext() {
        if (this.current != null) {
            return true;
        }
        if (this.page == null) {
            return false;
        }
        while (true) {
            int position = this.index;
            RecordBufferPage recordBufferPage = this.page;
            RecordBuffer records = recordBufferPage.block;
            if (position < records.count) {
                Record record = records.get(position);
                this.current = record;
                this.index++;
                Record bound = this.upperBound;
                // The upper bound is exclusive: a record equal to it ends iteration and closes the
                // iterator.
                if (bound == null || Record.compare(record, bound) < 0) {
                    // With no upper bound, a null record from get ends iteration.
                    if (this.current == null) {
                        close();
                        return false;
                    }
                    return true;
                }
                close();
                return false;
            }
            // Current block exhausted: follow the link to the next one
            int nextId = recordBufferPage.link;
            if (nextId < 0) {
                close();
                return false;
            }
            // The finished page is handed back before the next one is loaded.
            this.manager.addFact(recordBufferPage);
            RecordBufferManager recordBufferManager = this.manager;
            RecordBufferPage nextPage = (RecordBufferPage) ((BlockConverter) recordBufferManager.reasoner).fromBlock(((BlockManager) recordBufferManager.model).getBlock(nextId));
            Record high = this.page.block.getHigh();
            Record low = nextPage.block.getLow();
            // Adjacent pages must be strictly increasing: the old page's last record must compare
            // below the new page's first, or StorageException is thrown.
            if (Record.compare(high, low) >= 0) {
                throw new StorageException("RecordRangeIterator: records not strictly increasing: " + high + " // " + low);
            }
            this.page = nextPage;
            // The loop then reads from the new page, following further links whenever a page has
            // no records left.
            this.index = 0;
        }
    }

    @Override
    public final Object next() {
        // Calls hasNext itself, so it works without a prior hasNext; an exhausted range raises
        // NoSuchElementException.
        if (hasNext()) {
            Record record = this.current;
            this.current = null;
            return record;
        }
        throw new NoSuchElementException();
    }
}
