/*
 * Wraps one key_word String, null until setKey_word is called.
 */
package com.sysazo.renrenwan.bean;

public class SearchKeyWord {
	private String key_word;

	public String getKey_word() {
		return key_word;
	}

	public void setKey_word(String key_word) {
		this.key_word = key_word;
	}
}
