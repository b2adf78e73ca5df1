package com.sysazo.renrenwan.util;

import com.easemob.util.PathUtil;

/**
 * 聊天图片在本地的存放路径: the SDK's image directory plus the file name of the url or path.
 */
public class ImageUtils {

	/** 原图: "<image dir>/<file name>" */
	public static String getImagePath(String remoteUrl) {
		return PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + fileName(remoteUrl);
	}

	/** 缩略图: "<image dir>/th<file name>" */
	public static String getThumbnailImagePath(String thumbRemoteUrl) {
		return PathUtil.getInstance().getImagePath().getAbsolutePath() + "/th" + fileName(thumbRemoteUrl);
	}

	// 取最后一个 "/" 之后的部分; a name without "/" is used whole
	private static String fileName(String url) {
		// A null url throws. A url ending in "/" gives an empty name, so the path ends at the
		// directory.
		return url.substring(url.lastIndexOf("/") + 1);
	}
}
