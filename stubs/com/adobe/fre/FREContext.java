// Stand-in for Adobe AIR's Java API for native extensions (com.adobe.fre), which no registry
// serves: only the members that this project calls. There is no ActionScript side here, so status
// events go to the standard output.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {
	private Activity activity;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	/** The activity of the AIR application that hosts this context. */
	public Activity getActivity() {
		return activity;
	}

	/** Called by the host that creates the context. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		System.out.println("StatusEvent " + code + " " + level);
	}
}
