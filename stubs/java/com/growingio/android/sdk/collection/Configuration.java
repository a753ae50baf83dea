package com.growingio.android.sdk.collection;

/** Stand-in for GrowingIO's start-up configuration (analytics; not served). It only keeps the settings. */
public class Configuration {
	boolean useId;
	boolean trackAllFragments;
	String channel;

	public Configuration useID() {
		useId = true;
		return this;
	}

	public Configuration trackAllFragments() {
		trackAllFragments = true;
		return this;
	}

	public Configuration setChannel(String channel) {
		this.channel = channel;
		return this;
	}
}
