package com.oplus.sdp.lexer;

import com.oplus.sdp.token.TokenSource;
import java.io.IOException;
import java.io.Reader;

/**
 * Table-driven (DFA) lexer engine.
 * <p>
 * Extends {@link AbstractLexer} with the {@code scan()} method implementing
 * the table-driven DFA, and {@code fillBuffer()} for stream-based reading.
 */
public final class TableLexer extends AbstractLexer implements TokenSource, CharScanner {

    /**
     * Start state for normal scanning (index 0) and for the beginning of a line (index 1).
     */
    public static final int[] startStates = {0, 1};


    /**
     * Maps character codes (0..65535) to character class numbers.
     */
    public static final char[] charClasses = new char[65536];

    static {
        final String ZZ_CMAP_PACKED = "";

        int i = 0, j = 0;
        while (i < 90) {
            int count = ZZ_CMAP_PACKED.charAt(i++);
            char value = ZZ_CMAP_PACKED.charAt(i++);
            do {
                charClasses[j++] = value;
            } while (--count > 0);
        }
    }

    // -------------------------------------------------------------------
    // Transition table: actions
    // -------------------------------------------------------------------

    /**
     * Maps each DFA state to its rule action number.
     */
    public static final int[] actions = new int[25];

    static {
        final String ZZ_ACTION_PACKED = "";
        int i = 0, j = 0;
        while (i < 42) {
            int count = ZZ_ACTION_PACKED.charAt(i++);
            int value = ZZ_ACTION_PACKED.charAt(i++);
            do {
                actions[j++] = value;
            } while (--count > 0);
        }
    }

    // -------------------------------------------------------------------
    // Transition table: row offsets (packed high<<16 | low)
    // -------------------------------------------------------------------

    public static final int[] stateRowOffsets = new int[25];

    static {
        final String ZZ_ROWMAP_PACKED = "";
        int i = 0, j = 0;
        while (i < 50) {
            int high = ZZ_ROWMAP_PACKED.charAt(i++) << 16;
            stateRowOffsets[j++] = high | ZZ_ROWMAP_PACKED.charAt(i++);
        }
    }

    // -------------------------------------------------------------------
    // Transition table
    // -------------------------------------------------------------------

    public static final int[] transitionTable = new int[162];

    static {
        final String ZZ_TRANS_PACKED = "";

        int i = 0, j = 0;
        // Run-length pairs; stored values are offset by one
        while (i < 98) {
            int count = ZZ_TRANS_PACKED.charAt(i++);
            int value = ZZ_TRANS_PACKED.charAt(i++);
            --value;
            do {
                transitionTable[j++] = value;
            } while (--count > 0);
        }
    }

    // -------------------------------------------------------------------
    // Error messages
    // -------------------------------------------------------------------

    public static final String[] errorMessages = {"", "",
            ""};

    // -------------------------------------------------------------------
    // State flags
    // -------------------------------------------------------------------

    public static final int[] stateFlags = new int[25];

    static {
        final String ZZ_ATTRIBUTE_PACKED = "";
        int i = 0, j = 0;
        while (i < 18) {
            int count = ZZ_ATTRIBUTE_PACKED.charAt(i++);
            int value = ZZ_ATTRIBUTE_PACKED.charAt(i++);
            do {
                stateFlags[j++] = value;
            } while (--count > 0);
        }
    }

    // -------------------------------------------------------------------
    // Instance fields
    // -------------------------------------------------------------------

    public char[] buffer = new char[2048];

    /* --- Buffer management --- */
    public int cursor;         // end of the last match
    public int markerPos;      // current scan position
    public int tokenStart;     // position where current token starts
    /**
     * The current DFA state.
     */
    public int state;
    public int column;
    /**
     * The number of characters currently in the buffer
     */
    public int bufferEnd;
    /**
     * True once the end of the input has been reached
     */
    public boolean atEof;

