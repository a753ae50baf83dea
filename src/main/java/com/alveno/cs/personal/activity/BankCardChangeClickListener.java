package com.alveno.cs.personal.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Click handler for BankCardChangeActivity. Both tracking hooks record the click before
 * the real-name certification request runs.
 */
final class BankCardChangeClickListener
    implements View.OnClickListener
{
    final BankCardChangeActivity activity;
    
    BankCardChangeClickListener(BankCardChangeActivity bankcardchangeactivity)
    {
        activity = bankcardchangeactivity;
    }

    @Override
    @Instrumented
    public final void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        activity.requestRealNameCert();
    }
}
