/*
 * Signs a parameter object with SHA256withRSA under a Base64 PKCS#8 private key, such as
 * generateKeyPair makes.
 */
package com.cytania.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.TreeMap;

public class EncryUtil {

    // the params' sign in key order, as Base64 text; null on failure
    public static String handleRSA(JSONObject params, String privateKey) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
            // Copying into a TreeMap sorts the keys, so the signed JSON bytes do not depend on the
            // object's own key order, and a verifier can rebuild them from the same params.
            signature.update(JSON.toJSONString(new TreeMap<>(params)).getBytes("UTF-8"));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
