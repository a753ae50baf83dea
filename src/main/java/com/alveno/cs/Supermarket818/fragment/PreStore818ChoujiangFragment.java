/*
 * Lottery page of the pre-store screen. It inflates a static layout, and a tap on its button opens
 * SpringShakeActivity2 with a ShakeFromBean built from 3. The button is looked up in the host
 * activity's view hierarchy, so findViewById must run once this fragment's view is attached and
 * before addListener. It gives the header null as its scrollable view, and holds its host as
 * OnFragmentInteractionListener only while attached.
 */
package com.alveno.cs.Supermarket818.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.R;
import com.alveno.cs.customview.HeaderViewPagerLayout;
import com.alveno.cs.fragment.BaseFragment;
import com.alveno.cs.homefragment.bean.ShakeFromBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.personal.fragment.OnFragmentInteractionListener;
import com.alveno.cs.springactivity.activity.SpringShakeActivity2;

/**
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface.
 * Use the {@link PreStore818ChoujiangFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PreStore818ChoujiangFragment extends BaseFragment implements View.OnClickListener, HeaderViewPagerLayout.ScrollableContainer {

	// *********************************** 成员属性 ***********************************
	private OnFragmentInteractionListener listener;
	/**
	 * Null until findViewById runs, and addListener dereferences it.
	 */
	private Button btn_choujiang;

	// *********************************** 活动方法 ***********************************

	public static PreStore818ChoujiangFragment newInstance() {
		PreStore818ChoujiangFragment fragment = new PreStore818ChoujiangFragment();
		return fragment;
	}
	public PreStore818ChoujiangFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_pre_store818__choujiang, container, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that lacks the interface fails here at attach time, with a ClassCastException
			// whose message names the host.
			listener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared on detach so the fragment holds no reference to a departed activity.
		listener = null;
	}

	// ****************************** 子类实现父类抽象方法 ******************************

	@Override
	public void initData() {

	}

	@Override
	public void fillView() {

	}

	@Override
	public void findViewById() {
		btn_choujiang = (Button) getActivity().findViewById(R.id.btn_choujiang);

	}

	@Override
	public void addListener() {
		btn_choujiang.setOnClickListener(this);
	}


	@Override
	public View getScrollableView() {
		// Returns null because this page has no scrolling view to give the header.
		return null;
	}

	// *********************************** 重写方法 ***********************************
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The click is reported to the two instrumentation agents first and then handled by view
		// id; other ids are ignored.
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.btn_choujiang:
				ShakeFromBean shakeFromBean = new ShakeFromBean(3);
				ActivityNavigator.turnToActivity(getActivity(), SpringShakeActivity2.class, shakeFromBean);
				break;
		}
	}
}
