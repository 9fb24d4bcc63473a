/*
 * Stores the app's session, key, user, vendor, location and flag values in one private
 * SharedPreferences file, reached through a lazily created singleton. Strings pass through a
 * per-character XOR on every write and again on every read, which restores them. Booleans, ints,
 * floats and longs are stored unchanged. Each write builds its own editor and commits it
 * synchronously. Every call takes a Context and reopens the preferences from it, so no Context is
 * held between calls. Some setters also copy the value into a field, but every getter reads from
 * storage rather than from those fields.
 */
package com.example.asus.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Every write in this class uses commit(), which blocks until the value is written, so lint's
 * advice to use apply() is silenced for the whole class.
 */
@SuppressLint("ApplySharedPref")
public class HCFPreference {
	private final String PREFERENCES = "szhcf_preferences";
	private final String PREFERENCE_TOKEN = "token";
	private final String PREFERENCE_TOKEN_TIME = "tokenTime";
	private final String PREFERENCE_KEY_PUB = "keypub";
	private final String PREFERENCE_AES_KEY = "keyaes";
	private final String PREFERENCE_AES_IV = "keyIV";
	private final String PREFERENCE_USER_NUMBER = "usernumber";
	private final String PREFERENCE_IS_LOGIN = "login";
	private final String PREFERENCE_USER_ID = "userId";
	private final String PREFERENCE_VENDOR_ID = "vendorId";
	private final String PREFERENCE_USER_NAME = "userName";
	private final String PREFERENCE_VENDOR_NAME = "head";
	private final String PREFERENCE_AES_KEY_STATUE = "isHadkey";
	private final String PREFERENCE_IS_VENDOR = "isVendor";
	private final String PREFERENCE_SECOND_CHECK = "second_check";
	private final String PREFERENCE_LANUGAGE = "lanugage";
	private final String PREFERENCE_START = "start";
	private final String PREFERENCE_LONGTIUDE = "longitude";
	private final String PREFERENCE_LATITUDE = "latitude";
	/**
	 * The XOR result is cast to char, so only the low 16 bits of this value change the stored
	 * characters.
	 */
	private final int KEY = 0xD7311;
	private final String PREFERENCE_OWNER = "owner";
	private final String PREFERENCE_WUYENAME = "wuyename";
	private final String PREFERENCE_WUYEADDRESS = "owner_address";

	private HCFPreference() {
	}

	/**
	 * The holder class is initialised by the JVM on the first getInstance call, which gives one
	 * lazily created instance without explicit locking.
	 */
	private static class SingleTonHolder {
		private static final HCFPreference INSTANCE = new HCFPreference();
	}

	 public static HCFPreference getInstance() {
	 return SingleTonHolder.INSTANCE;
	 }

	/**
	 * These copies are set by the matching setters and live only for this process; getToken,
	 * getTokenTime, getSecondCheck and getOwner ignore them and read the stored value.
	 */
	private String mToken = "";
	private String mTokenTime = "";
	private String mPassword = "";
	private String mSecondCheck = "";
	private String mOwner = "";
	/**
	 * 初始化HFPreference对象
	 *
	 * @param context
	 */
	public void init(Context context) {
		// The returned object is discarded; every other method opens the same file again from the
		// Context it is given.
		getSharedPreferences(context);
	}

	/**
	 * 清除数据
	 *
	 */
	public void clear(Context context) {
		// Removes every key in the file at once, including the login flag, keys, ids and location,
		// and commits synchronously.
		SharedPreferences.Editor editor = getEditor(context);
		editor.clear().commit();
	}

	public void setSecondCheck(Context context, String second) {
		this.mSecondCheck = second;
		this.putString(context, PREFERENCE_SECOND_CHECK, second);
	}

	public String getSecondCheck(Context context) {
		// When the key was never written, the raw default "0" is returned rather than an empty
		// string.
		return getString(context, PREFERENCE_SECOND_CHECK, "0");
	}

	public void setToken(Context context, String token) {
		this.mToken = token;
		this.putString(context, PREFERENCE_TOKEN, token);
	}

	public String getToken(Context context) {
		return getString(context, PREFERENCE_TOKEN, "0");
	}

	public void setOwner(Context context, String owner) {
		this.mOwner = owner;
		this.putString(context, PREFERENCE_OWNER, owner);
	}

	public String getOwner(Context context) {
		return getString(context, PREFERENCE_OWNER, "0");
	}

