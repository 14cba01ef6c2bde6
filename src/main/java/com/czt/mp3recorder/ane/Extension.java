package com.czt.mp3recorder.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * AIR 加载 ANE 时创建的类, 为 AIR 端创建 ExtensionContext。
 */
public class Extension implements FREExtension {

	@Override
	public void initialize() {

	}

	@Override
	public FREContext createContext(String contextType) {
		return new ExtensionContext();
	}

	@Override
	public void dispose() {

	}
}
