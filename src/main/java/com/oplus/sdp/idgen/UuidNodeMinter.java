/*
 * Mints blank nodes whose labels are a 128-bit hash of a random 16-byte salt followed by input
 * bytes. nodeFor hashes a label's UTF-8 bytes and caches the node in a cache of up to 1000
 * entries. create hashes a running counter instead, so each call gives a new label. reset draws a
 * fresh salt and clears the cache, so after a reset the same label yields a different node.
 * hashNode needs the salt, so reset must run before any hashing, which the constructor ensures.
 */
package com.oplus.sdp.idgen;

import org.apache.jena.atlas.lib.cache.CacheSimple;
import org.apache.jena.atlas.lib.BitsLong;
import org.apache.jena.atlas.lib.Bytes;
import org.apache.jena.atlas.lib.Chars;
import com.oplus.sdp.log2.SceneUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.apache.jena.graph.Node;
import org.apache.jena.graph.NodeFactory;

public final class UuidNodeMinter implements NodeMinter {

    /**
     * Filled by reset with the two halves of a random UUID. It stays null until then.
     */
    public byte[] salt = null;
    /**
     * Reused buffer: two zero bytes, then the counter's 8 bytes written at offset 2.
     */
    public byte[] counterBytes = new byte[10];
    public CacheSimple cache;
    /**
     * Incremented before each hash, so the first create() hashes counter 1.
     */
    public long counter;

    public UuidNodeMinter() {
        this.cache = null;
        this.counter = 0L;
        // Runs while cache is still null, so only the salt is set and the clear step is skipped.
        // The cache is created afterwards.
        reset();
        this.cache = new CacheSimple<>(1000);
    }

    // Writes the eight bytes of value, lowest byte first, as hex digit pairs into buf at offset.
    public static void writeHex(long value, char[] buf, int offset) {
        // Example: value 0x0102 gives octets 02, 01 and then six zeros, which write
        // "0201000000000000" into 16 chars.
        for (int index = 0; index < 8; index++) {
            int octet = (int) (value >> (index * 8) & 255L);
            char[] hexDigits = Chars.hexDigitsLC;
            int position = (index * 2) + offset;
            buf[position] = hexDigits[(octet & 240) >> 4];
            buf[position + 1] = hexDigits[octet & 15];
        }
    }

    @Override
    public final Node nodeFor(String label) {
        // The hash runs only on a cache miss. Labels that are equal as strings share one node
        // until the cache evicts them or reset runs.
        java.util.concurrent.Callable<Node> task = () -> hashNode(label.getBytes(StandardCharsets.UTF_8));
        return (Node) this.cache.getOrFill(label, task);
    }

    @Override
    public final Node create() {
        this.counter += 1;
        byte[] data = this.counterBytes;
        data[0] = 0;
        data[1] = 0;
        Bytes.setLong(this.counter, data, 2);
        return hashNode(this.counterBytes);
    }

    @Override
    public final void reset() {
        UUID randomUUID = UUID.randomUUID();
        long mostBits = randomUUID.getMostSignificantBits();
        long leastBits = randomUUID.getLeastSignificantBits();
        BitsLong.pack(mostBits, 0L, 12, 16);
        BitsLong.pack(leastBits, 0L, 62, 64);
        byte[] saltBytes = new byte[16];
        this.salt = saltBytes;
        // The salt holds the most significant UUID bits in bytes 0 to 7 and the least significant
        // bits in bytes 8 to 15.
        Bytes.setLong(randomUUID.getMostSignificantBits(), saltBytes, 0);
        Bytes.setLong(randomUUID.getLeastSignificantBits(), this.salt, 8);
        CacheSimple existing = this.cache;
        if (existing != null) {
            existing.clear();
        }
    }

