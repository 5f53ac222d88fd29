/*
 * Classifies a link string by its path under the site host. parseURL adds a missing http scheme,
 * checks the host, and returns a URLs whose objType marks a wiki article, a recipe or other. For
 * the first two, the numeric id that follows the type prefix is stored in objId; otherwise the
 * whole formatted link is kept in objKey. An empty, malformed or foreign-host link yields null.
 */
package com.brinemex.peduser.model;

import java.io.Serializable;
import java.net.URL;
import java.net.URLDecoder;

import unnamed.StringUtils;

public class URLs implements Serializable {

	public static final String HTTP = "http://";
	public static final String HTTPS = "https://";
	public static final int URL_OBJ_TYPE_OTHER = 0x000;//其他
	public static final int URL_OBJ_TYPE_WIKI = 0x001;//百科
	public static final int URL_OBJ_TYPE_PRECIPES = 0x002;//食谱

    public static final String HOST = "www.childcare.example";
    private static final String URL_WWW_HOST= HOST + "/web/";
    private static final String URL_API_HOST = HTTP + HOST + "/";

	private static final String URL_HOST = HOST;
	// 百科
	private static final String URL_TYPE_WIKI = URL_WWW_HOST + "wiki/article/";
	private static final String URL_TYPE_PECIPES = URL_WWW_HOST + "wiki/recipe/";

	private long objId;// 文章id
	private int objType;// 文章类型
	private String objKey = "";// 其他类型时的链接地址

	private static final String URL_SPLITTER = "/";
	private static final String URL_UNDERLINE = "_";

	/**
	 * A string with no http or https scheme is prefixed with http.
	 */
	private static final String formatURL(String url) {
		if (!url.startsWith(HTTP) && !url.startsWith(HTTPS))
			return HTTP + url;
		else
			return url;
	}

	/**
	 * Takes the text after the first occurrence of the prefix and cuts it at the next slash, so
	 * the prefix followed by 123/comments yields 123.
	 */
	private static final String parseObjId(String url, String typePrefix) {
		String objIdStr = url.substring(url.indexOf(typePrefix)
				+ typePrefix.length());
		return objIdStr.contains(URL_SPLITTER) ? objIdStr.split(URL_SPLITTER)[0]
				: objIdStr;
	}

	/**
	 * Decodes percent escapes first, then takes the text after the prefix up to any query mark, so
	 * abc?x=1 yields abc.
	 */
	private static final String parseObjKey(String url, String typePrefix) {
		url = URLDecoder.decode(url);

		String objKeyStr = url.substring(url.indexOf(typePrefix)
				+ typePrefix.length());
		return objKeyStr.contains("?") ? objKeyStr.split("\\?")[0] : objKeyStr;
	}

	public static final URLs parseURL(String url) {
		URLs urlObj = null;
		if (!StringUtils.isEmpty(url)) {
			url = formatURL(url);
			try {
				URL urlCheck = new URL(url);
				// This is a substring match on the host, so a host with extra labels around the
				// site host also passes. Any other host leaves the result null.
				if (urlCheck.getHost().contains(URL_HOST)) {
					urlObj = new URLs();
					if (url.contains(URL_WWW_HOST)) {
						// 如果是百科类
						if (url.contains(URL_TYPE_WIKI)) {
							urlObj.setObjId(StringUtils
									.toLong(parseObjId(url, URL_TYPE_WIKI)));
							urlObj.setObjType(URL_OBJ_TYPE_WIKI);
						} else if (url.contains(URL_TYPE_PECIPES)) {// 如果是食谱
							urlObj.setObjId(StringUtils
									.toLong(parseObjId(url, URL_TYPE_PECIPES)));
							urlObj.setObjType(URL_OBJ_TYPE_PRECIPES);
						} else {
							urlObj.setObjKey(url);
							urlObj.setObjType(URL_OBJ_TYPE_OTHER);
						}
					} else {
						urlObj.setObjKey(url);
						urlObj.setObjType(URL_OBJ_TYPE_OTHER);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				urlObj = null;
			}
		}
		return urlObj;
	}

	/**
	 * 对象Id
	 * 
	 * @return
	 */
	public long getObjId() {
		return objId;
	}

	/**
	 * 对象键（其他类型的时候有效）
	 * 
	 * @return
	 */
	public String getObjKey() {
		return objKey;
	}

	public int getObjType() {
		return objType;
	}

	public void setObjId(long objId) {
		this.objId = objId;
	}

	public void setObjKey(String objKey) {
		this.objKey = objKey;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}
}
