/*
 * Drives the QR and barcode scanner opened from the home tab's QR icon, feeding it either a
 * synthetic camera preview frame or a gallery image. A preview frame holding a QR code of a
 * product code leads to the search results for that code. A gallery image of a supplier code opens
 * that supplier's shop. Other text is refused with a dialog, and a picked file that is not an
 * image is refused with a toast. pick writes the QR image to a temporary file and returns it as
 * the gallery's result.
 */
package com.github.brametra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.view.SurfaceView;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.activity.SearchResultActivity;
import com.alveno.cs.homefragment.activity.SupplierHomeActivity;
import com.alveno.cs.util.CommonUtils;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The QR / barcode scan from the home top bar's QR icon. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest {
	/**
	 * The code placed in the preview frame; the results screen must receive it back as its code
	 * extra.
	 */
	private static final String CODE = "6901234567892";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void phoneWithACameraAndNoSound() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// no beep: the scanner then skips its MediaPlayer
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
	}

	@Test
	public void aBarcodeInTheCameraPreviewFindsItsGoods() throws Exception {
		CaptureActivity activity = scanner(TestApp.startAndLogIn("shop01", "abc12345"));
		// The surface callback is called directly because no real surface is created under
		// Robolectric.
		activity.surfaceCreated(new SurfaceView(activity).getHolder());

		// a landscape preview frame (NV21: the luminance plane first) of the size the camera chose for
		// Robolectric's 320x470 screen, 320x240, with the code in its middle
		int width = 320, height = 240, size = 120;
		// NV21 needs a full luminance plane plus half as much chroma, so 320x240 takes 115200
		// bytes, of which only the first 76800 are written.
		byte[] frame = new byte[width * height * 3 / 2];
		BitMatrix matrix = new QRCodeWriter().encode(CODE, BarcodeFormat.QR_CODE, size, size);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++) {
				// The code is centred: the offsets are (320-120)/2 = 100 and (240-120)/2 = 60, so
				// it covers x 100 to 219 and y 60 to 179.
				int mx = x - (width - size) / 2, my = y - (height - size) / 2;
				boolean black = mx >= 0 && my >= 0 && mx < size && my < size && matrix.get(mx, my);
				// Luminance 0 is black and 255 is white; the chroma bytes stay 0, and luminance
				// alone is what the decoder scans.
				frame[y * width + x] = (byte) (black ? 0 : 255);
			}
		// Robolectric's camera makes no frames: hand one over as the camera would
		CameraManager.get(activity).onPreviewFrame(frame, null);

		SearchResultActivity result = (SearchResultActivity) TestApp.next();
		assertEquals(CODE, result.getIntent().getStringExtra("code"));
		assertEquals("可口可乐 330ml*24听", ((com.alveno.cs.entity.GoodsItem) com.alveno.cs.activity.SearchTest.results(result, 1).getItem(0)).getHeadline());
	}

	@Test
	public void aSupplierQrCodePickedFromTheGalleryOpensItsShop() throws Exception {
		CaptureActivity activity = scanner(TestApp.startAndLogIn("shop01", "abc12345"));
		// The supplier text is the prefix followed by CommonUtils.getRC41 of shop id 2; the shop
		// screen must then receive 2 as ShopsID.
		pick(activity, "zhghs=" + CommonUtils.getRC41("2"));
		SupplierHomeActivity shop = (SupplierHomeActivity) TestApp.next();
		assertEquals("2", shop.getIntent().getStringExtra("ShopsID"));
		TextView name = (TextView) shop.findViewById(R.id.tv_supplier_home_shope_name);
		TestApp.waitFor("the shop", () -> "中原食品商行".equals(name.getText().toString()));
	}

	@Test
	public void otherCodesAreRefused() throws Exception {
		CaptureActivity activity = scanner(TestApp.startAndLogIn("shop01", "abc12345"));
		pick(activity, "http://example.com/");
		// The dialog is polled until it shows the expected message, because it appears only after
		// the picked image has been decoded.
		TestApp.waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null
				&& "抱歉，请扫描正确的二维码或条形码".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString()));
	}

	@Test
	public void aPickedFileThatIsNoImageIsRefused() throws Exception {
		CaptureActivity activity = scanner(TestApp.startAndLogIn("shop01", "abc12345"));
		File file = folder.newFile();
		FileOutputStream out = new FileOutputStream(file);
		out.write("no image".getBytes());
		out.close();
		activity.findViewById(R.id.select_qrcode_button).performClick();
		// The button starts a gallery pick for a result, and the recorded intent is answered with
		// the file's Uri as if it had been chosen there.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		TestApp.waitFor("the message", () -> "错误的二维码".equals(ShadowToast.getTextOfLatestToast()));
		// the scanning dialog closed
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** The scanner, from the QR icon of the home tab's top bar. */
	static CaptureActivity scanner(MainActivity main) throws Exception {
		// Fragment 0 is the home tab, whose top bar holds the QR icon.
		main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_qrcode).performClick();
		return (CaptureActivity) TestApp.next();
	}

	/** Picks a photo of a QR code of the text from the gallery. */
	void pick(CaptureActivity activity, String text) throws Exception {
		// The 300x300 matrix is copied pixel by pixel into a bitmap and saved as lossless PNG, so
		// the decoder reads back exactly the same modules.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 300; y++)
			for (int x = 0; x < 300; x++)
				bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
		File file = folder.newFile();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		activity.findViewById(R.id.select_qrcode_button).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}
}
