/*
 * Builds a page of Messages from JSON. parse reads "pageSize" and "totalCount", turns each
 * "contents" element into a Messages through Messages.parse, and appends it via getList, which
 * shares its list with getMessagelist. A null json yields an empty list with both counts at zero.
 */
package com.brinemex.peduser.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MessageList extends Entity implements ListEntity {

	public final static int CATALOG_SYSTEM = 1;//系统消息
	public final static int CATALOG_PRIVATE = 2;//私聊

	private int messageCount;
	private List<Messages> messagelist = new ArrayList<Messages>();

	public static MessageList parse(JSONObject json) {
		MessageList messageList = new MessageList();
		if (json != null) {
			// The static method writes the private fields directly because it is inside the class;
			// pageSize and messageCount have no setters.
			messageList.pageSize = json.getIntValue("pageSize");
			messageList.messageCount = json.getIntValue("totalCount");

			JSONArray jsonArray = json.getJSONArray("contents");
			if (jsonArray != null && jsonArray.size() > 0) {
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject jsonObjectTemp = jsonArray.getJSONObject(i);
					Messages _m = Messages.parse(jsonObjectTemp);
					// Messages.parse returns null only for a null element, so only such elements
					// are skipped here.
					if (_m != null)
						messageList.getList().add(_m);
				}
			}
		}
		return messageList;
	}

	private int pageSize;

	@Override
	public List<Messages> getList() {
		return messagelist;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public List<Messages> getMessagelist() {
		return messagelist;
	}

	public int getPageSize() {
		return pageSize;
	}

}
