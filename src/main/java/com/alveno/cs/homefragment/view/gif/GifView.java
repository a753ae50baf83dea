/*
 * Shows a GIF by passing its data to a GifDecoder, which reports progress back through parseOk,
 * and by drawing whatever bitmap currentImage holds. The chosen GifImageType decides whether
 * parseOk shows the first frame at once, waits for decoding to finish, or starts a FrameThread.
 * That thread steps through the frames, sleeping for each frame's delay. After changing
 * currentImage, both the callbacks and the thread post a message to the GifHandler. onDraw paints
 * the frame at the padding offset, scaled into showRect once a display size has been set.
 */
package com.alveno.cs.homefragment.view.gif;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.util.Logger;

import java.io.InputStream;

/**
 * A view displaying GIF.
 */
public class GifView extends ImageView implements GifParseListener {

    private GifDecoder decoder = null;
    private Bitmap currentImage = null; // 用于维护当前需要展示的Bitmap图片

    /**
     * Both flags are volatile because FrameThread reads them in its loop while other threads
     * change them.
     */
    private volatile boolean playing = true; // 是否启动循环显示图片帧
    private volatile boolean covered = false; // 是否显示覆盖层

    private int showWidth = -1; // 需要显示的图片宽度
    private int showHeight = -1; // 需要显示的图片高度
    private Rect showRect = null;

    /**
     * The field also acts as a stop token. A FrameThread keeps looping only while this field still
     * points to it, so replacing it ends the older thread.
     */
    private volatile FrameThread coverThread = null; // 循环播放图片帧的子线程
    /**
     * Because setGifImageType ignores changes once a decoder exists, a GIF given through the XML
     * attribute always decodes with this SYNC_DECODER default.
     */
    private GifImageType imageType = GifImageType.SYNC_DECODER;
    private Handler handler = new GifHandler(this); // 播放多帧使用的
    int resourceId;

    public enum GifImageType {
        /** 等解码完成后，再显示图片 */
        WAIT_FINISH(0),

        /** 同步解码 */
        SYNC_DECODER(1),

        /** 启动覆盖层操作 */
        COVER(2);

        GifImageType(int value) {
            this.value = value;
        }

