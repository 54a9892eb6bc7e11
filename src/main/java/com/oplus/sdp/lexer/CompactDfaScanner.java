/*
 * Splits a character buffer into matches with a table-driven DFA, keeping the longest accepted
 * prefix at each position and then running the action number of that prefix's accepting state.
 * scan() loops over matches: it updates column and atLineStart from the previous match, picks a
 * start state from ZZ_LEXSTATE, and walks the transition tables until no transition exists,
 * refilling from reader when the buffer runs out. reset() must run before scan(); getText() reads
 * the current match. fillBuffer() may compact or replace the shared buffer, so every position
 * cached in a local must be reloaded after it returns.
 */
package com.oplus.sdp.lexer;

import com.oplus.sdp.token.TokenSource;
import java.io.IOException;
import java.io.Reader;

public final class CompactDfaScanner extends AbstractLexer implements TokenSource, CharScanner {
    /**
     * Initial capacity; reset() and fillBuffer() grow the buffer beyond this when needed.
     */
    private static final int ZZ_BUFFERSIZE = 2048;
    /**
     * Start state per lexical state: index 0 is used mid-line, index 1 when atLineStart is true.
     */
    public static final int[] ZZ_LEXSTATE = {0, 1};
    /**
     * scan() reports unmatched input with index 1 and falls back to index 0.
     */
    public static final String[] ZZ_ERROR_MSG = {"", "", ""};
    /**
     * Maps every UTF-16 code unit to a character class, which is the column offset inside a
     * state's row of ZZ_TRANS.
     */
    public static final char[] ZZ_CMAP = unpackCMap("");
    /**
     * Action number per DFA state, read only for the last accepting state of a match.
     */
    public static final int[] ZZ_ACTION = zzUnpackAction();
    /**
     * Base offset of each state's row in ZZ_TRANS.
     */
    public static final int[] ZZ_ROWMAP = zzUnpackRowMap();
    /**
     * Flattened transition table indexed by row base plus character class; -1 means no transition.
     */
    public static final int[] ZZ_TRANS = zzUnpackTrans();
    /**
     * Per-state flags: bit 1 marks an accepting state, bit 8 tells scan() to stop at the first
     * acceptance in that state.
     */
    public static final int[] ZZ_ATTRIBUTE = zzUnpackAttribute();
    /**
     * End (exclusive) of the current match after each step, and therefore where the next match
     * starts.
     */
    public int cursor;
    public char[] buffer;
    public Reader reader;
    public int limit;
    /**
     * Holds the lookahead position across a refill so that fillBuffer() shifts it along with the
     * buffer contents.
     */
    public int markPos;
    public int tokenStart;
    /**
     * Sum of the lengths of all matches since reset(); compaction in fillBuffer() does not change
     * it, so it is the input offset where the current match starts.
     */
    public int column;
    public int state;
    public boolean eof;
    /**
     * Starts true so that the very first match uses the line-start state.
     */
    public boolean atLineStart;

    public CompactDfaScanner() {
        this.cursor = 0;
        this.buffer = new char[ZZ_BUFFERSIZE];
        this.atLineStart = true;
        this.reader = null;
    }

