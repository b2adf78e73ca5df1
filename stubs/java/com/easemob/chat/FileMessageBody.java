/* Stand-in for the Easemob chat SDK 2.x (com.easemob.chat): body with an attachment (local file, remote url). */
package com.easemob.chat;

import java.io.File;

import com.easemob.EMCallBack;

public abstract class FileMessageBody extends MessageBody {

	String fileName;
	String localUrl;
	String remoteUrl;
	String secret;

	// download of a received attachment: set by the chat manager, told to the callback
	boolean downloaded = true;
	boolean downloadFailed;
	EMCallBack downloadCallback;

	FileMessageBody() {
	}

	FileMessageBody(File file) {
		fileName = file.getName();
		localUrl = file.getAbsolutePath();
	}

	public String getFileName() {
		return fileName;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public String getSecret() {
		return secret;
	}

	/**
	 * The callback hears the end of the running download (on the download thread). Set after the
	 * download has ended, it is told at once.
	 */
	public void setDownloadCallback(EMCallBack callback) {
		boolean ended;
		synchronized (this) {
			downloadCallback = callback;
			ended = downloaded || downloadFailed;
		}
		if (ended && callback != null) {
			if (downloaded) {
				callback.onSuccess();
			} else {
				callback.onError(1, "download failed");
			}
		}
	}

	// called by the download thread when it ends
	void downloadEnded(boolean ok) {
		EMCallBack callback;
		synchronized (this) {
			downloaded = ok;
			downloadFailed = !ok;
			callback = downloadCallback;
		}
		if (callback != null) {
			if (ok) {
				callback.onProgress(100, null);
				callback.onSuccess();
			} else {
				callback.onError(1, "download failed");
			}
		}
	}
}
