/*
 * Contract for Base64 encoding and decoding of raw byte arrays.
 */
package com.cytania.Base64;

public interface Base64 {

	byte[] encodeBase64(byte[] content);
	byte[] decodeBase64(byte[] content);
}
