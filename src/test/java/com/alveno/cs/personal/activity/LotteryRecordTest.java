package com.alveno.cs.personal.activity;

import static com.alveno.cs.personal.activity.AccountBookTest.openFromPersonal;
import static com.alveno.cs.personal.activity.AccountBookTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import java.util.Arrays;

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
		View win = records.adapter.getView(1, null, records.listView);
		assertEquals("摇一摇抽奖", text(win, R.id.tv_name));
		assertEquals("冰柜", text(win, R.id.tv_jiangpin));
		assertEquals("待服务站发放", text(win, R.id.tv_zhuangtai));
	}

	@Test
	public void aUserWithoutWinsGetsAnEmptyListRatherThanAFailure() throws Exception {
		LotteryRecordActivity records = (LotteryRecordActivity) openFromPersonal("shop03", R.id.rl_zhongjiang);
		TestApp.waitFor("the answer", () -> !records.loadingDialog.isShowing());
		assertEquals(0, records.records.size());
		assertFalse(Arrays.asList("获取数据失败", "没有记录").contains(ShadowToast.getTextOfLatestToast()));
	}
}