        final int value;
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // gif文件设置
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.Gif);
        // Index 0 is the first attribute of the Gif styleable. A result of 0 means none was given,
        // and nothing is decoded until a setGifImage call.
        resourceId = a.getResourceId(0, 0);
        if (resourceId != 0) {
            setGifImage(resourceId);
        }
        a.recycle();

    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context) {
        super(context);
    }

    private void startDecoding(InputStream in) {
        // Holding the view's lock, which FrameThread also takes around decoder.next, keeps the
        // decoder swap from interleaving with a frame step.
        synchronized (this) {
            if (decoder != null) {
                decoder.free();
                decoder = null;
            }
            // Clearing the frame makes onDraw fetch a frame from the new decoder instead of
            // repainting the old GIF.
            currentImage = null;

            decoder = new GifDecoder(in, this);
            decoder.start();
        }
    }

    public void setGifImage(byte[] gif) {
        synchronized (this) {
            if (null != decoder) {
                decoder.free();
                decoder = null;
            }
            currentImage = null;

            decoder = new GifDecoder(gif, this);
            decoder.start();
        }
    }

    public void setGifImage(InputStream is) {
        startDecoding(is);
    }

    public void setGifImage(int resId) {
        startDecoding(getResources().openRawResource(resId));
    }

    /**
     * 绘制当前需要显示的图片帧
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == decoder)
            return;

        if (currentImage == null) {
            currentImage = decoder.getImage(); // 载入当前需要显示的图片
        }

        if (null == currentImage)
            return;
        int saveCount = canvas.getSaveCount(); // 取得当前保存状态的数量
        canvas.save(); // 将当前图形状态置于栈中来保存
        canvas.translate(getPaddingLeft(), getPaddingTop()); // 按内边距平移画布
        // showWidth stays -1 until setShowDimension accepts positive sizes. Until then the bitmap
        // is drawn at its natural size, and afterwards it is scaled into the 0,0 to width,height
        // rectangle.
        if (showWidth == -1) {
            canvas.drawBitmap(currentImage, 0, 0, null);
        } else {
            canvas.drawBitmap(currentImage, null, showRect, null);
        }

        canvas.restoreToCount(saveCount); // 恢复到保存前的状态

    }

    /**
     * 取得gif图片的宽度
     */
    public int getGifDecoderWidth() {
        return (decoder == null ? 1 : decoder.width);
    }

    /**
     * 取得gif图片的高度
     */
    public int getGifDecoderHdight() {
        return (decoder == null ? 1 : decoder.height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // With no decoder, the content counts as 1 x 1 px. For example, a 100 x 50 GIF with 8 px
        // padding on every side asks for 116 x 66 before the suggested minimum and resolveSize
        // apply.
        int imageWidth = (decoder == null ? 1 : decoder.width);
        int imageHeight = (decoder == null ? 1 : decoder.height);

        int w = imageWidth + paddingLeft + paddingRight;
        int h = imageHeight + paddingTop + paddingBottom;
        w = Math.max(w, getSuggestedMinimumWidth());
        h = Math.max(h, getSuggestedMinimumHeight());
        w = resolveSize(w, widthMeasureSpec);
        h = resolveSize(h, heightMeasureSpec);

        setMeasuredDimension(w, h);

    }

    public void showCover() {
        if (null == decoder)
            return;

        // While covered is set, FrameThread polls every 10 ms without advancing, so the frame
        // taken here stays on screen.
        covered = true;
        currentImage = decoder.getImage();
        invalidate();
    }

    public void showAnimation() {

        // Only unpauses a running FrameThread; it never starts a thread.
        if (covered) {
            covered = false;
        }
    }

    public void setGifImageType(GifImageType type) {
        if (null == decoder)
            imageType = type;
    }

    public void setShowDimension(int width, int height) {
        // Non-positive sizes are ignored, and the previous display size stays in effect.
        if (width <= 0 || height <= 0)
            return;

        showWidth = width;
        showHeight = height;
        showRect = new Rect();
        showRect.left = 0;
        showRect.top = 0;
        showRect.right = showWidth;
        showRect.bottom = showHeight;
    }

    public int getShowWidth() {
        return showWidth;
    }

    public int getShowHeight() {
        return showHeight;
    }

    @Override
    protected void onDetachedFromWindow() {
        // FrameThread notices this on its next loop check and exits.
        playing = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new FrameThread is started only if one existed before the detach. Replacing
        // coverThread also makes an old thread that is still sleeping exit when it wakes.
        if (!playing) {
            playing = true;
            if (coverThread != null) {
                coverThread = new FrameThread();
                coverThread.start();
            }
        }
    }

    @Override
    public void parseOk(boolean parseStatus, int frameIndex) {
        // A false parseStatus is ignored without logging. Index 1 marks the first frame and -1 the
        // end of decoding.
        if (parseStatus) {
            if (decoder != null) {
                switch (imageType) {
                // COVER shows the first frame at once. After decoding it starts the frame loop
                // only when the GIF has more than one frame, and otherwise just posts once more.
                case COVER: // 后台解码，并放置在显示图片图层的后面
                    if (frameIndex == 1) { // 当解析到第一帧图片时
                        currentImage = decoder.getImage();
                        notifyFrame();
                    } else if (frameIndex == -1) { // 解码完毕
                        if (decoder.getFrameCount() > 1) { // 如果是多张图
                            if (coverThread == null) {// 启动多张图片的循环播放
                                coverThread = new FrameThread();
                                coverThread.start();
                            }
                        } else {
                            notifyFrame();
                        }
                    }
                    break;

                case WAIT_FINISH: // 等解码完成后，再显示图片
                    if (frameIndex == -1) { // 解码完毕
                        if (decoder.getFrameCount() > 1) { // 如果是多张图
                            if (coverThread == null) {// 启动多张图片的循环播放
                                coverThread = new FrameThread();
                                coverThread.start();
                            }
                        } else {
                            notifyFrame();
                        }
                    }
                    break;

                // Any index other than 1 or -1 starts the frame loop, once, while decoding is
                // still running. For example, a callback for frame 2 starts playback before the
                // file is fully decoded.
                case SYNC_DECODER: // 解析一张，播放一张
                    if (frameIndex == 1) { // 当解析到第一帧图片时
                        currentImage = decoder.getImage(); // 重置当前需要播放的图片
                        notifyFrame();
                    } else if (frameIndex == -1) { // 解码完毕
                        notifyFrame();
                    } else {
                        if (coverThread == null) {// 启动多张图片的循环播放
                            coverThread = new FrameThread();
                            coverThread.start();
                        }
                    }

                    break;
                default:
                    break;
                }

            } else {
                Logger.log("---gif, parse error->");
            }

        }
    }

    /**
     * 通知Handler刷新显示Gif图片
     */
    private void notifyFrame() {
        if (null != handler) {
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    }

    private final class FrameThread extends Thread {
        @Override
        public final void run() {
            if (decoder == null)
                return;
            // The frame taken from decoder.next is posted first, and the thread then sleeps for
            // that frame's delay before taking the next one.
            while (playing && coverThread == this) {
                if (!covered) {
                    GifFrame gf;
                    synchronized (GifView.this) {
                        gf = decoder.next();// 从解码器当中取出下一帧的Gif图片
                        currentImage = gf.image;
                    }
                    long sp = gf.delay;
                    if (null != handler) {
                        Message msg = handler.obtainMessage();
                        handler.sendMessage(msg);
                        SystemClock.sleep(sp);// 停留
                    } else {
                        break;
                    }
                } else {
                    SystemClock.sleep(10); // 等待10毫秒
                }
            }
        }
    }

}
