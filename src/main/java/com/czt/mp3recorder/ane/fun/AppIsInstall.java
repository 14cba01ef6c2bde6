/*
 * Reports to AIR whether a package with the given name is installed, by scanning the
 * installed-package list. The result defaults to false and stays false on any error.
 */
package com.czt.mp3recorder.ane.fun;

import android.content.pm.PackageInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.czt.mp3recorder.ane.ExtensionContext;

import java.util.List;

public class AppIsInstall extends BaseFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		((ExtensionContext) context).mContext = context.getActivity();
		FREObject ret = null;
		try {
			ret = FREObject.newObject(false);
			String appId = args[0].getAsString();
			// IDs shorter than three characters, for example "ab", return false without querying
			// the package manager.
			if (appId.isEmpty() || appId.length() < 3)
				return ret;
			// 判断是否安装软件包
			List<PackageInfo> pinfo = context
					.getActivity()
					.getPackageManager()
					.getInstalledPackages(0);
			for (int i = 0; i < pinfo.size(); i++) {
				// Matching ignores case, so ABC.DEF matches abc.def, and the loop stops at the
				// first hit.
				if (pinfo.get(i).packageName.equalsIgnoreCase(appId)) {
					// 找到软件包
					ret = FREObject.newObject(true);
					break;
				}
			}
		} catch (Exception e) {
			DebugMsg(context, "出错了呀...");
			e.printStackTrace();
		}
		return ret;
	}
}
