/*
 * Walks a visitor through the categories tab against the test server. The test waits for the home
 * station to be known. The first category levels sit in the left list and the second levels in the
 * right list, where each row holds a grid of third levels. Picking a third level opens
 * SearchResultActivity, whose goods and tc extra are then checked.
 */
package com.alveno.cs.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.activity.SearchResultActivity;
import com.alveno.cs.entity.FirstCategory;
import com.alveno.cs.entity.GoodsItem;

/** The categories tab, from the first level to the goods of a third-level category. */
@RunWith(RobolectricTestRunner.class)
public class BaskFragmentTest {

	@Test
	public void aVisitorPicksAThirdLevelCategoryAndSeesItsGoods() throws Exception {
		MainActivity main = TestApp.startAsVisitor();
		main.findViewById(R.id.ll_home_tab2).performClick();
		// The categories fragment is taken as the second fragment the manager holds after tab 2 is
		// clicked.
		BaskFragment bask = (BaskFragment) main.getSupportFragmentManager().getFragments().get(1);
		// the station the home tab browses
		TestApp.waitFor("the station of the home", () -> MyApplication.getInstance().getSSId() == 1);
		assertEquals("金水服务站", ((TextView) bask.getView().findViewById(R.id.tv_serviceStation)).getText().toString());
		ListView left = bask.leftListView, right = (ListView) bask.getView().findViewById(R.id.lv_rightId);
		TestApp.waitFor("the second levels", () -> right.getAdapter() != null);
		assertEquals(3, left.getAdapter().getCount());
		assertEquals("碳酸饮料", ((FirstCategory) right.getAdapter().getItem(0)).getCategoryName());

		// 休闲食品 on the left: its second levels 饼干 and 膨化食品 on the right, the latter with 薯片
		left.performItemClick(left.getAdapter().getView(1, null, left), 1, 1);
		TestApp.waitFor("the snacks", () -> "饼干".equals(((FirstCategory) right.getAdapter().getItem(0)).getCategoryName()));
		// The right row at index 1 is built fresh from the adapter; its grid lists that category's
		// third levels.
		View puffed = right.getAdapter().getView(1, null, right);
		GridView thirds = (GridView) puffed.findViewById(R.id.gv_thirdCata);
		TextView chips = (TextView) thirds.getAdapter().getView(0, null, thirds).findViewById(R.id.tv_cata_comm);
		assertEquals("薯片", chips.getText().toString());
		chips.performClick();

		SearchResultActivity result = (SearchResultActivity) TestApp.next();
		// The results list carries header views, so the goods adapter is unwrapped from the
		// HeaderViewListAdapter.
		ListAdapter goods = ((HeaderViewListAdapter) ((ListView) result.findViewById(R.id.xlite_view)).getAdapter()).getWrappedAdapter();
		TestApp.waitFor("the goods", () -> goods.getCount() == 2);
		// tc carries the picked third-level category id into the search.
		assertEquals("221", result.getIntent().getStringExtra("tc"));
		for (int i = 0; i < 2; i++)
			assertEquals("中原食品商行", ((GoodsItem) goods.getItem(i)).getShopName());
	}
}
