/*
 * Passes the parsed activity data from a JSON reply to SpringActivity.initViewData.
 */
package com.alveno.cs.springactivity.activity;

import android.app.Activity;

import com.alveno.cs.http.JsonResponseCallback;
import com.alveno.cs.springactivity.bean.SpringActivityBean;

final class SpringActivityDataCallback extends JsonResponseCallback<SpringActivityBean>
{
  final SpringActivity activity;

  SpringActivityDataCallback(SpringActivity activity, Activity context, Class<SpringActivityBean> cls)
  {
    super(context, cls);
    this.activity = activity;
  }

  /**
   * Only the bean is used; the raw body and the code are ignored, and a null bean goes on to
   * initViewData unchanged.
   */
  public final void onStringSuccess(String responseBody, SpringActivityBean bean, int code)
  {
    activity.initViewData(bean);
  }
}
