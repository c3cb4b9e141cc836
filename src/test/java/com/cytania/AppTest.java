/*
 * Sends params through App.getEncryptString and reads the body back as a receiving server would:
 * it RSA-decrypts encryptKey with the server private key, AES-decrypts each encryptData field,
 * turns the hex back into UTF-8 text, and verifies the sign against clientPublicKey. One test
 * passes its own client keys, and the other uses the overload without them and a server key that
 * isn't Base64.
 */
package com.cytania;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cytania.RSA.RSA_AES_BASE_64;
import org.junit.Test;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.*;

public class AppTest {

    RSA_AES_BASE_64 rsa = new RSA_AES_BASE_64();

    // the params read back as the server would, as JSON texts; checks the sign
    JSONObject readBack(JSONObject body, String serverPrivateKey, TreeMap<String, Object> signed) throws Exception {
        JSONObject data = body.getJSONObject("encryptData"), params = new JSONObject();
        String aesKey = rsa.decryptRSA(body.getString("encryptKey"), serverPrivateKey);
        for (String key : data.keySet()) {
            // Each decrypted field is hex of the value's JSON text. For example, 7 gives "37",
            // then BigInteger 55, then byte 0x37, and back to "7". This holds while the first byte
            // is below 0x80, as quotes and digits are.
            params.put(key, new String(new BigInteger(rsa.decryptAES(data.getString(key), aesKey), 16).toByteArray(), "UTF-8"));
        }
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(body.getString("clientPublicKey")))));
        s.update(JSON.toJSONString(signed).getBytes("UTF-8"));
        // The sign field is itself a JSON string, so parsing strips the quotes before Base64
        // decoding.
        assertTrue(s.verify(Base64.getDecoder().decode(JSON.parseObject(params.getString("sign"), String.class))));
        return params;
    }

    @Test
    public void callersClientKeys() throws Exception {
        Map<String, String> server = rsa.generateKeyPair(), client = rsa.generateKeyPair();
        JSONObject params = new JSONObject();
        params.put("name", "Zoë 张");
        params.put("count", 7);
        TreeMap<String, Object> signed = new TreeMap<>(params);
        JSONObject body = JSON.parseObject(new App().getEncryptString(server.get(App.PUBLICMAPKEY), client.get(App.PUBLICMAPKEY), client.get(App.PRIVATEMAPKEY), params, "alice"));
        JSONObject back = readBack(body, server.get(App.PRIVATEMAPKEY), signed);
        // The quotes remain because the field carries the JSON text of the string, not the bare
        // string.
        assertEquals("\"Zoë 张\"", back.get("name"));
        assertEquals("7", back.get("count"));
        assertEquals(client.get(App.PUBLICMAPKEY), body.get("clientPublicKey"));
        assertEquals("alice", body.get("loginName"));
    }

    @Test
    public void treeMapWithFreshClientKeysAndBadServerKey() throws Exception {
        Map<String, String> server = rsa.generateKeyPair();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("a", 1);
        TreeMap<String, Object> signed = new TreeMap<>(params);
        // Without client keys the body still carries a public key, and readBack verifies the sign
        // against it.
        JSONObject body = JSON.parseObject(new App().getEncryptString(server.get(App.PUBLICMAPKEY), params, "bob"));
        assertEquals("1", readBack(body, server.get(App.PRIVATEMAPKEY), signed).get("a"));
        assertThrows(IllegalArgumentException.class, () -> new App().getEncryptString("not a key", signed, "bob"));
    }
}
