/*
 * Finishes and frees the current recording, if there is one, and marks the shared state idle. It
 * always returns null.
 */
package com.czt.mp3recorder.ane.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.czt.mp3recorder.ane.ExtensionContext;

/**
 * 停止录制MP3音频.
 * 
 */
public class StopRecFunction extends BaseFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		((ExtensionContext) context).mContext = context.getActivity();
		((ExtensionContext) context).StopRec();
		return null;
	}
}
