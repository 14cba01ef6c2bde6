/*
 * Sends a PlayMp3 debug event to AIR, then starts playback of the shared recording file. It
 * returns null, and the end of playback arrives later as an mp3playComplete event.
 */
package com.czt.mp3recorder.ane.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.czt.mp3recorder.ane.ExtensionContext;

/**
 * AIR调用ANE播放录音文件。
 * 
 */
public class PlayMp3Function extends BaseFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		context.dispatchStatusEventAsync(TAG_INFO, "PlayMp3");
		((ExtensionContext) context).mContext = context.getActivity();
		((ExtensionContext) context).PlayMp3();
		return null;
	}
}
