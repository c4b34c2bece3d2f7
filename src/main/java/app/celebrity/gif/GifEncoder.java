/*
 * Writes an animated GIF to output one Bitmap at a time: the caller sets output, writes the
 * signature with writeHeader, calls addFrame for each frame and then calls finish. Each frame's
 * pixels are mapped to palette indices, LZW-coded and packed into length-prefixed sub-blocks. The
 * bits, bitCount and block state is carried between writeCode, writeByte and flushBlock.
 */
package app.celebrity.gif;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * GIF89a writer: the first frame writes the screen size, a global 6x7x6 colour table and an
 * endless NETSCAPE loop; every frame is written at once (the pixels are not kept), LZW-coded.
 */
public final class GifEncoder {
    public OutputStream output;
    private boolean started;
    private final byte[] block = new byte[255];
    private int blockLen, bits, bitCount;

    public void writeHeader(OutputStream os, String header) throws IOException {
        os.write(header.getBytes(StandardCharsets.US_ASCII));
    }

    /** delay is in hundredths of a second. */
    public boolean addFrame(Bitmap frame, int delay) throws IOException {
        int w = frame.getWidth(), h = frame.getHeight();
        if (!started) {
            started = true;
            writeShort(w);
            writeShort(h);
            output.write(new byte[]{(byte) 0xF7, 0, 0});
            for (int i = 0; i < 256; i++) {
                // Indices above 251 repeat the last colour. For 251, r=5*51, g=6*255/6 and b=5*51,
                // so all three give 255.
                int c = Math.min(i, 251);
                output.write(new byte[]{(byte) (c / 42 * 51), (byte) (c / 6 % 7 * 255 / 6), (byte) (c % 6 * 51)});
            }
            output.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
            output.write("NETSCAPE2.0".getBytes(StandardCharsets.US_ASCII));
            output.write(new byte[]{3, 1, 0, 0, 0});
        }
        output.write(new byte[]{0x21, (byte) 0xF9, 4, 4});
        writeShort(delay);
        output.write(new byte[]{0, 0, 0x2C, 0, 0, 0, 0});
        writeShort(w);
        writeShort(h);
        output.write(0);
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] indices = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Scaling by 5 or 6, adding 127 and dividing by 255 rounds each channel to 0..5, 0..6
            // and 0..5. White gives 1402/255=5, 1657/255=6 and 5, so its index is 5*42+6*6+5=251.
            int r = ((p >> 16) & 0xFF) * 5 + 127, g = ((p >> 8) & 0xFF) * 6 + 127, b = (p & 0xFF) * 5 + 127;
            indices[i] = (byte) (r / 255 * 42 + g / 255 * 6 + b / 255);
        }
        writeLzw(indices);
        return true;
    }

    public boolean finish() throws IOException {
        output.write(0x3B);
        output.flush();
        return true;
    }

    private void writeShort(int v) throws IOException {
        output.write(v & 0xFF);
        output.write((v >> 8) & 0xFF);
    }

    /** Variable-width LZW (8-bit root, 9 to 12 bits a code), packed LSB first into sub-blocks. */
    private void writeLzw(byte[] data) throws IOException {
        output.write(8);
        HashMap<Integer, Integer> table = new HashMap<>();
        // Codes 256 and 257 are the clear and end codes for an 8-bit root, so new strings start at
        // 258.
        int next = 258, size = 9;
        writeCode(256, size);
        int prefix = data.length == 0 ? 0 : data[0] & 0xFF;
        for (int i = 1; i < data.length; i++) {
            int k = data[i] & 0xFF;
            // prefix<<8|k is unique for each pair because k is below 256 and prefix is below 4096.
            Integer code = table.get(prefix << 8 | k);
            if (code != null) {
                prefix = code;
                continue;
            }
            writeCode(prefix, size);
            if (next < 4096) {
                table.put(prefix << 8 | k, next++);
                // The width grows once next passes the current limit, e.g. from 9 to 10 bits when
                // next reaches 513, and it stops at 12.
                if (next > 1 << size && size < 12) size++;
            } else {
                // At 4096 entries the table is full, so a clear code resets it and sets the width
                // back to 9.
                writeCode(256, size);
                table.clear();
                next = 258;
                size = 9;
            }
            prefix = k;
        }
        writeCode(prefix, size);
        writeCode(257, size);
        // Leftover bits are padded into a final byte, and the state is reset for the next frame.
        if (bitCount > 0) writeByte(bits & 0xFF);
        bits = bitCount = 0;
        if (blockLen > 0) flushBlock();
        output.write(0);
    }

    private void writeCode(int code, int size) throws IOException {
        // bitCount is below 8 on entry, so a 12-bit code shifted by it stays within 19 bits.
        bits |= code << bitCount;
        bitCount += size;
        while (bitCount >= 8) {
            writeByte(bits & 0xFF);
            bits >>>= 8;
            bitCount -= 8;
        }
    }

    private void writeByte(int b) throws IOException {
        block[blockLen++] = (byte) b;
        // A full 255-byte sub-block is written at once, and flushBlock prefixes it with its
        // length.
        if (blockLen == 255) flushBlock();
    }

    private void flushBlock() throws IOException {
        output.write(blockLen);
        output.write(block, 0, blockLen);
        blockLen = 0;
    }
}
