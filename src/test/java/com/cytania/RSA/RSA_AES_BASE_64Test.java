/*
 * Checks each primitive alone: the RSA round trip and rejection by another pair's private key, the
 * AES round trip across instances, and Base64 on bytes that aren't text.
 */
package com.cytania.RSA;

import com.cytania.App;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.*;

public class RSA_AES_BASE_64Test {

	RSA_AES_BASE_64 rsa = new RSA_AES_BASE_64();

	@Test
	public void rsaDecryptsWithItsOwnPairOnly() throws Exception {
		Map<String, String> pair = rsa.generateKeyPair(), other = rsa.generateKeyPair();
		String secret = rsa.encryptRSA("key", pair.get(App.PUBLICMAPKEY));
		assertEquals("key", rsa.decryptRSA(secret, pair.get(App.PRIVATEMAPKEY)));
		assertThrows(Exception.class, () -> rsa.decryptRSA(secret, other.get(App.PRIVATEMAPKEY)));
	}

	@Test
	public void aesKeyDecryptsOnAnotherInstanceAndNoOtherKeyDoes() {
		String secret = rsa.encryptAES("clé 密钥", rsa.getAesKey());
		assertEquals("clé 密钥", new RSA_AES_BASE_64().decryptAES(secret, rsa.getAesKey()));
		// Another instance makes its own random key, so decryption yields either null, when it
		// throws, or different text; both pass.
		assertNotEquals("clé 密钥", rsa.decryptAES(secret, new RSA_AES_BASE_64().getAesKey()));
	}

	@Test
	public void base64KeepsBytesThatAreNotText() {
		byte[] bytes = {0, -1, -128, 127, 10};
		assertArrayEquals(bytes, rsa.decodeBase64(rsa.encodeBase64(bytes)));
	}
}
