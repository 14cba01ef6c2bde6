/*
 * Uploads a file to a URL as a form post through the shared context. Arguments are read by
 * position: index 1 is the form field name, 2 the file path and 3 the URL, while index 0 is not
 * read and no text parameters are sent. The upload result is not passed back, so AIR always gets
 * null.
 */
package com.czt.mp3recorder.ane.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.czt.mp3recorder.ane.ExtensionContext;

import java.io.File;
import java.util.Map;

/**
 * AIR调用ANE上传MP3文件。
 * 
 */
public class UpLoaderFunction extends BaseFunction {

	@SuppressWarnings("unused")
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		((ExtensionContext) context).mContext = context.getActivity();
		Map<String, String> params = null;
		String fileFormName = getStringFromFREObject(args[1]);
		File uploadFile = new File(getStringFromFREObject(args[2]));
		String WebUrl = getStringFromFREObject(args[3]);
		((ExtensionContext) context).UpLoaderFile(params, fileFormName,
				uploadFile, WebUrl);
		return null;
	}
}
