/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters. Null or
 * empty input, and a platform without MD5, give an empty string.
 */
package app.date;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String input) {

        if(TextUtils.isEmpty(input)) {
            return "";
        }

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");

            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // it.
            byte[] data = digest.digest(input.getBytes());

            String result = "";

            for (byte tmp: data)
            {
                // Masking with 0xFF stops sign extension: the byte -1 gives "ff", not "ffffffff",
                // and the byte 10 gives "a", which is padded below to "0a".
                String s = Integer.toHexString(tmp & 0xFF);

                if (s.length() == 1)
                {
                    s = "0" + s;
                }

                result += s;
            }

            return result;
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }

        return "";
    }
}
