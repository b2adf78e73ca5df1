/* Stand-in for the Easemob chat SDK 2.x (com.easemob.util): local folders for chat attachments of the signed-in user. */
package com.easemob.util;

import java.io.File;

import android.os.Environment;

import com.easemob.chat.EMChatManager;

public class PathUtil {

	private static PathUtil instance = new PathUtil();

	public static PathUtil getInstance() {
		return instance;
	}

	public File getImagePath() {
		return dir("image");
	}

	public File getVoicePath() {
		return dir("voice");
	}

	public File getVideoPath() {
		return dir("video");
	}

	// <external storage>/easemob/<user>/<kind>, made on first use
	private File dir(String kind) {
		String user = EMChatManager.getInstance().getCurrentUser();
		File dir = new File(Environment.getExternalStorageDirectory(), "easemob/" + (user == null ? "anonymous" : user) + "/" + kind);
		dir.mkdirs();
		return dir;
	}
}