    /* --- Column tracking --- */
    public int indentColumn;
    public boolean atLineStart = true;

    /**
     * The input reader; cleared by {@code initBuffer()}
     */
    public Reader reader = null;

    @Override
    public final void scan() throws IOException {
        int zzEndRead = bufferEnd;
        char[] zzBufferL = buffer;
        char[] zzCMapL = charClasses;
        int[] zzTransL = transitionTable;
        int[] zzRowMapL = stateRowOffsets;
        int[] zzAttrL = stateFlags;

        while (true) {
            int zzCurrentPos = cursor;

            // line tracking: did the previous token end a line?
            column += zzCurrentPos - tokenStart;
            if (zzCurrentPos > tokenStart) {
                switch (zzBufferL[zzCurrentPos - 1]) {
                    case '\n':
                    case '\u000B':
                    case '\u000C':
                    case '\u0085':
                    case '\u2028':
                    case '\u2029':
                        atLineStart = true;
                        break;
                    case '\r':
                        if (zzCurrentPos < zzEndRead)
                            atLineStart = (zzBufferL[zzCurrentPos] != '\n');
                        else if (atEof)
                            atLineStart = false;
                        else {
                            boolean eof = fillBuffer();
                            zzCurrentPos = cursor;
                            zzEndRead = bufferEnd;
                            zzBufferL = buffer;
                            if (eof)
                                atLineStart = false;
                            else
                                atLineStart = (zzBufferL[zzCurrentPos] != '\n');
                        }
                        break;
                    default:
                        atLineStart = false;
                        break;
                }
            }

            tokenStart = zzCurrentPos;
            markerPos = zzCurrentPos;

            // Start in the line-start state at the beginning of a new line;
            // otherwise in the normal state.
            if (atLineStart)
                state = startStates[1];
            else
                state = startStates[0];

            int zzMarkedPos = zzCurrentPos;
            int zzAction = -1;
            int zzInput;

            while (true) {
                int zzNextPos;
                if (zzCurrentPos < zzEndRead) {
                    // get regular character
                    zzNextPos = zzCurrentPos + 1;
                    zzInput = zzBufferL[zzCurrentPos];
                } else {
                    if (atEof) {
                        zzInput = -1;
                        break;
                    }
                    // get another buffer
                    markerPos = zzCurrentPos;
                    cursor = zzMarkedPos;
                    boolean eof = fillBuffer();
                    zzCurrentPos = markerPos;
                    zzMarkedPos = cursor;
                    zzBufferL = buffer;
                    zzEndRead = bufferEnd;
                    if (eof) {
                        zzInput = -1;
                        break;
                    }
                    zzInput = zzBufferL[zzCurrentPos];
                    zzNextPos = zzCurrentPos + 1;
                }
                int zzNext = zzTransL[zzRowMapL[state] + zzCMapL[zzInput]];
                if (zzNext == -1)
                    break;
                state = zzNext;

                int zzAttributes = zzAttrL[zzNext];
                if ((zzAttributes & 1) == 1) {
                    zzAction = zzNext;
                    zzMarkedPos = zzNextPos;
                    if ((zzAttributes & 8) == 8)
                        break;
                }
                zzCurrentPos = zzNextPos;
            }

            // store back cached position
            cursor = zzMarkedPos;

            zzAction = (zzAction < 0) ? -1 : actions[zzAction];

            switch (zzAction) {

                case 1: {
                    beginAction();
                    emit(0);
                }
                case 20:
                    break;
                case 2: {
                    beginAction();
                    emit(36);
                }
                case 21:
                    break;
                case 3: {
                    beginAction();
                }
                case 22:
                    break;
                case 4: {
                    beginAction();
                }
                case 23:
                    break;
                case 5: {
                    beginAction();
                    emit(30);
                }
                case 24:
                    break;
                case 6: {
                    beginAction();

                    if (column == indentColumn)
                        emit(18);
                    else
                        emit(17);
                }
                case 25:
                    break;
                case 7: {
                    beginAction();
                    emit(5);
                    emit(19);
                }
                case 26:
                    break;
                case 8: {
                    beginAction();
                    emit(6);
                    emit(5);
                }
                case 27:
                    break;
                case 9: {
                    beginAction();
                    emit(5);
                }
                case 28:
                    break;
                case 10: {
                    beginAction();
                    emit(7);
                    emit(5);
                }
                case 29:
                    break;
                case 11: {
                    beginAction();
                    emit(4);
                }
                case 30:
                    break;
                case 12: {
                    beginAction();
                    emit(32);
                    endStatement();
                }
                case 31:
                    break;
                case 13: {
                    beginAction();
                    endStatement();
                }
                case 32:
                    break;
                case 14: {
                    beginAction();
                    emit(18);
                }
                case 33:
                    break;
                case 15: {
                    beginAction();
                    emit(18);
                }
                case 34:
                    break;
                case 16: {
                    beginAction();
                    enterNested();
                }
                case 35:
                    break;
                case 17: {
                    beginAction();
                    emit(24);
                }
                case 36:
                    break;
                case 18: {
                    beginAction();
                    emit(23);
                }
                case 37:
                    break;
                case 19: {
                    beginAction();
                    emit(24);
                    emit(1);
                }
                case 38:
                    break;
                default:
                    if (zzInput == -1 && tokenStart == markerPos) {
                        atEof = true;
                        return;
                    }
                    // no rule matched
                    String message;
                    try {
                        message = errorMessages[1];
                    } catch (ArrayIndexOutOfBoundsException e) {
                        message = errorMessages[0];
                    }
                    throw new Error(message);
            }
        }
    }

