/* Stand-in for the Easemob chat SDK 2.x (com.easemob.chat): body of an image message. */
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

	String thumbnailUrl;

	ImageMessageBody() {
	}

	public ImageMessageBody(File imageFile) {
		super(imageFile);
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
}
