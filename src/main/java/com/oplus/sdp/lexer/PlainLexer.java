/*
 * Scans tokens with the same table-driven, longest-match loop and refillable buffer as its sibling
 * lexer, but uses smaller tables and a different action set. Each outer pass updates the
 * line-start flag and charCount from the previous token, walks the transitions from the start row
 * that flag chooses, and then calls markToken and emit. initBuffer resets the scan fields, sizes
 * the buffer to the source span, and calls emit with code 9 when that span is empty. Actions 6 and
 * 7 pass code 10 only while charCount is zero, that is, for a match that begins the input.
 */
package com.oplus.sdp.lexer;

import com.oplus.sdp.token.TokenSource;
import java.io.IOException;
import java.io.Reader;

public final class PlainLexer extends AbstractLexer implements TokenSource,
	CharScanner
{
	public char[] buffer = new char[2048];
	public boolean atLineStart = true;
	/**
	 * tokenStart and cursor bound the current match, and markerPos carries the scan position
	 * across a refill.
	 */
	public int bufferEnd, cursor, markerPos, tokenStart;
	public int charCount;
	public int state;
	public boolean eof;
	public Reader reader = null;

	@Override
	public final void scanTokens() throws IOException
	{
		int offset = cursor;
		char[] buf = buffer;
		int end = bufferEnd;
		int curStart = tokenStart;

		final char[] charMap = CHAR_CLASS;
		final int[] transitions = TRANSITIONS;
		final int[] rowBase = ROW_BASE;
		final int[] flagTable = STATE_FLAGS;

		for (;;)
		{
			offset = cursor;
			// Adds the previous token's length. It stays 0 until some token has been consumed.
			charCount += (offset - tokenStart);
	
			if (offset > tokenStart)
			{
				// The previous token's last char decides line start. A \r counts only when no \n
				// follows, so \r\n counts once.
				switch (buf[offset - 1])
				{
				case '\n':
				case 0x000C:
				case 0x000B:
				case 0x0085:
				case 0x2028:
				case 0x2029:
					atLineStart = true;
					break;
				case '\r':
					// A \r at the buffer's end needs a refill before the next char can be checked.
					if (offset < end)
						atLineStart = buf[offset] != '\n';
					else
					{
						if (eof)
							atLineStart = false;
						else
						{
							boolean reachedEnd = fillBuffer();
							offset = cursor;
							end = bufferEnd;
							buf = buffer;
							if (reachedEnd)
								atLineStart = false;
							else
								atLineStart = buf[offset] != '\n';
						}
					}
					break;
				default:
					atLineStart = false;
				}
			}
	
			cursor = curStart = tokenStart = offset;
			markerPos = offset;
			int action = -1;
			int input;
			// Row 1 is used after a line break and row 0 elsewhere.
			state = atLineStart ? BOL_STATES[1] : BOL_STATES[0];
	
			for (;;)
			{
				if (offset < end)
					input = buf[offset++];
				else
				{
					if (eof)
					{
						input = -1;
						break;
					}
					// Offsets are parked in fields so fillBuffer can shift them, then read back
					// with the new buffer and end.
					markerPos = offset;
					cursor = curStart;
					boolean reachedEnd = fillBuffer();
					offset = markerPos;
					curStart = cursor;
					buf = buffer;
					end = bufferEnd;
					if (reachedEnd)
					{
						input = -1;
						break;
					}
					else
						input = buf[offset++];
				}
	
				// A value of -1 means no transition. The scan stops and keeps the last accepting
				// state.
				int nextState = transitions[rowBase[state] + charMap[input]];
				if (nextState == -1)
					break;
	
				state = nextState;
				final int stateFlags = flagTable[nextState];
				// Bit 1 records an accepting fallback. Bit 8 also ends the scan immediately.
				if ((stateFlags & 1) == 1)
				{
					if ((stateFlags & 8) == 8)
					{
						curStart = offset;
						action = nextState;
						break;
					}
					else
					{
						curStart = offset;
						action = nextState;
					}
				}
			}
	
			// Anything read beyond the last accepted end is scanned again as the next token.
			cursor = curStart;
	
			switch (action >= 0 ? ACTION_MAP[action] : -1)
			{
			case 1:
				markToken();
				emit(0);
				continue;
			case 2:
				markToken();
				continue;
			case 3:
				markToken();
				emit(11);
				continue;
			case 4:
				markToken();
				continue;
			case 5:
				markToken();
				emit(21);
				continue;
			case 6:
				markToken();
				// charCount of 0 means the match starts at the first char of the input.
				if (charCount == 0)
					emit(10);
				continue;
			case 7:
				markToken();
				if (charCount == 0)
					emit(10);
				emit(21);
				continue;
			// These actions consume the match with no call at all.
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				continue;
			default:
				// Running out of input before any char of a token has been consumed ends scanning.
				// Other unmatched input throws an Error.
				if (input == -1 && tokenStart == markerPos) { eof = true; return; }
				String msg;
				try
				{
					msg = ERROR_MESSAGES[1];
				}
				catch (ArrayIndexOutOfBoundsException ex)
				{
					msg = ERROR_MESSAGES[0];
				}
				throw new Error(msg);
			}
		}
	}

	@Override
	public final String getText()
	{
		return new String(buffer, tokenStart, cursor - tokenStart);
	}

	@Override
	public final char[] initBuffer()
	{
		reader = null;
		atLineStart = true;
		tokenStart = 0;
		bufferEnd = 0;
		cursor = 0;
		markerPos = 0;
		charCount = 0;
		eof = true;
		
		bufferEnd = BufferBounds.end(source) - BufferBounds.start(source);
		// Doubles capacity until the span fits, e.g. 3000 chars grows 2048 to 4096.
		while (bufferEnd > buffer.length)
			buffer = new char[2 * buffer.length];
		if (bufferEnd == 0)
			emit(9);
		return buffer;
	}

	/** Returns true when the reader has no more input. */
	public final boolean fillBuffer() throws IOException
	{
		// Moves unconsumed text to index 0 and shifts every offset down by the old tokenStart.
		if (tokenStart > 0)
		{
			System.arraycopy(buffer, tokenStart, buffer, 0,	bufferEnd - tokenStart);

			bufferEnd -= tokenStart;
			markerPos -= tokenStart;
			cursor -= tokenStart;
			tokenStart = 0;
		}
		if (markerPos >= buffer.length)
		{
			char[] tmp = new char[markerPos * 2];
			System.arraycopy(buffer, 0, tmp, 0, buffer.length);
			buffer = tmp;
		}
		// A 0-char read falls back to read(), so end of input is reported only on -1.
		int n = reader.read(buffer, bufferEnd, buffer.length - bufferEnd);
		if (n > 0)
		{
			bufferEnd += n;
			return false;
		}
		else if (n == 0)
		{
			int ch = reader.read();
			if (ch == -1)
				return true;
			buffer[bufferEnd++] = (char) ch;
			return false;
		}
		else
			return true;
	}

	public static final int[] BOL_STATES = { 0, 1 };
	public static final char[] CHAR_CLASS;
	public static final int[] ACTION_MAP;
	public static final int[] ROW_BASE;
	public static final int[] TRANSITIONS;
	public static final String[] ERROR_MESSAGES;
	public static final int[] STATE_FLAGS;
	static
	{
		// run-length encoded tables: pairs of (count, value)
		CHAR_CLASS = new char[65536];
		// The tables decode from (count, value) pairs, and each value is written at least once.
		for (int idx = 0, pos = 0; idx < 30;)
		{
			int count = "".charAt(idx++);
			char value = "".charAt(idx++);
			do
			{
				CHAR_CLASS[pos++] = value;
			}
			while (--count > 0);
		}

		ACTION_MAP = new int[9];
		for (int idx = 0, pos = 0; idx < 16;)
		{
			int count = "".charAt(idx++);
			char value = "".charAt(idx++);
			do
			{
				ACTION_MAP[pos++] = value;
			}
			while (--count > 0);
		}

		ROW_BASE = new int[9];
		// Joins two chars into one int, high char shifted left 16.
		for (int idx = 0, pos = 0; idx < 18; ++pos)
			ROW_BASE[pos] = "".charAt(idx++) << 16 | "".charAt(idx++);

		TRANSITIONS = new int[15];
		for (int idx = 0, pos = 0; idx < 22;)
		{
			int count = "".charAt(idx++);
			// Stored values are offset by one, so a stored 0 becomes -1, meaning no transition.
			int value = "".charAt(idx++) - 1;
			do
			{
				TRANSITIONS[pos++] = value;
			}
			while (--count > 0);
		}

		ERROR_MESSAGES = new String[] { "", "", "" };

		STATE_FLAGS = new int[9];
		for (int idx = 0, pos = 0; idx < 4;)
		{
			int count = "".charAt(idx++);
			char value = "".charAt(idx++);
			do
			{
				STATE_FLAGS[pos++] = value;
			}
			while (--count > 0);
		}
	}
}
