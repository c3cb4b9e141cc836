/*
 * Builds an encrypted request body: parameters are signed with a client RSA private key, each
 * value is hex-encoded and AES-encrypted, and the AES key is RSA-encrypted with the server public
 * key. The shorter overloads supply a fresh client key pair or wrap a sorted map, then delegate.
 */
package com.cytania;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cytania.RSA.RSA_AES_BASE_64;
import com.cytania.util.ConvertUtils;
import com.cytania.util.EncryUtil;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class App {

    /**
     * One helper per App instance supplies the AES key, the AES and RSA operations and key-pair
     * generation for every call.
     */
    RSA_AES_BASE_64 rsa_aes_base_64 = new RSA_AES_BASE_64();

    /**
     * Map keys under which generateKeyPair returns the public and private halves.
     */
    public static final String PUBLICMAPKEY="publicKey";
    public static final String PRIVATEMAPKEY="privateKey";

    /**
     * 公钥接口加密
     * @param ServerPublicKey
     *        服务器公钥(由服务器生成,公钥给客户端分配)
     * @param ClientPublicKey
     *        客户端公钥
     */
    public  String getEncryptString(String ServerPublicKey,String ClientPublicKey,String ClientPrivateKey,JSONObject params,String LoginName){

        String sign =EncryUtil.handleRSA(params,ClientPrivateKey);
        // The signature is added before the loop, so it is encrypted along with the other values,
        // and the caller's params object is modified.
        params.put("sign",sign);
        JSONObject map = JSONObject.parseObject("{}");

        //每个值先转成十六进制字符串,再用AES加密
        for (Map.Entry<String,Object> entry : params.entrySet()) {
            // Each value is first serialized as JSON, so a string value abc becomes the quoted
            // five-character text "abc" before hex conversion and AES encryption.
            map.put(entry.getKey(),rsa_aes_base_64.encryptAES(ConvertUtils.stringToHexString(JSON.toJSONString(entry.getValue())), rsa_aes_base_64.getAesKey()));
        }

        String encryptkey=null;
        try {
            // On failure the caller gets an exception, not a body without a key.
            encryptkey=rsa_aes_base_64.encryptRSA(rsa_aes_base_64.getAesKey(), ServerPublicKey);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        JSONObject jo = JSONObject.parseObject("{}");
        jo.put("encryptData",map);
        jo.put("encryptKey",encryptkey);
        jo.put("clientPublicKey",ClientPublicKey);
        jo.put("loginName", LoginName);

        return jo.toJSONString();
    }

    /**
     * 公钥接口加密
     * @param ServerPublicKey
     *        服务器公钥(由服务器生成,公钥给客户端分配)
     * @param jsonObject
     *          原数据
     */

    public  String getEncryptString(String ServerPublicKey,JSONObject jsonObject,String LoginName){
        String ClientPublicKey = "";
        String ClientPrivateKey = "";
        try {
            // The public half of this pair is returned as clientPublicKey, and the private half is
            // the one used for the sign field.
            Map<String,String> generateKeyPairMap =rsa_aes_base_64.generateKeyPair();
            ClientPublicKey = generateKeyPairMap.get(PUBLICMAPKEY);
            ClientPrivateKey = generateKeyPairMap.get(PRIVATEMAPKEY);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return getEncryptString(ServerPublicKey,ClientPublicKey,ClientPrivateKey,jsonObject,LoginName);

    }
    public  String getEncryptString(String ServerPublicKey,TreeMap<String,Object> map,String LoginName){

        // The JSONObject wraps the TreeMap itself, so the keys stay sorted.
        return getEncryptString(ServerPublicKey,new JSONObject(map),LoginName);
    }

}
