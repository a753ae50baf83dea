/*
 * Runs a QR and barcode scan screen fed from two sources. One is a live camera preview, whose
 * decoding is driven by CaptureActivityHandler and reported back through handleDecode. The other
 * is a picked gallery image, which onActivityResult hands to ScanImageTask on a worker thread;
 * that task calls scanningImage and posts the outcome to resultHandler. Both paths end in
 * handlerResult, which picks a destination by the shape of the text. The camera opens once a
 * surface exists, as tracked by hasSurface, and is released with the capture handler in onPause.
 */
package com.github.brametra.activity;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.github.brametra.camera.CameraManager;
import com.github.brametra.decoding.BitmapLuminanceSource;
import com.github.brametra.decoding.CaptureActivityHandler;
import com.github.brametra.decoding.InactivityTimer;
import com.github.brametra.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.activity.SearchResultActivity;
import com.alveno.cs.homefragment.activity.SupplierHomeActivity;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.homefragment.view.LoadingDialog;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.EventTracker;
import com.alveno.cs.util.FileUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * 这个activity打开相机，在后台线程做常规的扫描；它绘制了一个结果view来帮助正确地显示条形码，在扫描的时候，
 * 显示一个反馈信息
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

	/**
	 * Created in openCamera only after the driver opens and nulled in onPause, so getHandler can
	 * return null between a pause and the next successful open.
	 */
	private CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * True while the preview surface exists, which lets onResume open the camera at once instead
	 * of waiting for surfaceCreated.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;

	Bitmap scanBitmap;
	/**
	 * Written on the main thread in onActivityResult before ScanImageTask starts, then read by
	 * that worker thread.
	 */
	String picturePath;
	private ImageView lightOnButton;
	private ImageView selectQrcodeButton;

	/**
	 * Shown when an image yields no result, both through DISPLAY_MESSAGE from ScanImageTask and
	 * from handleScannedText on empty text.
	 */
	public String invalidQrMessage = "错误的二维码";

	/**
	 * Created while the activity is constructed, so it is bound to the constructing thread's
	 * looper and lets ScanImageTask post results back to run there.
	 */
	Handler resultHandler = new ResultMessageHandler(this);

	/**
	 * Request code passed to the photo picker and matched in onActivityResult.
	 */
	private static final int SCAN_QR_CODE = 100;

	LoadingDialog loadingDialog;

	/**
	 * Message what values understood by ResultMessageHandler: the first carries decoded text, the
	 * second carries a toast message.
	 */
	protected static final int VALID_SEARCH_KEY = 300;
	protected static final int DISPLAY_MESSAGE = 303;

	@Override
	protected final void initData() {
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_qr_code_scan);
        initView();
    }
	
	/**
	 * Rewinds the beep to position 0 after each play so the next start replays it.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new RewindOnCompletionListener(this);

	@Override
	public void initView() {
		CameraManager.init(this);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		
		lightOnButton = (ImageView) findViewById(R.id.light_on_button);
		selectQrcodeButton = (ImageView) findViewById(R.id.select_qrcode_button);
		
		lightOnButton.setOnClickListener(this);
		selectQrcodeButton.setOnClickListener(this);
		
		// A Boolean "bean" extra switches on searchMode; a missing extra or one of any other type
		// leaves it false.
		Serializable extra = getIntent().getSerializableExtra("bean");
		if(extra != null &&extra instanceof Boolean){
			searchMode = (Boolean) extra;
		}
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		
		findViewById(R.id.img_back).setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.select_qrcode_button:
			ActivityNavigator.turnToPhotos("选择二维码图片", this, SCAN_QR_CODE);
			break;
		case R.id.light_on_button:
			if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
				CameraManager.get(this).switchFlashLight();
			} else {
				displayToast("抱歉，您的手机无法打开手电筒");
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived the pause, the camera reopens now; otherwise surfaceCreated
		// opens it once the holder reports a surface.
		if (hasSurface) {
			openCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Both stay null, so CaptureActivityHandler always receives null formats and a null
		// character set.
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// The player is built once and reused across resumes; on an IOException it is set to null,
		// which makes handleDecode skip the beep.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
		vibrate = true;
	}

	@Override
	protected void onPause() {
		// The capture handler is stopped before the camera closes, and is nulled so that
		// openCamera creates a fresh one on the next resume.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get(this).closeDriver();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	/**
	 * Called for each live-camera decode: it resets the inactivity timer, beeps if allowed and a
	 * player exists, vibrates for 200 ms, then routes the text like an image result.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		inactivityTimer.onActivity();
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) CaptureActivity.this.getSystemService(Service.VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}

		handlerResult(rawResult.getText());

	}

	/**
	 * Opens the camera driver and creates the capture handler
	 *
	 */
	private void openCamera(SurfaceHolder surfaceHolder) {
		// An IOException or RuntimeException from opening the driver shows a dialog whose listener
		// can finish the activity, and returns before any capture handler exists, so no decoding
		// starts.
		try {
			CameraManager.get(this).openDriver(surfaceHolder);
		} catch (IOException ioe) {
			Logger.log("----------相机ioexception" + ioe.getMessage());
			DialogUtils.getNormalDialog(this, null, "您的相机功能好像有问题哦~去设置开启一下吧",
					null, "确定", new FinishOnDialogClickListener(this));
			return;
		} catch (RuntimeException e) {
			Logger.log("----------相机ioexception" + e.getMessage());
			DialogUtils.getNormalDialog(this, null, "您的相机功能好像有问题哦~去设置开启一下吧",
					null, "确定", new FinishOnDialogClickListener(this));
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SCAN_QR_CODE:
                    // The picked URI is turned into a file path, and decoding then runs off the
                    // main thread; ResultMessageHandler dismisses the loading dialog when the
                    // result arrives.
                    String imagePath = intent.getData().toString();
                    picturePath = FileUtils.getPathFromUri(imagePath, getContentResolver());
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.show("正在扫描...");
                    Thread ScanThread = new Thread(new ScanImageTask(this));
                    ScanThread.start();
                    break;
            }
        }
    }

	/**
	 * Decodes a QR code from an image file. It returns null for an empty path, for an image that
	 * cannot be decoded, or when no valid code is found.
	 */
	public Result scanningImage(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码

		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode only fills options.outHeight, which is used to pick a downsampling
		// factor.
		options.inJustDecodeBounds = true; // 先获取原大小
		scanBitmap = NBSBitmapFactoryInstrumentation.decodeFile(path, options);
		options.inJustDecodeBounds = false; // 获取新的大小
		// The factor aims at a height of about 200 pixels. An image 1000 pixels tall gives 1000 /
		// 200 = 5, while one under 200 pixels gives 0, which is raised to 1 so the image is not
		// shrunk.
		int sampleSize = (int) (options.outHeight / (float) 200);
		if (sampleSize <= 0)
			sampleSize = 1;
		options.inSampleSize = sampleSize;
		scanBitmap = NBSBitmapFactoryInstrumentation.decodeFile(path, options);
		if (scanBitmap == null) {
			return null;
		}
		// The bitmap is binarized with HybridBinarizer and read only by QRCodeReader, so
		// one-dimensional barcodes in picked images are not recognized.
		BitmapLuminanceSource source = new BitmapLuminanceSource(scanBitmap);
		BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		try {
			Result result = reader.decode(bitmap1, hints);
			return result;
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * When true, an all-digit code is sent back to the caller through setResult instead of opening
	 * a search.
	 */
	private boolean searchMode = false;

	/**
	 * 识别成功后的操作
	 * 
	 * @param qrcodeValue
	 */
	public void handlerResult(String qrcodeValue) {
		if (TextUtils.isEmpty(qrcodeValue)) {
			displayToast("错误的二维码");
		} else {
			// Branch order matters: in search mode, a numeric code ends the activity with a
			// "search_key" result before the numeric search branch below can see it.
			if (searchMode && Pattern.compile("^\\d+$").matcher(qrcodeValue).matches()) {
				Intent intent = new Intent();
				intent.putExtra("search_key", qrcodeValue);
				setResult(RESULT_OK, intent);
				finish();
			} else if (qrcodeValue.length() > 6 && qrcodeValue.substring(0, 6).equals("zhghs=")) {
				/*-----------------扫一扫统计---------------*/
				EventTracker.getInstance().onEvent("qrcode_ghs");
				
				// A code such as "zhghs=ABC" keeps "ABC", which decry_qr_RC4 turns into the ID
				// passed to SupplierHomeActivity. Because of the length check, the bare "zhghs="
				// falls through to the error dialog.
				Logger.log("二维码结果" + qrcodeValue);
				String ghsID = qrcodeValue.substring(6); // 供货商的ID
				// 解析二维码
				ghsID = CommonUtils.decry_qr_RC4(ghsID);
				Logger.log("二维码解码结果" + ghsID);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("ShopsID", ghsID);
				bundle.putString("type", AppConstants.disabledFlag);
				intent.setClass(this, SupplierHomeActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);

			} else if (Pattern.compile("^\\d+$").matcher(qrcodeValue).matches()) {
				// Outside search mode, an all-digit code opens SearchResultActivity with the code
				// as "code" and an empty "content".
				Bundle bundle = new Bundle();
				bundle.putString("content", "");
				bundle.putString("type", AppConstants.enabledFlag);
				bundle.putString("code", qrcodeValue);
				ActivityNavigator.turnToActivityWithBundle(getContext(), SearchResultActivity.class, bundle);
			} else {
				// Any other text shows a dialog whose listener restarts scanning by calling
				// onPause and then onResume.
				DialogUtils.getNormalDialog(this, null, "抱歉，请扫描正确的二维码或条形码",
						null, "确定", new RestartOnDialogClickListener(this));
			}
		}
	}

	/**
	 * 处理从图片中识别出的文本
	 */
	void handleScannedText(String text) {
		// Used for image results delivered by ResultMessageHandler; empty text shows
		// invalidQrMessage, and anything else goes through handlerResult.
		if (TextUtils.isEmpty(text)) {
			displayToast(invalidQrMessage);
		} else {
			handlerResult(text);
		}
	}
}
