/*
 * Decodes Base64 text and decrypts it with DES in ECB mode, using the UTF-8 bytes of a key string,
 * and returns the plaintext as UTF-8.
 */
package com.Calteto.MicallBangladeshRadio;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DES {

	// Base64文本以DES解密；不是密文时抛出异常
	public static String decryptDES(String decryptString, String decryptKey) throws Exception {
		byte[] byteMi = Base64.decode(decryptString, Base64.DEFAULT);
		SecretKeySpec key = new SecretKeySpec(decryptKey.getBytes("UTF-8"), "DES");
		// With PKCS5 padding, input that is not ciphertext for this key usually fails in doFinal
		// with an exception.
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(byteMi), "UTF-8");
	}
}
