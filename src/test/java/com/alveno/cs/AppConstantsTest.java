/*
 * Checks that AppConstants.getHost returns the stored sp_host preference when there is one and the
 * given default address otherwise.
 */
package com.alveno.cs;

import static org.junit.Assert.assertEquals;

import com.alveno.cs.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConstantsTest {

	@Test
	public void hostComesFromThePreferenceElseTheGivenAddress() {
		// The key is removed first, so the fallback path is tested with no stored host.
		PreferenceUtils.remove(MyApplication.getInstance(), "sp_host");
		assertEquals("https://ms.store-service.example/v1_7/api/",
				AppConstants.getHost("sp_host", "https://ms.store-service.example/v1_7/api/"));
		// Once a value is stored, it wins over the default passed to getHost.
		PreferenceUtils.putString(MyApplication.getInstance(), "sp_host", "http://127.0.0.1:8090/v1_7/api/");
		assertEquals("http://127.0.0.1:8090/v1_7/api/",
				AppConstants.getHost("sp_host", "https://ms.store-service.example/v1_7/api/"));
	}
}
