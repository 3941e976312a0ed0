package app.date;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 暗號機制
 */
public class AesCrypto {

    /**
     * AES 加密
     *
     * @param first  根據此參數推導出AES Key
     * @param second 這是要加密的字串
     * @return 加密後的資料，以十六進位字串表示
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String encrypt(String first, String second) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] derivedKey = deriveKey(first.getBytes());
        byte[] encrypted = encryptBytes(derivedKey, second.getBytes());
        return toHex(encrypted);
    }

    /**
     * 將 byte 陣列轉成十六進位字串
     *
     * @param b 要轉換的 byte 陣列
     * @return 十六進位字串；傳進來的參數為 null 時回傳空字串
     */
    public static String toHex(byte[] b) {
        if (b == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            appendHex(sb, b[i]);
        }
        return sb.toString();
    }

    /**
     * 根據 first 推導出一組 encryption Key
     *
     * @param first 原始字串
     * @return 推導出來的 encryption Key
     * @throws NoSuchAlgorithmException
     */
    public static byte[] deriveKey(byte[] first) throws NoSuchAlgorithmException {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
        secureRandom.setSeed(first);
        keyGen.init(128, secureRandom);
        SecretKey key = keyGen.generateKey();
        return key.getEncoded();
    }

    /**
     * 將指定的 byte 陣列以 key 進行加密
     *
     * @param key    AES Key
     * @param string 要加密的資料
     * @return 加密後的資料
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] encryptBytes(byte key[], byte[] string) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(string);
        return encrypted;
    }

    public static void appendHex(StringBuffer sb, byte b) {
        String HEX = "0123456789ABCDEF";
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
}
