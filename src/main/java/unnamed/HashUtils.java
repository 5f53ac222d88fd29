package unnamed;

import java.security.MessageDigest;

/**
 * Hash of the request signature: the MD5 digest of the UTF-8 text in lower-case hex.
 */
public class HashUtils {

	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff reads the byte as unsigned, so each byte is two hex digits: -1 gives
				// "ff", 10 gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
