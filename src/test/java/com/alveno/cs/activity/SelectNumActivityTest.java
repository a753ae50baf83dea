/*
 * The quantity dialog of SelectNumActivity is checked against a goods item's bounds: counts above
 * Stock or below MinBuyCount are refused with a toast and send nothing, and a count in between is
 * sent out as one cart broadcast. Each call to enter starts a fresh activity for the same goods,
 * types a count, confirms it and expects the activity to finish whatever the outcome.
 * cartBroadcasts then picks the cart-count broadcasts out of everything the application has sent.
 */
package com.alveno.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.entity.CartGoodsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectNumActivityTest {

	@Test
	public void aCountWithinTheLimitsIsSentToTheCartAndOthersAreRefused() {
		// Bounds of 2 to 10 with a current count of 3: 12 lies above the stock, 1 below the
		// minimum, and 6 between them.
		CartGoodsInfo goods = new CartGoodsInfo();
		goods.ID = 7;
		goods.Count = 3;
		goods.MinBuyCount = 2;
		goods.Stock = 10;

		enter(goods, "12");
		assertEquals("最多可购买10件", ShadowToast.getTextOfLatestToast());
		enter(goods, "1");
		assertEquals("最少购买2件", ShadowToast.getTextOfLatestToast());
		// Neither refused count sent a cart broadcast.
		assertTrue(cartBroadcasts().isEmpty());

		enter(goods, "6");
		List<Intent> sent = cartBroadcasts();
		assertEquals(1, sent.size());
		// The broadcast's "type" extra is 0 here; -1 is only the default for a missing extra.
		assertEquals(0, sent.get(0).getIntExtra("type", -1));
		// The goods go out whole as the serializable "data" extra, keeping the ID and carrying the
		// new count.
		CartGoodsInfo changed = (CartGoodsInfo) sent.get(0).getSerializableExtra("data");
		assertEquals(7, changed.ID);
		assertEquals(6, changed.Count);
	}

	private static void enter(CartGoodsInfo goods, String count) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectNumActivity.class).putExtra("data", goods);
		SelectNumActivity activity = Robolectric.buildActivity(SelectNumActivity.class, intent).setup().get();
		// The latest dialog is the count dialog that setup() left open.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.cet_input)).setText(count);
		// The left dialog button is the one that applies the typed count in these cases.
		dialog.findViewById(R.id.tv_dialog_left).performClick();
		// Idling the main looper runs the posted work, the toast, broadcast and finish, before
		// anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
		// The activity finishes after a refused count as well as after an accepted one.
		assertTrue(activity.isFinishing());
	}

	private static List<Intent> cartBroadcasts() {
		Application app = RuntimeEnvironment.getApplication();
		List<Intent> sent = new java.util.ArrayList<Intent>();
		// The recorded broadcasts pile up across the test, so this filters by action, and every
		// earlier matching send is counted again.
		for (Intent intent : shadowOf(app).getBroadcastIntents())
			if (AppConstants.shopCarGoodsNumAction.equals(intent.getAction()))
				sent.add(intent);
		return sent;
	}
}