    @Override
    public final void scan() throws IOException {
        // Fields are cached in locals for the inner loop and must be reloaded after any
        // fillBuffer() call.
        int zzAtEOF = this.limit;
        char[] zzBufferL = this.buffer;
        char[] zzCMapL = ZZ_CMAP;
        int[] zzTransL = ZZ_TRANS;
        int[] zzRowMapL = ZZ_ROWMAP;
        int[] zzAttrL = ZZ_ATTRIBUTE;
        while (true) {
            int zzPos = this.cursor;
            // Adds the previous match's length; on the first call cursor and tokenStart are both
            // 0, so nothing is added.
            this.column += zzPos - this.tokenStart;
            // Work out whether the previous token ended at a line terminator.
            if (zzPos > this.tokenStart) {
                char ch = zzBufferL[zzPos - 1];
                // A '\r' starts a line only when no '\n' follows; for "\r\n" the line start is set
                // after the '\n' is matched instead.
                if (ch == '\r') {
                    if (zzPos < zzAtEOF) {
                        this.atLineStart = zzBufferL[zzPos] != '\n';
                    } else if (this.eof) {
                        this.atLineStart = false;
                    } else {
                        // The '\r' is the last buffered char and more input may exist, so refill
                        // to peek at the next char; a trailing '\r' at end of input leaves
                        // atLineStart false.
                        boolean eof = fillBuffer();
                        zzPos = this.cursor;
                        zzAtEOF = this.limit;
                        zzBufferL = this.buffer;
                        if (eof) {
                            this.atLineStart = false;
                        } else {
                            this.atLineStart = zzBufferL[zzPos] != '\n';
                        }
                    }
                } else if (ch == '\n' || ch == 11 || ch == '\f' || ch == 133 || ch == 8232 || ch == 8233) {
                    this.atLineStart = true;
                } else {
                    this.atLineStart = false;
                }
            }
            // An empty previous match skips the block above, so atLineStart keeps its earlier
            // value.
            this.tokenStart = zzPos;
            this.markPos = zzPos;
            if (this.atLineStart) {
                this.state = ZZ_LEXSTATE[1];
            } else {
                this.state = ZZ_LEXSTATE[0];
            }
            // zzMarkedPosL is the end of the longest accepted match, initially empty;
            // zzAcceptState stays -1 until some state accepts.
            int zzCurrentPosL = zzPos;
            int zzMarkedPosL = zzPos;
            int zzAcceptState = -1;
            int zzInput = -1;
            while (true) {
                if (zzCurrentPosL < zzAtEOF) {
                    int zzCurrentPosL2 = zzCurrentPosL + 1;
                    char ch2 = zzBufferL[zzCurrentPosL];
                    zzInput = ch2;
                    zzCurrentPosL = zzCurrentPosL2;
                } else if (!this.eof) {
                    // Positions are parked in fields so fillBuffer() can shift them during
                    // compaction, then read back.
                    this.markPos = zzCurrentPosL;
                    this.cursor = zzMarkedPosL;
                    boolean eof2 = fillBuffer();
                    zzCurrentPosL = this.markPos;
                    zzMarkedPosL = this.cursor;
                    zzBufferL = this.buffer;
                    zzAtEOF = this.limit;
                    if (eof2) {
                        zzInput = -1;
                        break;
                    } else {
                        char ch3 = zzBufferL[zzCurrentPosL];
                        int i = zzCurrentPosL + 1;
                        zzCurrentPosL = i;
                        zzInput = ch3;
                    }
                } else {
                    zzInput = -1;
                    break;
                }
                // Example: a state whose row base is 3 reading a char of class 2 looks up
                // ZZ_TRANS[5].
                int zzNext = zzTransL[zzRowMapL[this.state] + zzCMapL[zzInput]];
                // Dead end: the loop stops and the match falls back to the last accepted position.
                if (zzNext == -1) {
                    break;
                }
                this.state = zzNext;
                int zzAttributes = zzAttrL[zzNext];
                // Remember the longest accepted match so far.
                if ((zzAttributes & 1) == 1) {
                    zzMarkedPosL = zzCurrentPosL;
                    zzAcceptState = zzNext;
                    if ((zzAttributes & 8) == 8) {
                        break;
                    }
                }
            }
            // Roll back to the end of the longest match; chars read beyond it are scanned again in
            // the next iteration.
            this.cursor = zzMarkedPosL;
            // With no accepting state the action is -1, which reaches the default branch.
            int zzAction = zzAcceptState >= 0 ? ZZ_ACTION[zzAcceptState] : zzAcceptState;
            switch (zzAction) {
                case 1:
                    onMatch();
                    emit(0);
                    break;
                case 2:
                    onMatch();
                    break;
                case 3:
                    onMatch();
                    break;
                case 4:
                    onMatch();
                    // column is 0 only when no characters were consumed since reset(), so code 15
                    // is emitted only for a match at the very start of the input.
                    if (this.column == 0) {
                        emit(15);
                        break;
                    } else {
                        break;
                    }
                // Actions 5 to 8 consume the match without calling onMatch() or emitting.
                case 5:
                    break;
                case 6:
                    break;
                case 7:
                    break;
                case 8:
                    break;
                default:
                    // Nothing accepted: if input is exhausted and no refill moved markPos past
                    // tokenStart, scanning ends normally; otherwise an Error is thrown.
                    if (zzInput == -1 && this.tokenStart == this.markPos) {
                        this.eof = true;
                        return;
                    } else {
                        String message;
                        try {
                            message = ZZ_ERROR_MSG[1];
                        } catch (ArrayIndexOutOfBoundsException e) {
                            message = ZZ_ERROR_MSG[0];
                        }
                        throw new Error(message);
                    }
            }
        }
    }

    @Override
    public final String getText() {
        // Valid only until the next fillBuffer(), which can move the buffer contents.
        return new String(this.buffer, this.tokenStart, this.cursor - this.tokenStart);
    }