    // Hashes salt + input with a seed-zero 128-bit hash and labels the node with its 32 hex digits.
    public final Node hashNode(byte[] input) {
        // Input is hashed as salt followed by input. For a 1-byte label the length is 17: one full
        // 16-byte block, then a 1-byte tail.
        byte[] data = new byte[this.salt.length + input.length];
        System.arraycopy(this.salt, 0, data, 0, this.salt.length);
        System.arraycopy(input, 0, data, this.salt.length, input.length);
        int length = data.length;
        long h2 = 0 & 0xffffffffL;
        long h1 = h2;
        // Number of whole 16-byte blocks. Each block is read as two little-endian longs and mixed
        // into h1 and h2 in turn.
        int blocks = length >> 4;
        for (int block = 0; block < blocks; block++) {
            int start = block << 4;
            long blockK1 = SceneUtils.readLongLittleEndian(start, data);
            long blockK2 = SceneUtils.readLongLittleEndian(start + 8, data);
            h1 = (Long.rotateLeft(h1 ^ Long.rotateLeft(blockK1 * -8663945395140668459L, 31) * 5545529020109919103L, 27) + h2)
                    * 5L + 1390208809L;
            h2 = (Long.rotateLeft(h2 ^ Long.rotateLeft(blockK2 * 5545529020109919103L, 33) * -8663945395140668459L, 31) + h1)
                    * 5L + 944331445L;
        }
        // Offset of the first tail byte. Only length minus tail, from 0 to 15, bytes remain. Zero
        // remaining bytes take the default branch and change nothing.
        int tail = blocks << 4;
        long tailK1 = 0L;
        long tailK2 = 0L;
        // Remaining 1..15 bytes; each case falls through to the lower ones.
        switch (length - tail) {
            case 15:
                tailK2 ^= (data[tail + 14] & 0xffL) << 48;
            case 14:
                tailK2 ^= (data[tail + 13] & 0xffL) << 40;
            case 13:
                tailK2 ^= (data[tail + 12] & 0xffL) << 32;
            case 12:
                tailK2 ^= (data[tail + 11] & 0xffL) << 24;
            case 11:
                tailK2 ^= (data[tail + 10] & 0xffL) << 16;
            case 10:
                tailK2 ^= (data[tail + 9] & 0xffL) << 8;
            case 9:
                tailK2 ^= data[tail + 8] & 0xff;
                h2 ^= Long.rotateLeft(tailK2 * 5545529020109919103L, 33) * -8663945395140668459L;
            case 8:
                tailK1 ^= (data[tail + 7] & 0xffL) << 56;
            case 7:
                tailK1 ^= (data[tail + 6] & 0xffL) << 48;
            case 6:
                tailK1 ^= (data[tail + 5] & 0xffL) << 40;
            case 5:
                tailK1 ^= (data[tail + 4] & 0xffL) << 32;
            case 4:
                tailK1 ^= (data[tail + 3] & 0xffL) << 24;
            case 3:
                tailK1 ^= (data[tail + 2] & 0xffL) << 16;
            case 2:
                tailK1 ^= (data[tail + 1] & 0xffL) << 8;
            case 1:
                tailK1 ^= data[tail] & 0xff;
                h1 ^= Long.rotateLeft(tailK1 * -8663945395140668459L, 31) * 5545529020109919103L;
                break;
            default:
                break;
        }
        // The total length is XORed into both halves before final mixing, so inputs differing only
        // by trailing zero bytes hash differently.
        long totalLength = length;
        long h2Length = h2 ^ totalLength;
        long h1Sum = (h1 ^ totalLength) + h2Length;
        long h2Sum = h2Length + h1Sum;
        // Each half passes through the same shift, multiply and shift steps. The halves are then
        // added crosswise to give first and second.
        long mix1 = (h1Sum ^ (h1Sum >>> 33)) * -49064778989728563L;
        long mix2 = (mix1 ^ (mix1 >>> 33)) * -4265267296055464877L;
        long mix3 = (h2Sum ^ (h2Sum >>> 33)) * -49064778989728563L;
        long mix4 = (mix3 ^ (mix3 >>> 33)) * -4265267296055464877L;
        long secondMixed = mix4 ^ (mix4 >>> 33);
        long first = (mix2 ^ (mix2 >>> 33)) + secondMixed;
        long second = secondMixed + first;
        long[] halves = {first, second};
        // The label is 32 lowercase hex digits: 16 from first, then 16 from second, each written
        // low byte first.
        char[] hex = new char[32];
        writeHex(first, hex, 0);
        writeHex(halves[1], hex, 16);
        return NodeFactory.createBlankNode(new String(hex));
    }
}
