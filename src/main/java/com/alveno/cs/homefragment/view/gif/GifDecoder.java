/*
 * Decodes a GIF stream on its own thread: it reads the header and global colour table, then walks
 * the blocks, where graphic control extensions set the next frame's disposal, transparency and
 * delay, and each image descriptor is LZW-decoded, drawn onto a shared full-size canvas and copied
 * into a new Bitmap. Frames go into a list guarded by synchronizing on it, so other threads can
 * read them through getImage, next and getFrameCount while decoding continues. free sets a
 * volatile flag checked by the block loop, before each frame is appended and before the final
 * callback.
 */
package com.alveno.cs.homefragment.view.gif;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 在子线程中解码GIF: 第一帧解出后回调 parseOk(true, 1), 之后每帧回调 parseOk(true, 帧序号),
 * 全部解完回调 parseOk(true, -1), 出错回调 parseOk(false, -1)
 */
public class GifDecoder extends Thread {

    /**
     * GIF LZW codes are at most 12 bits, so the code tables hold 4096 entries.
     */
    private static final int MAX_STACK_SIZE = 4096;

    public int width;
    public int height;

    private InputStream in;
    private final GifParseListener listener;
    /**
     * volatile so the decoding thread sees a free() called from another thread.
     */
    private volatile boolean freed;
    private boolean error;

    /**
     * Global and active colour tables as opaque ARGB ints.
     */
    private int[] gct;
    private int[] act;
    private int bgIndex;
    private int bgColor;
    private int lastBgColor;
    /**
     * Position and size of the current frame within the logical screen.
     */
    private int ix, iy, iw, ih;
    private boolean interlace;
    private int dispose, lastDispose;
    private boolean transparency;
    private int delay;
    private int transIndex;
    /**
     * Rectangle of the previous frame, cleared when its disposal is 2.
     */
    private int lrx, lry, lrw, lrh;
    private final byte[] block = new byte[256];
    private short[] prefix;
    private byte[] suffix;
    private byte[] pixelStack;
    private byte[] pixels;
    /** 已合成的画面, 以及 dispose 为 3 时需要恢复的画面 */
    private int[] canvas;
    private int[] restore;

    private final List<GifFrame> frames = new ArrayList<GifFrame>();
    /**
     * Index last returned by next; -1 so the first call gives frame 0.
     */
    private int current = -1;

    public GifDecoder(InputStream in, GifParseListener listener) {
        this.in = in;
        this.listener = listener;
    }

    public GifDecoder(byte[] data, GifParseListener listener) {
        this(new ByteArrayInputStream(data), listener);
    }

    @Override
    public void run() {
        // Any exception, including a truncated stream, marks the decode as failed; the stream is
        // closed either way.
        try {
            readHeader();
            readContents();
        } catch (Exception e) {
            error = true;
        } finally {
            close();
        }
        // After free no final callback is made.
        if (freed)
            return;
        // A stream with no frames counts as a failure even without an exception.
        if (error || getFrameCount() == 0) {
            listener.parseOk(false, -1);
        } else {
            listener.parseOk(true, -1);
        }
    }

    /** 停止解码并丢弃已解出的帧 */
    public void free() {
        freed = true;
        synchronized (frames) {
            frames.clear();
        }
    }

    public int getFrameCount() {
        synchronized (frames) {
            return frames.size();
        }
    }

    /** 第一帧图片, 还没有解出时为 null */
    public Bitmap getImage() {
        synchronized (frames) {
            return frames.isEmpty() ? null : frames.get(0).image;
        }
    }

    /** 循环取下一帧; 还没有帧时返回一个空帧 */
    public GifFrame next() {
        synchronized (frames) {
            // A placeholder with a null image and 100 ms delay lets callers keep polling before
            // the first frame.
            if (frames.isEmpty())
                return new GifFrame(null, 100);
            // Wraps around: with 3 frames, current goes 0, 1, 2, 0.
            current = (current + 1) % frames.size();
            return frames.get(current);
        }
    }

