/*
 * Encrypts and decrypts text with RSA and AES. Every key and ciphertext travels as Base64 text in
 * CHAR_SET, and algorithm names and sizes come from constants of the implemented interfaces.
 * generateKeyPair makes the key strings that encryptRSA and decryptRSA take. getAesKey caches one
 * AES key per instance, and encryptAES and decryptAES both build their cipher through aesCipher,
 * so both directions derive key and IV alike.
 */
package com.cytania.RSA;

import com.cytania.AES.AES;
import com.cytania.App;
import com.cytania.Base64.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

public class RSA_AES_BASE_64 implements RSA, AES, Base64 {

	private String aesKey;

	public String encryptRSA(String data, String publicKey) throws Exception {
		Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
		// The public key string is Base64 of X.509 bytes, the form generateKeyPair stores under
		// App.PUBLICMAPKEY; bytes of another form make generatePublic throw.
		cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodeBase64(publicKey.getBytes(CHAR_SET)))));
		// Cipher output can be any bytes, so it is Base64-encoded before becoming a String.
		return new String(encodeBase64(cipher.doFinal(data.getBytes(CHAR_SET))), CHAR_SET);
	}

	public String decryptRSA(String data, String privateKey) throws Exception {
		Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decodeBase64(privateKey.getBytes(CHAR_SET)))));
		// Undoes encryptRSA in reverse order: Base64-decode, decrypt, then read the plain bytes as
		// CHAR_SET text.
		return new String(cipher.doFinal(decodeBase64(data.getBytes(CHAR_SET))), CHAR_SET);
	}

	public Map<String, String> generateKeyPair() throws UnsupportedEncodingException, NoSuchAlgorithmException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(KEYSIZE);
		KeyPair pair = generator.generateKeyPair();
		Map<String, String> map = new HashMap<>();
		// The JDK encodes an RSA public key as X.509 and a private key as PKCS#8, matching the key
		// specs that encryptRSA and decryptRSA build.
		map.put(App.PUBLICMAPKEY, new String(encodeBase64(pair.getPublic().getEncoded()), CHAR_SET));
		map.put(App.PRIVATEMAPKEY, new String(encodeBase64(pair.getPrivate().getEncoded()), CHAR_SET));
		return map;
	}

	// this instance's key, made on first use
	public String getAesKey() {
		if (aesKey == null) {
			try {
				KeyGenerator generator = KeyGenerator.getInstance(KEY_ALGORITHM);
				generator.init(SECRET_KEY_LENGTH);
				aesKey = new String(encodeBase64(generator.generateKey().getEncoded()), CHAR_SET);
			} catch (Exception e) {
				// On failure aesKey stays null, so null is returned and the next call tries again.
				e.printStackTrace();
			}
		}
		return aesKey;
	}

	// the key's own bytes are the IV, so the key alone decrypts
	private Cipher aesCipher(int mode, String key) throws Exception {
		byte[] raw = decodeBase64(key.getBytes(CHAR_SET));
		Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
		cipher.init(mode, new SecretKeySpec(raw, KEY_ALGORITHM), new IvParameterSpec(raw));
		return cipher;
	}

	public String encryptAES(String data, String key) {
		try {
			return new String(encodeBase64(aesCipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(CHAR_SET))), CHAR_SET);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is printed and turned into null, so callers must check for null rather
			// than catch an exception.
			return null;
		}
	}

	public String decryptAES(String data, String key) {
		try {
			return new String(aesCipher(Cipher.DECRYPT_MODE, key).doFinal(decodeBase64(data.getBytes(CHAR_SET))), CHAR_SET);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public byte[] encodeBase64(byte[] content) {
		return java.util.Base64.getEncoder().encode(content);
	}

	public byte[] decodeBase64(byte[] content) {
		// Input outside the Base64 alphabet, such as a space, makes the JDK decoder throw
		// IllegalArgumentException.
		return java.util.Base64.getDecoder().decode(content);
	}
}
