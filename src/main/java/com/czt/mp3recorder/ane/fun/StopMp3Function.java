/*
 * Stops and frees the current player, if there is one, and marks the shared state idle. It always
 * returns null.
 */
package com.czt.mp3recorder.ane.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.czt.mp3recorder.ane.ExtensionContext;

/**
 * 停止播放MP3文件
 * 
 */
public class StopMp3Function extends BaseFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		((ExtensionContext) context).mContext = context.getActivity();
		((ExtensionContext) context).StopMp3();
		return null;
	}
}
