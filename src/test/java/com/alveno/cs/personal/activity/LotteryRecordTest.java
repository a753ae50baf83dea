/*
 * Checks the prize-record list opened from the personal tab's rl_zhongjiang row, reading the
 * activity's records, adapter and loading dialog directly. It covers one seeded win and its state
 * text, and an account with no wins. It also covers paging: twenty extra prizeRecords rows for
 * user 1 give a first page of 10, and a load-more that first fails while the server is down must
 * still bring the next page.
 */
package com.alveno.cs.personal.activity;

import static com.alveno.cs.personal.activity.AccountBookTest.openFromPersonal;
import static com.alveno.cs.personal.activity.AccountBookTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import java.util.Arrays;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.alveno.cs.R;
import com.alveno.cs.TestApp;

/** The prize records: the user's lottery wins and whether the station has handed them out. */
@RunWith(RobolectricTestRunner.class)
public class LotteryRecordTest {

	@Test
	public void theUsersWinsAreListedWithTheirState() throws Exception {
		LotteryRecordActivity records = (LotteryRecordActivity) openFromPersonal("shop01", R.id.rl_zhongjiang);
		TestApp.waitFor("the records", () -> records.records.size() == 1);
		// Position 1 is read because position 0 is the list's header, so the single record sits
		// one row down.
		View win = records.adapter.getView(1, null, records.listView);
		assertEquals("摇一摇抽奖", text(win, R.id.tv_name));
		assertEquals("冰柜", text(win, R.id.tv_jiangpin));
		assertEquals("待服务站发放", text(win, R.id.tv_zhuangtai));
	}

	@Test
	public void aUserWithoutWinsGetsAnEmptyListRatherThanAFailure() throws Exception {
		LotteryRecordActivity records = (LotteryRecordActivity) openFromPersonal("shop03", R.id.rl_zhongjiang);
		// With no wins there is no row count to wait for, so the test waits for the loading dialog
		// to close instead.
		TestApp.waitFor("the answer", () -> !records.loadingDialog.isShowing());
		assertEquals(0, records.records.size());
		// Neither a failure toast nor a "no records" toast may appear, because an empty list is
		// the whole answer.
		assertFalse(Arrays.asList("获取数据失败", "没有记录").contains(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aLoadMoreThatFailsOnTheNetworkSkipsNoPage() throws Exception {
		JSONArray wins = TestApp.server.store.table("prizeRecords");
		for (int i = 0; i < 20; i++)
			wins.add(new JSONObject().fluentPut("id", 100 + i).fluentPut("kind", "shake").fluentPut("user", 1).fluentPut("grade", 5)
					.fluentPut("prize", "100元红包").fluentPut("time", "2020-04-01 09:00:00"));
		LotteryRecordActivity records = (LotteryRecordActivity) openFromPersonal("shop01", R.id.rl_zhongjiang);
		TestApp.waitFor("the first page", () -> records.records.size() == 10);
		// The listener wraps the activity so the test can trigger load-more without scrolling.
		LotteryRecordRefreshListener list = new LotteryRecordRefreshListener(records);
		// The first load-more fails on the network. The second, made with the server back, must
		// still ask for page 2, so a failed attempt must not advance the page. The result is 10 +
		// 10 = 20 rows, with none skipped.
		TestApp.serverDown(list::onLoadMore);
		list.onLoadMore();
		TestApp.waitFor("the second page", () -> records.records.size() > 10);
		assertEquals(20, records.records.size());
	}
}
