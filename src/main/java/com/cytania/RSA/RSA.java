/*
 * RSA contract with PKCS1 padding and a 2048-bit key size: encrypt strings with a public key,
 * decrypt with a private key, generate key pairs as a map.
 */
package com.cytania.RSA;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public interface RSA {
	String RSA_ALGORITHM = "RSA/ECB/PKCS1Padding";
	 //公、私钥对KEY的长度
	int KEYSIZE = 2048;
	//加密
	String encryptRSA(String data, String publicKey) throws Exception;
	//解密
	String decryptRSA(String data, String privateKey) throws Exception;
	//生成公私钥对
	public Map<String, String> generateKeyPair() throws UnsupportedEncodingException, NoSuchAlgorithmException;
}
