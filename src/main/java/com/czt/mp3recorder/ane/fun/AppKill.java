/*
 * Asks the system to end the background processes of the named package and reports whether that
 * request was issued. It returns false for short IDs or on error.
 */
package com.czt.mp3recorder.ane.fun;

import android.app.ActivityManager;
import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.czt.mp3recorder.ane.ExtensionContext;

public class AppKill extends BaseFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		((ExtensionContext) context).mContext = context.getActivity();
		FREObject ret = null;
		try {
			ret = FREObject.newObject(false);
			String appId = args[0].getAsString();
			// Uses the same three-character minimum as the other package lookups; shorter input
			// returns false.
			if (appId.isEmpty() || appId.length() < 3)
				return ret;
			ActivityManager manager = (ActivityManager) context.getActivity()
					.getSystemService(Context.ACTIVITY_SERVICE);
			manager.killBackgroundProcesses(appId);
			// true only means the call returned without throwing; it does not confirm that any
			// process was running.
			ret = FREObject.newObject(true);
		} catch (Exception e) {
			DebugMsg(context, "出错了呀...");
			e.printStackTrace();
		}
		return ret;
	}
}
