/*
 * Reads and writes strings in one private SharedPreferences file and commits each edit
 * synchronously. encodeStore records a login: OPENID holds the openid, LOGINSTATE is set to TRUE,
 * and a Base64 "openKey=...&uin=..." string is stored under a key equal to the openid itself.
 * getData decodes that record for the QQ and OPENKEY keys, and reads any other key directly with
 * an empty-string default.
 */
package com.tencent.unipay.comm;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.midas.comm.APBase64;

import java.util.HashMap;
import java.util.Map;

public class UnipayDataStorage {

    private final static String SHAREDPREPARES_NAME = "Unipay";
    public final static String TRUE = "true";
    public final static String FALSE = "false";
    public final static String VALIDITY = "validity";
    
    public final static String FIRSTOPEN = "isFirstOpen";
    
    public static final String LOGINSTATE = "loginState";
    public static final String OPENID = "openId";
    public static final String OPENKEY = "openKey";
    public static final String QQ = "uin";
    public static final String NICKNAME = "nickName";
    public static final String SESSIONTYPE = "sessionType";
    public static final String SESSIONID = "sessionId";
    
    public static final String ICON_URL = "iconUrl";

    /**
     * 数据存储
     * 
     * @param key
     * @param value
     */
    public void storeData(Context context, String key, String value) {
        SharedPreferences pre = context.getSharedPreferences(SHAREDPREPARES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * 从传入的map内提取所有的k-v对，存入sharepreferences
     */
    public void storeData(Context context, HashMap map) {
        SharedPreferences pre = context.getSharedPreferences(SHAREDPREPARES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        // The cast to String keys and values is unchecked, and every entry goes into a single
        // commit.
        for (Map.Entry<String, String> ent : ((HashMap<String, String>)map).entrySet()) {
            edit.putString(ent.getKey(), ent.getValue());
        }
        edit.commit();
    }
    
    /**
     * 数据读取
     * 
     * @param key
     */
    public String getData(Context context, String key) {
        SharedPreferences pre = context.getSharedPreferences(SHAREDPREPARES_NAME,
                Context.MODE_PRIVATE);
        
        String isLogin = pre.getString(LOGINSTATE, "");
        
        String ret = null;
        // QQ and OPENKEY are never read under their own names. When logged in, the openid stored
        // under OPENID selects the encoded record, and otherwise the result is null. Example:
        // after encodeStore with openkey "k9" and uin "123", splitting on '&' gives "openKey=k9"
        // and "uin=123", and the text after the last '=' yields "123" for QQ and "k9" for OPENKEY.
        if(QQ.equals(key) || OPENKEY.equals(key)){
        	if(TRUE.equals(isLogin)){
        		String openId = pre.getString(OPENID, "");
        		ret = pre.getString(openId, "");
        		String[] kv = new String(APBase64.decode(ret)).split("&");
        		if(QQ.equals(key)){
        			ret = kv[1].substring(kv[1].lastIndexOf("=")+1, kv[1].length());
        		}else if(OPENKEY.equals(key)){
        			ret = kv[0].substring(kv[0].lastIndexOf("=")+1, kv[0].length());
        		}
        	}else{
        		ret = null;
        	}
        }else{
        	ret = pre.getString(key, "");
        }
        
        return ret;
    }

    /**
     * <explain>clear the sharepreference data</explain>
     */
    public void clearData(Context context) {
        try {
            SharedPreferences pre = context.getSharedPreferences(SHAREDPREPARES_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pre.edit();
            edit.clear();
            // Rewrites the current version's first-open flag after the wipe, so isFirstOpen does
            // not report a first launch again.
            edit.putString(FIRSTOPEN + MidasTools.getVersionCode(), FALSE);
            edit.commit();
        } catch (Exception e) {
        }
    }
    
    public void encodeStore(Context context, String openid, String openkey, String nickName, String uin){
    	SharedPreferences pre = context.getSharedPreferences(SHAREDPREPARES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putString(OPENID, openid);
        edit.putString(LOGINSTATE, UnipayDataStorage.TRUE);
        String s = "openKey="+openkey+"&uin="+uin;
        String kv = APBase64.encode(s.getBytes());
        edit.putString(openid, kv);
        edit.commit();
    }
}
