package com.github.brametra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;

import com.alveno.cs.R;
import com.alveno.cs.activity.SearchResultActivity;
import com.github.brametra.activity.CaptureActivity;
import com.github.brametra.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest {
	private static final String CODE = "6901234567892";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void silentPhone() {
		// no beep: the scanner then skips its MediaPlayer
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
	}

	@Test
	public void aQrImagePickedFromTheGalleryOpensTheSearchForItsCode() throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(CODE, BarcodeFormat.QR_CODE, 300, 300);
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 300; y++)
			for (int x = 0; x < 300; x++)
				bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
		File file = folder.newFile("qr.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		activity.findViewById(R.id.select_qrcode_button).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

		assertSearchFor(activity);
	}

	@Test
	public void aQrCodeInTheCameraPreviewOpensTheSearchForItsCode() throws Exception {
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		activity.surfaceCreated(new SurfaceView(activity).getHolder());

		// a landscape preview frame (NV21: the luminance plane first) of the size the camera chose for
		// Robolectric's 320x470 screen, 320x240, with the code in its middle
		int width = 320, height = 240, size = 120;
		byte[] frame = new byte[width * height * 3 / 2];
		BitMatrix matrix = new QRCodeWriter().encode(CODE, BarcodeFormat.QR_CODE, size, size);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++) {
				int mx = x - (width - size) / 2, my = y - (height - size) / 2;
				boolean black = mx >= 0 && my >= 0 && mx < size && my < size && matrix.get(mx, my);
				frame[y * width + x] = (byte) (black ? 0 : 255);
			}
		// Robolectric's camera makes no frames: hand one over as the camera would
		CameraManager.get(activity).onPreviewFrame(frame, null);

		assertSearchFor(activity);
	}

	private static void assertSearchFor(CaptureActivity activity) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
				assertEquals(CODE, next.getStringExtra("code"));
				return;
			}
		}
		fail("the scan opened no search");
	}
}
