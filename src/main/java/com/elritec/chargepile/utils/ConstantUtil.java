/*
 * Holds the key strings for SHA-1 hashing and reversible encryption.
 */
package com.elritec.chargepile.utils;

public class ConstantUtil {
	//SHA1加密秘钥
	public static final String sha1Key = "YOUR_SHA1_KEY";
	
	//可逆加密秘钥
	public static final String decryptKey = "CHANGEME";
	
}
