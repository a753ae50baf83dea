/*
 * Owns the single camera used for scanning, held in a static instance built on the application
 * context. The expected order is openDriver, then startPreview, then requestPreviewFrame for each
 * frame wanted. The one-shot preview callback sends the frame's raw bytes to the handler supplied,
 * and buildLuminanceSource later rotates that frame and crops it to the same framing rectangle
 * that the viewfinder draws. closeDriver releases the camera and clears the preview, torch and
 * handler state, so the next openDriver starts fresh.
 */
package com.github.brametra.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机: 打开后置相机并把预览显示在 SurfaceHolder 上(竖屏), 按需取一帧预览交给解码线程,
 * 提供扫描框位置和手电筒开关
 */
public final class CameraManager implements Camera.PreviewCallback {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private Camera.Size previewSize;
	private Rect framingRect;
	private boolean previewing;
	private boolean torchOn;
	private Handler previewHandler;
	private int previewMessage;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			// The application context is stored instead of the context passed in, because the
			// instance lives in a static field.
			cameraManager = new CameraManager(context.getApplicationContext());
		}
	}

	public static CameraManager get(Context context) {
		init(context);
		return cameraManager;
	}

	/** 没有后置相机时抛 IOException, 相机被占用或不可用时抛 RuntimeException */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() returns null on a device without a back-facing camera.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no back-facing camera");
			}
			camera.setPreviewDisplay(holder);
			Camera.Parameters parameters = camera.getParameters();
			previewSize = findPreviewSize(parameters.getSupportedPreviewSizes());
			parameters.setPreviewSize(previewSize.width, previewSize.height);
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			camera.setParameters(parameters);
			// Only the on-screen display is rotated for portrait; the frames still arrive in
			// landscape, which is why buildLuminanceSource rotates them.
			camera.setDisplayOrientation(90);
		}
	}

	/** 与屏幕(横向计)尺寸最接近的预览尺寸 */
	private Camera.Size findPreviewSize(List<Camera.Size> sizes) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
		int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
		// The list must not be empty. A size's distance is the sum of its width and height
		// differences from the screen. On a 1080x1920 screen, 1920x1080 scores 0 and 1280x720
		// scores 640+360=1000. The strict < keeps the earlier size when two sizes tie.
		Camera.Size best = sizes.get(0);
		for (Camera.Size size : sizes) {
			if (Math.abs(size.width - longSide) + Math.abs(size.height - shortSide)
					< Math.abs(best.width - longSide) + Math.abs(best.height - shortSide)) {
				best = size;
			}
		}
		return best;
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			// These flags are reset so that startPreview and the torch toggle begin from the off
			// state after the camera is reopened.
			previewing = false;
			torchOn = false;
			previewHandler = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The pending one-shot callback is cleared before stopping, so that no late frame
			// reaches a handler that is shutting down.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewHandler = null;
			previewing = false;
		}
	}

	/** 取下一帧预览, 以 message(arg1 宽, arg2 高, obj 数据)发给 handler */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			// A one-shot callback fires for only the next frame, so the caller must request again
			// for each further frame.
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (previewHandler != null) {
			previewHandler.obtainMessage(previewMessage, previewSize.width, previewSize.height, data).sendToTarget();
			// The handler is cleared after one delivery, so a frame can't be sent unless a new
			// request comes in.
			previewHandler = null;
		}
	}

	/** 屏幕中间的正方形扫描框, 边长为屏幕宽度的 5/8 */
	public Rect getFramingRect() {
		// The rectangle is computed once from the display metrics and then cached. On a 1080x1920
		// screen, size = 1080*5/8 = 675, left = (1080-675)/2 = 202 and top = (1920-675)/2 = 622.
		if (framingRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int size = metrics.widthPixels * 5 / 8;
			int left = (metrics.widthPixels - size) / 2;
			int top = (metrics.heightPixels - size) / 2;
			framingRect = new Rect(left, top, left + size, top + size);
		}
		return framingRect;
	}

	/** 把横向的预览帧转成竖屏, 取扫描框对应的部分 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Only the first width*height bytes, the luminance plane, are read. Landscape
				// pixel (x, y) moves to row x, column height-1-y, which turns the frame clockwise.
				rotated[x * height + height - y - 1] = data[x + y * width];
			}
		}
		int portraitWidth = height;
		int portraitHeight = width;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Rect frame = getFramingRect();
		// Screen coordinates are scaled to the rotated frame. A 1920x1080 preview becomes
		// 1080x1920, and on a 1080x1920 screen the scale is 1, so left stays 202 and top stays
		// 622.
		int left = frame.left * portraitWidth / metrics.widthPixels;
		int top = frame.top * portraitHeight / metrics.heightPixels;
		// min clamps the right and bottom edges so that the crop stays inside the frame.
		int right = Math.min(portraitWidth, frame.right * portraitWidth / metrics.widthPixels);
		int bottom = Math.min(portraitHeight, frame.bottom * portraitHeight / metrics.heightPixels);
		return new PlanarYUVLuminanceSource(rotated, portraitWidth, portraitHeight, left, top, right - left, bottom - top, false);
	}

	/** 开关手电筒 */
	public void switchFlashLight() {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		// The torch state is tracked here instead of being read back from the camera, so it is
		// flipped before the mode is chosen.
		torchOn = !torchOn;
		parameters.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
	}
}
