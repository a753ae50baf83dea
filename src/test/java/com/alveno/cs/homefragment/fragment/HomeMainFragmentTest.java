package com.alveno.cs.homefragment.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.homefragment.bean.HomeGHSBean;
import com.alveno.cs.homefragment.bean.ServiceStationBean;
import com.alveno.cs.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeMainFragmentTest {
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = new StubServer("stubs/server/seed.json");
		server.start(0);
		AppConstants.touristHomePageUrl = server.getBaseUrl() + "v1_7/api/Tourist/HomePage?";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aVisitorSeesTheSectionsOfTheHomeDataOfTheLocatedCity() throws Exception {
		MyApplication app = MyApplication.getInstance();
		app.setIsVisitor(true);
		app.setLocationBean(new ServiceStationBean(0, "郑州市"));

		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		HomeMainFragment fragment = new HomeMainFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		for (int i = 0; i < 200 && fragment.goodsAdapter == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		// the first station of 郑州市 has two banners and two suppliers
		assertNotNull("no home data arrived", fragment.goodsAdapter);
		assertTrue(PreferenceUtils.getString(app, "homeData").contains("金水服务站"));
		LinearLayout content = (LinearLayout) fragment.getView().findViewById(R.id.ll_content);
		View banner = null;
		for (int i = 0; i < content.getChildCount() && banner == null; i++)
			if (content.getChildAt(i).findViewById(R.id.my_pager) != null)
				banner = content.getChildAt(i);
		assertNotNull("no banner section", banner);
		// one indicator dot per banner
		assertEquals(2, ((LinearLayout) banner.findViewById(R.id.ll_yuan)).getChildCount());
		assertEquals(2, fragment.goodsAdapter.getAdapter().getCount());
		assertEquals("金水饮品批发", ((HomeGHSBean) fragment.goodsAdapter.getAdapter().getItem(0)).ShopName);
		assertTrue(app.isHaveServiceStation());
	}
}
