package com.networkbench.agent.impl;

import android.content.Context;

/** Stand-in for Tingyun's agent (performance monitoring; not served). Starting it monitors nothing. */
public class NBSAppAgent {
	private final String licenseKey;
	private boolean locationServiceEnabled;

	private NBSAppAgent(String licenseKey) {
		this.licenseKey = licenseKey;
	}

	public static NBSAppAgent setLicenseKey(String licenseKey) {
		return new NBSAppAgent(licenseKey);
	}

	public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
		locationServiceEnabled = enabled;
		return this;
	}

	public boolean start(Context context) {
		return true;
	}
}
