/*
 * Decodes a byte array as UTF-8 text; undecodable bytes become replacement characters.
 */
package unnamed;

import java.nio.charset.Charset;

public class BytesUtils {

	public static String toText(byte[] data) {
		return new String(data, Charset.forName("UTF-8"));
	}
}
