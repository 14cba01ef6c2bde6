/*
 * Looks up the named installed package and returns its version to AIR, either the int version code
 * or, when the code is large, the version name string. It returns 0 when the ID is too short, when
 * the package is not installed, or when an error occurs.
 */
package com.czt.mp3recorder.ane.fun;

import android.content.pm.PackageInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.czt.mp3recorder.ane.ExtensionContext;

import java.util.List;

public class AppVersion extends BaseFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		((ExtensionContext) context).mContext = context.getActivity();
		FREObject ret = null;
		try {
			// The default 0 also serves as the not-installed result.
			ret = FREObject.newObject(0);
			String appId = args[0].getAsString();
			if (appId.isEmpty() || appId.length() < 3)
				return ret;
			// 判断是否安装软件包
			List<PackageInfo> pinfo = context
					.getActivity()
					.getPackageManager()
					.getInstalledPackages(0);
			for (int i = 0; i < pinfo.size(); i++) {
				if (pinfo.get(i).packageName.equalsIgnoreCase(appId)) {
					// 找到软件包, 版本号过大时返回版本名
					if (pinfo.get(i).versionCode > 10000)
						ret = FREObject.newObject(pinfo.get(i).versionName);
					else
						ret = FREObject.newObject(pinfo.get(i).versionCode);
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
