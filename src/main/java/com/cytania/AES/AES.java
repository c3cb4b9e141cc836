/*
 * Constants and string encrypt/decrypt contract for AES in CBC mode with PKCS5 padding.
 */
package com.cytania.AES;

public interface AES {
	String KEY_ALGORITHM = "AES";
	String CHAR_SET = "UTF-8";
	Integer SECRET_KEY_LENGTH = 128;
	String DEFAULT_CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
	String encryptAES(String data, String key);
	String decryptAES(String data, String key);
}
