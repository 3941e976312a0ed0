/*
 * Encrypts and decrypts with AES in ECB mode with PKCS5 padding, using a text key that buildAesKey
 * pads or cuts to 32 characters. encryptHex turns a UTF-8 string into ciphertext and then into
 * upper-case hex. decryptHex reverses this through hexToBytes, decryptBytes and UTF-8 decoding.
 * Failures are printed and returned as null rather than thrown.
 */
package app.dialogs;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

	public static SecretKeySpec buildAesKey(String key) {
		if (key == null) {
			key = "";
		}

		// Make key 32 bytes in length
		StringBuffer sb = new StringBuffer(32);
		sb.append(key);
		// A 20-character key gets twelve '0' characters appended, and a 40-character key is cut
		// back to its first 32.
		while (sb.length() < 32) {
			sb.append("0");
		}
		if (sb.length() > 32) {
			sb.setLength(32);
		}

		byte[] bytes = null;
		try {
			// For ASCII text the 32 characters give 32 bytes, which is a 256-bit AES key.
			bytes = sb.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");

		return secretKeySpec;
	}


	public static byte[] encryptBytes(byte[] bytes, String key) {


		// The Cipher is also initialized with a Mode.

		Cipher cipher = null;
		try {
			SecretKeySpec secretKeySpec = buildAesKey(key);
			cipher = Cipher.getInstance("AES/ECB/PKCS5Padding"); // Transformation of the algorithm
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

			byte[] results = cipher.doFinal(bytes);

			return results;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any exception from key setup or the cipher is printed and turned into a null return.
		return null;
	}


	public static String encryptHex(String src, String key) {
		byte[] bytes = null;
		try {
			bytes = src.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] results = encryptBytes(bytes, key);


		return bytesToHex(results);
	}


	public static byte[] decryptBytes(byte[] bytes, String key) {

		// The Cipher is also initialized with a Mode.
		Cipher cipher = null;
		try {
			SecretKeySpec secretKeySpec = buildAesKey(key);
			cipher = Cipher.getInstance("AES/ECB/PKCS5Padding"); // Transformation of the algorithm
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

			byte[] results = cipher.doFinal(bytes);
			return results;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A wrong key or corrupted input normally fails the padding check in doFinal, and that
		// failure ends up here as null.
		return null;
	}


	/**
	 * <pre>
	 * - converts Hex String to Byte array.
	 * - param:
	 * hexString: hex string, ex: "0a010220"
	 * - return:
	 * byte array: new byte[] { 10, 1, 2, 32 }
	 * </pre>
	 */
	public static byte[] hexToBytes(String hexString) {
		if (hexString == null || hexString.length() < 2) {
			return new byte[] {};
		}
		hexString = hexString.toLowerCase();
		// 要分幾個byte
		byte[] buf = new byte[hexString.length() / 2];
		int j = 0;
		// An odd-length string drops its last character: "0a1" has length 3, so buf holds one
		// byte. Non-hex text makes parseInt throw, and decryptHex catches that.
		for (int i = 0; i < buf.length; i++) {
			int high = Integer.parseInt(hexString.substring(j, j + 2), 16);
			j += 2;
			// Each pair parses to 0..255, and the cast stores values above 127 as negative bytes,
			// so "ff" becomes -1.
			buf[i] = (byte) (high & 0xff);
		}
		return buf;
	}


	public static String decryptHex(String src, String key) {
		byte[] bytes = null;
		try {
			bytes = hexToBytes(src);
		} catch (Exception e) {
			e.printStackTrace();
		}
		bytes = decryptBytes(bytes, key);

		if (bytes != null) {
			String results = null;
			try {
				results = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return results;
		}

		return null;
	}




	public static String bytesToHex(byte[] data) {
		StringBuffer stringBuffer = new StringBuffer(data.length * 2);
		for (int i = 0; i < data.length; i++) {
			// Masking with 0xff turns a negative byte into 0..255 before formatting, so -1 becomes
			// "ff". A one-digit result such as "a" gets a leading '0', so every byte takes two
			// characters.
			String temp = Integer.toHexString(data[i] & 0xff);
			if (temp.length() == 1) {
				stringBuffer.append("0");
			}
			stringBuffer.append(temp);
		}

		// Output is upper case, so {10, -1} gives "0AFF"; hexToBytes accepts either case.
		return stringBuffer.toString().toUpperCase();
	}
}
