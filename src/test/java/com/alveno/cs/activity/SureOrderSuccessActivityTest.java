/*
 * Drives a salesman's order end to end against the test server. It first logs in over HTTP as the
 * supermarket. It then relaunches the app through SplashActivity with that session and the
 * salesman extras, switches the cart to the salesman cart, selects every line and submits. The
 * checks read the order the server stored, the amount on the order-placed page and the QR dialog
 * that the pay button opens. Last, they confirm that the supermarket's personal cart rows in the
 * server store were left alone. CarFragmentTest and SureOrderActivityTest supply the cart and
 * submission steps.
 */
package com.alveno.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.fragment.CarFragment;
import com.alveno.cs.fragment.CarFragmentTest;

/**
 * The order-placed page and the salesman cart switch: a salesman, launched from his own app with
 * the supermarket's session, orders from the salesman cart; the order-placed page offers scan-to-pay.
 */
@RunWith(RobolectricTestRunner.class)
public class SureOrderSuccessActivityTest {

	/**
	 * Reads one byte at a time until read returns -1 and returns all bytes read; the stream is
	 * left open.
	 */
	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;)
			out.write(b);
		return out.toByteArray();
	}

	@Test
	public void aSalesmanOrdersFromTheSalesmanCartAndTheQrCodeLeavesTheOrderUnpaid() throws Exception {
		// the salesman's own app logged in as the supermarket and hands on its session
		HttpURLConnection login = (HttpURLConnection) new URL(TestApp.server.getBaseUrl() + "v1_7/api/login/login").openConnection();
		login.setDoOutput(true);
		login.getOutputStream().write("username=shop01&password=14f18a3553f2da56c6e9d40cf0d6a07f187a95c307dc71df70e8c46882e55419".getBytes());
		// The login reply nests the session under content.data; its uid and token become the
		// launch extras below.
		JSONObject session = JSON.parseObject(new String(readAll(login.getInputStream()), "UTF-8")).getJSONObject("content").getJSONObject("data");
		// The extras hand the session to SplashActivity; salemaId is 1, the value later asserted
		// as the stored order's salesman.
		Intent launch = new Intent(MyApplication.getInstance(), SplashActivity.class).putExtra("userId", session.getString("uid"))
				.putExtra("salemaId", "1").putExtra("token", session.getString("token")).putExtra("shopName", "").putExtra("shopId", "0")
				.putExtra("showYjGoods", true);
		TestApp.launch(launch);
		CarFragment car = CarFragmentTest.openCart((MainActivity) TestApp.next());

		car.getView().findViewById(R.id.rb_saleman_car).performClick();
		// Passes only when the title switch is visible and the cart shows exactly one line, goods
		// id 2, the content of the salesman cart.
		TestApp.waitFor("the salesman cart", () -> car.getView().findViewById(R.id.rg_title).getVisibility() == View.VISIBLE
				&& CarFragmentTest.lines(car).equals(Collections.singletonList(2)));
		car.getView().findViewById(R.id.rl_allCheck).performClick();
		car.getView().findViewById(R.id.tv_maincar_goCount).performClick();
		SureOrderActivity order = (SureOrderActivity) TestApp.next();
		TestApp.waitFor("the order", () -> order.shopGoodsList != null);
		// The order page shows a dialog once it has loaded; its OK button is tapped before
		// submitting.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
		SureOrderActivityTest.submit(order);

		SureOrderSuccessActivity placed = (SureOrderSuccessActivity) TestApp.next();
		JSONObject o = SureOrderActivityTest.lastOrder();
		// The server records the order's source and the salesman who placed it.
		assertEquals(4, o.getIntValue("source"));
		assertEquals(1, o.getIntValue("salesman"));
		// 5 x 43.5 less the platform coupon of 5
		assertEquals("￥ 212.50", ((TextView) placed.findViewById(R.id.paymentMoney)).getText().toString());
		// The pay buttons appear after the page loads, so they are awaited rather than checked at
		// once.
		TestApp.waitFor("the pay buttons", () -> placed.wechatPayButton.getVisibility() == View.VISIBLE
				&& placed.alipayButton.getVisibility() == View.VISIBLE);

		placed.wechatPayButton.performClick();
		TestApp.waitFor("the QR code", () -> ShadowDialog.getLatestDialog().findViewById(R.id.im_wechar) != null);
		assertEquals("微信扫一扫", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).getText().toString());
		// Showing the QR code does not pay: the stored order still has no paid key.
		assertFalse(o.containsKey("paid"));
		// the personal cart kept its lines
		assertEquals(3, CarFragmentTest.rows("carts", "smId", 101).size());
	}
}