    @Override
    public final char[] reset() {
        this.reader = null;
        this.atLineStart = true;
        this.tokenStart = 0;
        this.limit = 0;
        this.cursor = 0;
        this.markPos = 0;
        this.column = 0;
        this.eof = true;
        int len = BufferBounds.end(this.source) - BufferBounds.start(this.source);
        this.limit = len;
        while (len > this.buffer.length) {
            this.buffer = new char[this.buffer.length * 2];
        }
        if (len == 0) {
            emit(12);
        }
        return this.buffer;
    }

    /**
     * Returns true at end of input. Moves the chars from tokenStart onward to the front and shifts
     * limit, markPos and cursor by the same amount; for example tokenStart 100 with limit 2048
     * keeps 1948 chars and sets limit to 1948.
     */
    public final boolean fillBuffer() throws IOException {
        if (this.tokenStart > 0) {
            System.arraycopy(this.buffer, this.tokenStart, this.buffer, 0, this.limit - this.tokenStart);
            this.limit -= this.tokenStart;
            this.markPos -= this.tokenStart;
            this.cursor -= this.tokenStart;
            this.tokenStart = 0;
        }
        if (this.markPos >= this.buffer.length) {
            // The buffer is full at markPos, so it is doubled from there, for example 2048 becomes
            // 4096.
            char[] newBuffer = new char[this.markPos * 2];
            System.arraycopy(this.buffer, 0, newBuffer, 0, this.buffer.length);
            this.buffer = newBuffer;
        }
        int numRead = this.reader.read(this.buffer, this.limit, this.buffer.length - this.limit);
        if (numRead > 0) {
            this.limit += numRead;
            return false;
        } else if (numRead != 0) {
            return true;
        } else {
            // A zero-length bulk read is followed by a single-char read so that each call either
            // adds a char or reports end of input.
            int c = this.reader.read();
            if (c == -1) {
                return true;
            }
            this.buffer[this.limit++] = (char) c;
            return false;
        }
    }

    /**
     * Run-length decodes (count, value) char pairs into the map from index 0; the do-while writes
     * each value at least once even for count 0.
     */
    private static char[] unpackCMap(String packed) {
        char[] map = new char[65536];
        int i = 0;
        int j = 0;
        while (i < 14) {
            int count = packed.charAt(i++);
            char value = packed.charAt(i++);
            do {
                map[j++] = value;
                count--;
            } while (count > 0);
        }
        return map;
    }

    private static int[] zzUnpackAction() {
        int[] result = new int[6];
        zzUnpackAction("", 0, result);
        return result;
    }

    /**
     * Same run-length decoding as unpackCMap; returns the index after the last entry written.
     */
    private static int zzUnpackAction(String packed, int offset, int[] result) {
        int i = 0;
        int j = offset;
        while (i < 10) {
            int count = packed.charAt(i++);
            int value = packed.charAt(i++);
            do {
                result[j++] = value;
                count--;
            } while (count > 0);
        }
        return j;
    }

    private static int[] zzUnpackRowMap() {
        int[] result = new int[6];
        zzUnpackRowMap("", 0, result);
        return result;
    }

    private static int zzUnpackRowMap(String packed, int offset, int[] result) {
        int i = 0;
        int j = offset;
        while (i < 12) {
            int high = packed.charAt(i++) << 16;
            result[j++] = high | packed.charAt(i++);
        }
        return j;
    }

    private static int[] zzUnpackTrans() {
        int[] result = new int[9];
        zzUnpackTrans("", 0, result);
        return result;
    }

    /**
     * Each decoded value is reduced by 1, so a packed 0 becomes the -1 no-transition marker that
     * scan() checks.
     */
    private static int zzUnpackTrans(String packed, int offset, int[] result) {
        int i = 0;
        int j = offset;
        while (i < 14) {
            int count = packed.charAt(i++);
            int value = packed.charAt(i++) - 1;
            do {
                result[j++] = value;
                count--;
            } while (count > 0);
        }
        return j;
    }

    private static int[] zzUnpackAttribute() {
        int[] result = new int[6];
        zzUnpackAttribute("", 0, result);
        return result;
    }

    private static int zzUnpackAttribute(String packed, int offset, int[] result) {
        int i = 0;
        int j = offset;
        while (i < 4) {
            int count = packed.charAt(i++);
            int value = packed.charAt(i++);
            do {
                result[j++] = value;
                count--;
            } while (count > 0);
        }
        return j;
    }
}