	public void setTokenTime(Context context, String time) {
		this.mTokenTime = time;
		this.putString(context, PREFERENCE_TOKEN_TIME, time);
	}

	public String getTokenTime(Context context) {
		return getString(context, PREFERENCE_TOKEN_TIME, "0");
	}

	public void setKeyPub(Context context, String keyPub) {
		this.putString(context, PREFERENCE_KEY_PUB, keyPub);
	}

	public String getKeyPub(Context context) {
		return getString(context, PREFERENCE_KEY_PUB, "");
	}

	public void setKeyAes(Context context, String keyAes) {
		this.putString(context, PREFERENCE_AES_KEY, keyAes);
	}

	public String getUserId(Context context) {
		return getString(context, PREFERENCE_USER_ID, "");
	}
	public void setUserId(Context context, String keyAes) {
		this.putString(context, PREFERENCE_USER_ID, keyAes);
	}

	public String getVendorId(Context context) {
		return getString(context, PREFERENCE_VENDOR_ID, "");
	}
	public void setVendorId(Context context, String keyAes) {
		this.putString(context, PREFERENCE_VENDOR_ID, keyAes);
	}

	public String getUserName(Context context) {
		return getString(context, PREFERENCE_USER_NAME, "");
	}
	public void setUserName(Context context, String keyAes) {
		this.putString(context, PREFERENCE_USER_NAME, keyAes);
	}

	/**
	 * This getter and its setter use the key "head", the value of PREFERENCE_VENDOR_NAME.
	 */
	public String getUSERHEAD(Context context) {
		return getString(context, PREFERENCE_VENDOR_NAME, "");
	}
	public void setUSERHEAD(Context context, String keyAes) {
		this.putString(context, PREFERENCE_VENDOR_NAME, keyAes);
	}

	public String getKeyAes(Context context) {
		return getString(context, PREFERENCE_AES_KEY, "");
	}
	public void setIV(Context context, String iv) {
		this.putString(context, PREFERENCE_AES_IV, iv);
	}
	public String getIV(Context context) {
		return getString(context, PREFERENCE_AES_IV, "");
	}

	public void setJifen(Context context, String count) {
		// The literal "jifen" is the same key as PREFERENCE_USER_JIFEN, so both names address one
		// stored value.
		this.putString(context, "jifen", count);
	}
	public String getJifen(Context context) {
		return getString(context, "jifen", "");
	}


	public void setUserNumber(Context context, String userNumber) {
		this.putString(context, PREFERENCE_USER_NUMBER, userNumber);
	}
	public String getUserNumber(Context context) {
		return getString(context, PREFERENCE_USER_NUMBER, "");
	}



	public void setLongtiude(Context context, String longtiude) {
		this.putString(context, PREFERENCE_LONGTIUDE, longtiude);
	}
	public String getLongtiude(Context context) {
		return getString(context, PREFERENCE_LONGTIUDE, "");
	}
	public void setLatitude(Context context, String latitude) {
		this.putString(context, PREFERENCE_LATITUDE, latitude);
	}
	public String getLatitude(Context context) {
		return getString(context, PREFERENCE_LATITUDE, "");
	}

	/**
	 * Booleans bypass the XOR step and are stored as plain values.
	 */
	public void setIsLogin(Context context, boolean isLogin) {
		this.putBoolean(context, PREFERENCE_IS_LOGIN, isLogin);
	}
	public boolean getIsLogin(Context context) {
		return getBoolean(context, PREFERENCE_IS_LOGIN, false);
	}
	public void setIsVendor(Context context, boolean isVendor) {
		this.putBoolean(context, PREFERENCE_IS_VENDOR, isVendor);
	}

	public boolean getIsVendor(Context context) {
		return getBoolean(context, PREFERENCE_IS_VENDOR, false);
	}

	public void setIsFirst(Context context, boolean isFirst) {
		this.putBoolean(context, PREFERENCE_START, isFirst);
	}

	public boolean getIsFirst(Context context) {
		// Before any call to setIsFirst, this returns false.
		return getBoolean(context, PREFERENCE_START, false);
	}

