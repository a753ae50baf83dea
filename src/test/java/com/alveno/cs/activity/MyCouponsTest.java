/*
 * Drives the coupon screen, opened from the personal tab, under Robolectric, and checks what each
 * pager page lists and where tapping a coupon leads. page and use wrap TestApp.waitFor polling:
 * page selects a pager index and waits until that fragment's list holds the expected row count,
 * and use taps the first row's right-hand area and waits for a started activity. Started intents
 * are read from the application's shadow. offline checks the first page's no-network layout after
 * TestApp.online(false) cuts the network.
 */
package com.alveno.cs.activity;

import static com.alveno.cs.personal.activity.AccountBookTest.openFromPersonal;
import static com.alveno.cs.personal.activity.AccountBookTest.tap;
import static com.alveno.cs.personal.activity.AccountBookTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.homefragment.activity.SupplierHomeActivity;
import com.alveno.cs.util.CommonUtils;

/** The coupons: the platform's and the shops', each unused, used and expired; "use" opens where they apply. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsTest {

	/** The list of a page of the pager once it shows coupons. */
	static ListView page(ViewPager pager, int index, int rows) throws Exception {
		// Selecting the page comes first; until the pager has shown it, the fragment's view can be
		// null, so the wait treats null as not ready rather than failing.
		pager.setCurrentItem(index);
		TestApp.waitFor("the coupons", () -> {
			View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
			return page != null && ((ListView) page.findViewById(R.id.lv_couponsId)).getCount() == rows;
		});
		// Returned only after the count has matched rows, so callers may build row 0 straight
		// away.
		return (ListView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.lv_couponsId);
	}

	/**
	 * Builds the first row with no recycled view and clicks its right side; peek in the wait
	 * leaves the intent queued so that the get below consumes it, and a later wait cannot see it
	 * again.
	 */
	static Intent use(ListView list) throws Exception {
		list.getAdapter().getView(0, null, list).findViewById(R.id.ll_coupons_right).performClick();
		TestApp.waitFor("the next screen", () -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
		return shadowOf(MyApplication.getInstance()).getNextStartedActivity();
	}

	@Test
	public void unusedCouponsOfThePlatformAndOfAShopAreUsedWhereTheyApply() throws Exception {
		MainActivity personal = TestApp.startAndLogIn("shop01", "abc12345");
		MyCouponsActivity coupons = (MyCouponsActivity) tap(personal, R.id.rl_personal_coupons);
		ListView platform = page(coupons.platformFragment.viewPager, 0, 1);
		View coupon = platform.getAdapter().getView(0, null, platform);
		assertEquals("5", text(coupon, R.id.tv_coupons_money));
		assertEquals("使用", text(coupon, R.id.tv_coupons_type));
		// The platform coupon's use leads back to MainActivity.
		Intent main = use(platform);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		// The screen is opened again because the first use left it; the shops' coupons sit behind
		// the other radio button.
		coupons = (MyCouponsActivity) tap(personal, R.id.rl_personal_coupons);
		coupons.findViewById(R.id.rb_shangpu_coupon).performClick();
		ListView shop = page(coupons.storeFragment.viewPager, 0, 1);
		assertEquals("• 中原食品商行", text(shop.getAdapter().getView(0, null, shop), R.id.tv_coupons_shopName));
		Intent supplier = use(shop);
		assertEquals(SupplierHomeActivity.class.getName(), supplier.getComponent().getClassName());
		// The shop's id travels as a string extra, here "2" for the shop named in the row.
		assertEquals("2", supplier.getStringExtra("ShopsID"));
	}

	@Test
	public void usedAndExpiredCouponsAreListedApartAndCannotBeUsed() throws Exception {
		MyCouponsActivity coupons = (MyCouponsActivity) openFromPersonal("shop01", R.id.rl_personal_coupons);
		ViewPager pager = coupons.platformFragment.viewPager;
		// Page 1 lists used coupons and page 2 expired ones, each expected with exactly one row.
		ListView used = page(pager, 1, 1), expired = page(pager, 2, 1);
		assertEquals("已使用", text(used.getAdapter().getView(0, null, used), R.id.tv_coupons_type));
		assertEquals("20", text(expired.getAdapter().getView(0, null, expired), R.id.tv_coupons_money));
		assertEquals("已过期", text(expired.getAdapter().getView(0, null, expired), R.id.tv_coupons_type));
		// A tap on an expired coupon must start nothing, so the queue of started activities stays
		// empty.
		expired.getAdapter().getView(0, null, expired).findViewById(R.id.ll_coupons_right).performClick();
		assertEquals(null, shadowOf(MyApplication.getInstance()).peekNextStartedActivity());
	}

	/** Whether the first page of the pager shows the no-network layout. */
	static boolean offline(ViewPager pager) {
		// Only page 0 is checked; a view not yet created counts as not offline.
		View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
		return page != null && page.findViewById(R.id.i_coupons_noInternet).getVisibility() == View.VISIBLE;
	}

	@Test
	public void withoutANetworkBothKindsSayItAndNoLoadingBlocksTheScreen() throws Exception {
		MainActivity personal = TestApp.startAndLogIn("shop01", "abc12345");
		// the device loses its network
		TestApp.online(false);
		MyCouponsActivity coupons = (MyCouponsActivity) tap(personal, R.id.rl_personal_coupons);
		TestApp.waitFor("the platform's no-network layout", () -> offline(coupons.platformFragment.viewPager));
		// No loading dialog may stay up once the no-network layout shows.
		assertFalse(CommonUtils.dialogIsShowing());
		coupons.findViewById(R.id.rb_shangpu_coupon).performClick();
		TestApp.waitFor("the shops' no-network layout", () -> offline(coupons.storeFragment.viewPager));
		assertFalse(CommonUtils.dialogIsShowing());
	}
}