    private void close() {
        try {
            in.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private int read() throws IOException {
        int b = in.read();
        // End of stream inside the file becomes an exception so run reports failure.
        if (b < 0)
            throw new IOException("gif truncated");
        return b;
    }

    private int readShort() throws IOException {
        // 16-bit values are little-endian: bytes 0x40 0x01 give 0x140, i.e. 320.
        return read() | (read() << 8);
    }

    /**
     * Reads one length-prefixed sub-block into block; a size of 0 is the terminator and reads
     * nothing.
     */
    private int readBlock() throws IOException {
        int size = read();
        int n = 0;
        while (n < size) {
            // read may return fewer bytes than asked, so it loops until the block is full.
            int count = in.read(block, n, size - n);
            if (count < 0)
                throw new IOException("gif truncated");
            n += count;
        }
        return size;
    }

    private void skip() throws IOException {
        while (readBlock() > 0) {
            // skip the data blocks of an extension or image
        }
    }

    private int[] readColorTable(int count) throws IOException {
        int[] table = new int[count];
        for (int i = 0; i < count; i++) {
            // Three bytes R, G, B packed with full alpha.
            table[i] = 0xff000000 | (read() << 16) | (read() << 8) | read();
        }
        return table;
    }

    private void readHeader() throws IOException {
        if (read() != 'G' || read() != 'I' || read() != 'F')
            throw new IOException("not a gif");
        // Version bytes are skipped unchecked.
        read();
        read();
        read();
        width = readShort();
        height = readShort();
        int packed = read();
        bgIndex = read();
        // Pixel aspect ratio byte is ignored.
        read();
        // Bit 7 flags a global table of 2 << n entries, n being the low three bits; n = 7 gives
        // 256.
        if ((packed & 0x80) != 0) {
            gct = readColorTable(2 << (packed & 7));
            bgColor = gct[bgIndex];
        }
        // One canvas for the whole logical screen, reused across frames.
        canvas = new int[width * height];
    }

    private void readContents() throws IOException {
        while (!freed) {
            int code = read();
            // 0x2C starts an image, 0x21 an extension and 0x3B ends the file; zero bytes between
            // blocks are ignored.
            if (code == 0x2C) {
                readImage();
            } else if (code == 0x21) {
                if (read() == 0xF9) {
                    // The graphic control extension's block size byte is skipped.
                    read();
                    int packed = read();
                    // Disposal is bits 2 to 4; unspecified (0) is treated as 1, leave in place.
                    dispose = (packed & 0x1c) >> 2;
                    if (dispose == 0)
                        dispose = 1;
                    transparency = (packed & 1) != 0;
                    // Delay is stored in hundredths of a second; 5 becomes 50 ms.
                    delay = readShort() * 10;
                    transIndex = read();
                    read();
                } else {
                    // Other extensions are skipped whole.
                    skip();
                }
            } else if (code == 0x3B) {
                return;
            } else if (code != 0) {
                throw new IOException("bad gif block");
            }
        }
    }

    private void readImage() throws IOException {
        ix = readShort();
        iy = readShort();
        iw = readShort();
        ih = readShort();
        int packed = read();
        interlace = (packed & 0x40) != 0;
        if ((packed & 0x80) != 0) {
            act = readColorTable(2 << (packed & 7));
        } else {
            act = gct;
            // Without a local table, a background index equal to the transparent index makes the
            // background transparent.
            if (bgIndex == transIndex)
                bgColor = 0;
        }
        if (act == null)
            throw new IOException("no color table");
        int save = 0;
        // The transparent entry is zeroed for this frame so setPixels skips it, then restored so
        // the shared table stays unchanged.
        if (transparency && transIndex < act.length) {
            save = act[transIndex];
            act[transIndex] = 0;
        }
        decodeImageData();
        // Skips any sub-blocks left after the LZW data.
        skip();
        // setPixels returns the shared canvas; createBitmap copies it, so later frames do not
        // alter this one.
        Bitmap image = Bitmap.createBitmap(setPixels(), width, height, Bitmap.Config.ARGB_8888);
        if (transparency && transIndex < act.length)
            act[transIndex] = save;
        int index;
        synchronized (frames) {
            // A free during decoding drops this frame.
            if (freed)
                return;
            frames.add(new GifFrame(image, delay));
            // The count after adding, so the first frame reports 1.
            index = frames.size();
        }
        // This frame's rectangle and disposal become the previous values for the next setPixels,
        // and the control values reset so a frame without an extension gets defaults.
        lastDispose = dispose;
        lrx = ix;
        lry = iy;
        lrw = iw;
        lrh = ih;
        lastBgColor = bgColor;
        dispose = 0;
        transparency = false;
        delay = 0;
        listener.parseOk(true, index);
    }

    /** 按上一帧的处置方式整理画面, 再把本帧画上去, 返回合成后的像素 */
    private int[] setPixels() {
        // Disposal 2 clears the previous rectangle, clipped to the canvas, to its background
        // colour, or to 0 when this frame uses transparency.
        if (lastDispose == 2) {
            int color = transparency ? 0 : lastBgColor;
            for (int y = lry; y < Math.min(lry + lrh, height); y++) {
                for (int x = lrx; x < Math.min(lrx + lrw, width); x++) {
                    canvas[y * width + x] = color;
                }
            }
        } else if (lastDispose == 3 && restore != null) {
            System.arraycopy(restore, 0, canvas, 0, canvas.length);
        }
        if (dispose == 3) {
            // Snapshot taken before drawing, so the next frame can return to the picture as it was
            // before this one.
            restore = canvas.clone();
        }
        // Interlaced rows come in four passes; for ih = 8 the order is 0, 4, 2, 6, 1, 3, 5, 7.
        int pass = 1, inc = 8, iline = 0;
        for (int i = 0; i < ih; i++) {
            int line = i;
            if (interlace) {
                if (iline >= ih) {
                    pass++;
                    if (pass == 2) {
                        iline = 4;
                    } else if (pass == 3) {
                        iline = 2;
                        inc = 4;
                    } else if (pass == 4) {
                        iline = 1;
                        inc = 2;
                    }
                }
                line = iline;
                iline += inc;
            }
            line += iy;
            // Rows below the canvas are dropped and columns are clipped at its right edge.
            if (line < height) {
                int k = line * width;
                int dx = k + ix;
                int dlim = Math.min(dx + iw, k + width);
                int sx = i * iw;
                while (dx < dlim) {
                    int c = act[pixels[sx++] & 0xff];
                    // Colour 0 marks transparency, so such pixels keep what is already on the
                    // canvas.
                    if (c != 0)
                        canvas[dx] = c;
                    dx++;
                }
            }
        }
        return canvas;
    }

    /** LZW 解码本帧的像素索引 */
    private void decodeImageData() throws IOException {
        int npix = iw * ih;
        // Buffers are reused across frames and only grow.
        if (pixels == null || pixels.length < npix)
            pixels = new byte[npix];
        if (prefix == null) {
            prefix = new short[MAX_STACK_SIZE];
            suffix = new byte[MAX_STACK_SIZE];
            pixelStack = new byte[MAX_STACK_SIZE + 1];
        }
        int dataSize = read();
        // For dataSize 8: clear 256, end 257, first free code 258, and codes start at 9 bits.
        int clear = 1 << dataSize;
        int endOfInformation = clear + 1;
        int available = clear + 2;
        int oldCode = -1;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        // Root codes map to themselves.
        for (int code = 0; code < clear; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }
        int datum = 0, bits = 0, count = 0, first = 0, top = 0, pi = 0, bi = 0;
        for (int i = 0; i < npix; ) {
            // top counts pixels waiting on pixelStack; a new code is read only after it drains.
            if (top == 0) {
                // Bits accumulate low-first, one byte at a time, into datum.
                if (bits < codeSize) {
                    if (count == 0) {
                        count = readBlock();
                        // Running out of sub-blocks ends decoding; remaining pixels are zeroed
                        // below.
                        if (count <= 0)
                            break;
                        bi = 0;
                    }
                    datum += (block[bi] & 0xff) << bits;
                    bits += 8;
                    bi++;
                    count--;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                // An out-of-range code or the end code stops decoding.
                if (code > available || code == endOfInformation)
                    break;
                if (code == clear) {
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                // The first code after a clear is a root and is emitted as is.
                if (oldCode == -1) {
                    pixelStack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                // A code not yet in the table stands for the previous string plus its own first
                // character.
                if (code == available) {
                    pixelStack[top++] = (byte) first;
                    code = oldCode;
                }
                // Follows the prefix chain, pushing suffixes so they pop in order.
                while (code > clear) {
                    pixelStack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                // A full table stops decoding.
                if (available >= MAX_STACK_SIZE)
                    break;
                pixelStack[top++] = (byte) first;
                prefix[available] = (short) oldCode;
                suffix[available] = (byte) first;
                available++;
                // When available reaches the next power of two the width grows one bit; at 512 the
                // mask goes from 511 to 1023, i.e. 10 bits.
                if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
                    codeSize++;
                    codeMask += available;
                }
                oldCode = inCode;
            }
            // Emits one pixel per loop pass.
            top--;
            pixels[pi++] = pixelStack[top];
            i++;
        }
        for (int i = pi; i < npix; i++)
            pixels[i] = 0;
    }
}
