/* Stand-in for the Easemob chat SDK 2.x (com.easemob.chat): body of a voice message (length in seconds). */
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {

	int length;

	VoiceMessageBody() {
	}

	public VoiceMessageBody(File voiceFile, int length) {
		super(voiceFile);
		this.length = length;
	}

	public int getLength() {
		return length;
	}
}
