package com.alveno.cs.personal.fragment;

/**
 * Callback with no arguments that a fragment uses to signal its host.
 */
public interface OnFragmentInteractionListener {
	void onFragmentInteraction();
}
