/*
 * Starts a new recording into the shared file, stopping any active recording or playback first. It
 * returns null, and start failures are only logged, not reported to AIR.
 */
package com.czt.mp3recorder.ane.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.czt.mp3recorder.ane.ExtensionContext;

/**
 * AIR调用ANE开始录制MP3音频。
 * 
 */
public class StartRecFunction extends BaseFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		((ExtensionContext) context).mContext = context.getActivity();
		((ExtensionContext) context).StartRec();
		return null;
	}
}