    /**
     * Returns the text matched by the current regular expression.
     */
    @Override
    public final String getTokenText() {
        return new String(buffer, tokenStart, cursor - tokenStart);
    }

    // -------------------------------------------------------------------
    // Input buffer: initialization
    // -------------------------------------------------------------------

    @Override
    public final char[] initBuffer() {
        reader = null;
        atLineStart = true;
        tokenStart = 0;
        bufferEnd = 0;
        cursor = 0;
        markerPos = 0;
        column = 0;
        atEof = true;

        final int len = InputBuffers.end(input) - InputBuffers.start(input);
        indentColumn = len - 1;
        bufferEnd = len;
        while (len > buffer.length) {
            buffer = new char[buffer.length * 2];
        }
        return buffer;
    }

    // -------------------------------------------------------------------
    // Input buffer: fillBuffer()
    // -------------------------------------------------------------------

    /**
     * Refills the input buffer.
     * <p>
     * This method compresses the buffer by removing already-consumed
     * characters, then reads more data from the reader.
     *
     * @return {@code false} if data was read, {@code true} if EOF was reached
     * @throws IOException if any I/O-Error occurs
     */
    public final boolean fillBuffer() throws IOException {
        /*
         * first: compress the buffer, if necessary
         */
        if (tokenStart > 0) {
            System.arraycopy(buffer, tokenStart, buffer, 0, bufferEnd - tokenStart);
            bufferEnd -= tokenStart;
            markerPos -= tokenStart;
            cursor -= tokenStart;
            tokenStart = 0;
        }

        /*
         * second: extend the buffer, if necessary
         */
        if (markerPos >= buffer.length) {
            char newBuffer[] = new char[markerPos * 2];
            System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
            buffer = newBuffer;
        }

        /*
         * third: fill the buffer with new input
         */
        int numRead = reader.read(buffer, bufferEnd, buffer.length - bufferEnd);

        if (numRead > 0) {
            bufferEnd += numRead;
            return false;
        } else if (numRead == 0) {
            final int c = reader.read();
            if (c == -1)
                return true;

            buffer[bufferEnd++] = (char) c;
            return false;
        } else
            // numRead < 0
            return true;
    }

}
