/*
 * Checks the campaign's two order rankings and the service-stars screen, reached through hub grid
 * cells 4, 5 and 6. Each ranking activity keeps its pages as fragments. rows waits for a page's
 * view and then for data rows, and row reads an item past the list's header views. The tests check
 * row order, the member's own rank line, a search that keeps each row's original ranking, and that
 * a future sale start hides the ranking pager.
 */
package com.alveno.cs.springactivity.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.customview.ClearEditText;
import com.alveno.cs.springactivity.bean.OrderFund;
import com.alveno.cs.springactivity.bean.OrderWinner;

/** The order rankings of the campaign (by orders a month, by amount a week) and the static service stars. */
@RunWith(RobolectricTestRunner.class)
public class OrderRankingTest {

	/** The rows a ranking page shows, once loaded. */
	static ListView rows(Fragment page, int listId) throws Exception {
		// A fragment's view exists only once the pager has created it, so the list cannot be
		// looked up any earlier.
		TestApp.waitFor("the ranking", () -> page.getView() != null);
		ListView list = (ListView) page.getView().findViewById(listId);
		// The adapter also counts header and footer views, so data has arrived only when the count
		// exceeds them. With one header and one footer, a count of 3 means one data row.
		TestApp.waitFor("the ranking", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		return list;
	}

	static Object row(ListView list, int i) {
		// Item indices include the headers: with one header view, data row 0 is adapter item 1.
		return list.getAdapter().getItem(list.getHeaderViewsCount() + i);
	}

	@Test
	public void aMemberSeesWhereHisSupermarketRanks() throws Exception {
		SpringActivity spring = SpringActivityTest.openCampaign("shop01");
		OrderWinnerActivity winners = (OrderWinnerActivity) SpringActivityTest.openGridCell(spring, 4);
		ListView april = rows(winners.fragments.get(0), R.id.xlv_order_winner);
		assertEquals("万家福超市", ((OrderWinner) row(april, 0)).SupermarketName);
		assertEquals("好邻居超市", ((OrderWinner) row(april, 1)).SupermarketName);
		assertEquals("我的名次：2名", winners.rankText.getText().toString());
		winners.finish();

		OrderFundActivity fund = (OrderFundActivity) SpringActivityTest.openGridCell(spring, 5);
		ListView week1 = rows(fund.fragments.get(0), R.id.xlv_order_fund);
		OrderFund first = (OrderFund) row(week1, 0);
		assertEquals("好邻居超市", first.SupermarketName);
		assertEquals("订货基金5000元", first.Prize);
		assertEquals("我的排名：1名", fund.rankText.getText().toString());
		fund.finish();

		ServiceStarsActivity stars = (ServiceStarsActivity) SpringActivityTest.openGridCell(spring, 6);
		assertEquals("服务之星", ((android.widget.TextView) stars.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void aSearchKeepsTheRanks() throws Exception {
		SpringActivity spring = SpringActivityTest.openCampaign("shop01");
		OrderWinnerActivity winners = (OrderWinnerActivity) SpringActivityTest.openGridCell(spring, 4);
		ListView april = rows(winners.fragments.get(0), R.id.xlv_order_winner);
		((ClearEditText) winners.findViewById(R.id.cet_cs_search)).setText("惠客");
		winners.findViewById(R.id.tv_search).performClick();
		// Exactly one data row remains after the search, and its Ranking is still 3 from the full
		// list rather than 1.
		TestApp.waitFor("the search", () -> april.getAdapter().getCount() == april.getHeaderViewsCount() + april.getFooterViewsCount() + 1);
		assertEquals("3", ((OrderWinner) row(april, 0)).Ranking);
	}

	@Test
	public void thePreheatHidesTheRankings() throws Exception {
		TestApp.server.store.table("campaigns").getJSONObject(0).put("saleStart", "2099-04-01 00:00:00");
		OrderFundActivity fund = (OrderFundActivity) SpringActivityTest.openGridCell(SpringActivityTest.openCampaign("shop01"), 5);
		assertEquals(View.GONE, fund.findViewById(R.id.vp_winner).getVisibility());
	}
}
