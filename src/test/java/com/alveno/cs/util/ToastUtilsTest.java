/*
 * Checks that ToastUtils.showToast shows a toast with the given text and shows none for text made
 * only of whitespace.
 */
package com.alveno.cs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

	@Test
	public void showsTheMessageAndSkipsBlankText() {
		ToastUtils.showToast(RuntimeEnvironment.getApplication(), "   ", Toast.LENGTH_SHORT);
		// A null latest toast means nothing was shown for the whitespace-only text.
		assertNull(ShadowToast.getLatestToast());

		ToastUtils.showToast(RuntimeEnvironment.getApplication(), "已加入购物车", Toast.LENGTH_SHORT);
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
	}
}
