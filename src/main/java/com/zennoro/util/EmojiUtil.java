package com.zennoro.util;

/**
 * 表情字符检查
 */
public class EmojiUtil {

	/**
	 * False when the text holds an emoji: a surrogate pair or a symbol of the emoji blocks.
	 */
	public static boolean isSupported(String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
				return false;
			}
		}
		return true;
	}
}
