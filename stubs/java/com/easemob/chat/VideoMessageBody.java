/* Stand-in for the Easemob chat SDK 2.x (com.easemob.chat): body of a video message (length in seconds, file size in bytes). */
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {

	String localThumb;
	String thumbnailUrl;
	int length;
	long fileLength;

	VideoMessageBody() {
	}

	public VideoMessageBody(File videoFile, String thumbPath, int length, long fileLength) {
		super(videoFile);
		this.localThumb = thumbPath;
		this.length = length;
		this.fileLength = fileLength;
	}

	public String getLocalThumb() {
		return localThumb;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public int getLength() {
		return length;
	}

	public long getVideoFileLength() {
		return fileLength;
	}
}