	public void setIsKeyStatue(Context context, boolean isVendor) {
		this.putBoolean(context, PREFERENCE_AES_KEY_STATUE, isVendor);
	}
	public void  setWUYENAME(Context context,String name){
		this.putString(context, PREFERENCE_WUYENAME, name);
	}
	public String  getWUYENAME(Context context){
		return getString(context, PREFERENCE_WUYENAME, "");
	}
	public void  setWUYEADDRESS(Context context,String name){
		this.putString(context, PREFERENCE_WUYEADDRESS, name);
	}
	public String  getWUYEADDRESS(Context context){
		// When no address has been stored, a fixed sample address string is returned instead of an
		// empty one.
		return getString(context, PREFERENCE_WUYEADDRESS, "示例花园");
	}
	public String getOPENNUBMER(Context context){
		return getString(context, PREFERENCE_OPENNUMBER, "0");
	}
	public void setOPENNUBMER(Context context, String number){
		this.putString(context, PREFERENCE_OPENNUMBER, number);
	}

	/**
	 * Although declared below the methods that use it, this is a constant-initialised final field,
	 * so it is set before any instance method runs.
	 */
	private final String PREFERENCE_OPENNUMBER = "open_number";
	private final String PREFERENCE_USER_JIFEN = "jifen";

	/**
	 * 获取SharedPreferences对象
	 * @return
	 */
	private SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * 获取Editor
	 * @param context
	 * @return
	 */
	public SharedPreferences.Editor getEditor(Context context) {
		return getSharedPreferences(context).edit();
	}

	/**
	 * 写入键值对
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean putString(Context context, String key, String value) {
		// The value is XOR-encoded before storing. A null or empty value is stored as an empty
		// string, because encryptDecrypt returns "" for both. The key is not removed, so a later
		// getString finds it and returns "".
		return getEditor(context).putString(key, encodeStr(value)).commit();
	}


	public boolean putInt(Context context, String key, int value) {
		return getEditor(context).putInt(key, value).commit();
	}

	public boolean putBoolean(Context context, String key, boolean value) {
		return getEditor(context).putBoolean(key, value).commit();
	}

	public boolean putFloat(Context context, String key, float value) {
		return getEditor(context).putFloat(key, value).commit();
	}

	public boolean putLong(Context context, String key, long value) {
		return getEditor(context).putLong(key, value).commit();
	}

	/**
	 * Only values that were actually stored are decoded. The default is returned untouched, so a
	 * caller's "0" or "" comes back exactly as passed. Decoding the default too would replace each
	 * of its characters with a different one.
	 */
	public String getString(Context context, String key, String defValue) {
		String result = defValue;
		SharedPreferences manager = getSharedPreferences(context);
		if (manager.contains(key)) {
			result = manager.getString(key, defValue);
			return decodeStr(result);
		}
		return result;
	}

	public int getInt(Context context, String key, int defValue) {
		int result = defValue;
		SharedPreferences manager = getSharedPreferences(context);
		// Numeric and boolean values are read without decoding. SharedPreferences throws
		// ClassCastException if the key holds a value of another type.
		result = manager.getInt(key, defValue);
		return result;
	}

	public boolean getBoolean(Context context, String key, boolean defValue) {
		boolean result = defValue;
		SharedPreferences manager = getSharedPreferences(context);
		result = manager.getBoolean(key, defValue);
		return result;
	}

	public float getFloat(Context context, String key, float defValue) {
		float result = defValue;
		SharedPreferences manager = getSharedPreferences(context);
		result = manager.getFloat(key, defValue);
		return result;
	}

	public long getLong(Context context, String key, long defValue) {
		long result = defValue;
		SharedPreferences manager = getSharedPreferences(context);
		result = manager.getLong(key, defValue);
		return result;
	}

	/**
	 * 解密加密的字符串
	 * @param origin
	 * @return
	 */
	private String decodeStr(String origin) {
		// Decoding and encoding call the same routine because XOR with a fixed key is its own
		// inverse.
		return encryptDecrypt(origin);
	}

	/**
	 * 加密字符串
	 * @param origin
	 * @return
	 */
	private String encodeStr(String origin) {
		return encryptDecrypt(origin);
	}

	// XOR each char with KEY; applying it twice restores the original string
	private String encryptDecrypt(String origin) {
		StringBuffer sb = new StringBuffer();
		// A null or empty input yields "", so a stored null is read back as an empty string.
		if (!TextUtils.isEmpty(origin)) {
			int len = origin.length();
			for (int i = 0; i < len; i++) {
				// Each output character sits at the same position as its input character, so a
				// 5-character string encodes to exactly 5 characters.
				sb.append((char) (origin.charAt(i) ^ KEY));
			}
		}

		return sb.toString();
	}

	public void clearCache() {
	}
}
