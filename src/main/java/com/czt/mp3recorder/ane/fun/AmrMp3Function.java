/*
 * Returns the absolute path of the shared recording file to AIR. A wrong-thread failure sends a
 * debug message instead and returns null.
 */
package com.czt.mp3recorder.ane.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.czt.mp3recorder.ane.ExtensionContext;

/**
 * 返回录音文件路径的方法
 * 
 * 
 */
public class AmrMp3Function extends BaseFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		((ExtensionContext) context).mContext = context.getActivity();
		FREObject ret = null;
		try {
			ret = FREObject.newObject(
					((ExtensionContext) context).mFile.getAbsolutePath());
		} catch (FREWrongThreadException e) {
			DebugMsg(context, "amrMp3 获取文件错误");
			e.printStackTrace();
		}
		return ret;
	}
}
