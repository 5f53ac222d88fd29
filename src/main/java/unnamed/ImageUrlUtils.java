/*
 * Turns relative image paths into absolute URLs on a fixed image host, and builds thumbnail URLs
 * by inserting the width and height before the extension.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 对图片地址不全的情况处理为完整的图片地址
 */
public class ImageUrlUtils {


	/**
	 * 构建完整的图片URL地址
	 * 
	 * @param url
	 * 原图片URL地址
	 * @return 构造好的URL地址
	 */
	public static String buildImageUrl(String url) {
		String result = url;
		// Null and anything StringUtils.isUrl accepts are returned as given. A leading slash is
		// dropped, so "/a/b.jpg" and "a/b.jpg" give the same URL.
		if (url == null || StringUtils.isUrl(url)) {
			return result;
		}
		if (url.startsWith("/")) {
			url = url.substring(1);
			result = String.format("http://pic.imagehost.example/%s", url);
		} else {
			result = String.format("http://pic.imagehost.example/%s", url);
		}
		return result;
	}

	/**
	 * 构建图片等比例缩放的URL
	 */
	public static String buildThumbnailUrl(String url, int width, int height) {
		String result = "";
		if (TextUtils.isEmpty(url)) {
			return result;
		}

		// Example: "x/p.jpg" with 200 and 100 becomes "x/p_200_100.jpg". Full URLs on other hosts
		// are left unchanged, and so are names whose only dot is at index 0 or that have no dot.
		int index = url.lastIndexOf(".");
		if (index > 0 ) {
			if(!StringUtils.isUrl(url)||url.indexOf("pic.imagehost.example")!=-1){
				url = url.substring(0, index) + "_" + width + "_" + height
					+ url.substring(index);
			}

		}

		result = buildImageUrl(url);
		return result;
	}
}
