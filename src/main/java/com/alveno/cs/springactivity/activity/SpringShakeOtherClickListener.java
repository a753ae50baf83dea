package com.alveno.cs.springactivity.activity;

import com.alveno.cs.util.DialogUtils;

/**
 * Dialog click callback holding its SpringShakeActivity; its onClick does nothing, so a click
 * takes no action.
 */
final class SpringShakeOtherClickListener
  implements DialogUtils.OnClickCallback
{
  final SpringShakeActivity activity;

  SpringShakeOtherClickListener(SpringShakeActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick()
  {
  }
}
