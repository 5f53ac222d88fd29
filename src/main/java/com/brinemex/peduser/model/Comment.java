/*
 * Model of a single comment. parse fills it from a fastjson object, copying the scalar fields and
 * turning the refers and replies arrays into Refer and Reply lists. Parceling writes the whole
 * object as a Serializable and reads it back, so every field, including the nested Refer and Reply
 * classes, must stay serializable.
 */
package com.brinemex.peduser.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment on a post or an article: author, HTML content, time, the client it came from, the
 * comments it quotes (refers) and the replies to it.
 */
public class Comment extends Entity implements Parcelable {

	private String author;
	private long authorId;
	private String face;
	private String content;
	private String pubDate;
	private int appClient;
	/**
	 * Both lists start empty, so a reply without these arrays leaves empty lists rather than null.
	 */
	private List<Refer> refers = new ArrayList<Refer>();
	private List<Reply> replies = new ArrayList<Reply>();

	public static class Refer implements Serializable {
		public String refertitle;
		public String referbody;
	}

	public static class Reply implements Serializable {
		public String rauthor;
		public String rcontent;
	}

	/**
	 * Keys: id, author, authorId, face, content, pubDate, appClient, refers [{refertitle,
	 * referbody}], replies [{rauthor, rcontent}].
	 */
	public static Comment parse(JSONObject json) {
		Comment c = new Comment();
		// A missing number becomes 0 through getLongValue and getIntValue. A missing string
		// becomes null.
		c.id = json.getLongValue("id");
		c.author = json.getString("author");
		c.authorId = json.getLongValue("authorId");
		c.face = json.getString("face");
		c.content = json.getString("content");
		c.pubDate = json.getString("pubDate");
		c.appClient = json.getIntValue("appClient");
		JSONArray refers = json.getJSONArray("refers");
		// The null check in the loop condition skips a missing array. Each element must be a JSON
		// object.
		for (int i = 0; refers != null && i < refers.size(); i++) {
			Refer r = new Refer();
			r.refertitle = refers.getJSONObject(i).getString("refertitle");
			r.referbody = refers.getJSONObject(i).getString("referbody");
			c.refers.add(r);
		}
		JSONArray replies = json.getJSONArray("replies");
		for (int i = 0; replies != null && i < replies.size(); i++) {
			Reply r = new Reply();
			r.rauthor = replies.getJSONObject(i).getString("rauthor");
			r.rcontent = replies.getJSONObject(i).getString("rcontent");
			c.replies.add(r);
		}
		return c;
	}

	public String getAuthor() {
		return author;
	}

	public long getAuthorId() {
		return authorId;
	}

	public String getFace() {
		return face;
	}

	public String getContent() {
		return content;
	}

	public String getPubDate() {
		return pubDate;
	}

	public int getAppClient() {
		return appClient;
	}

	public List<Refer> getRefers() {
		return refers;
	}

	public List<Reply> getReplies() {
		return replies;
	}

	@Override
	public int describeContents() {
		// 0: the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The object travels as one Serializable, so what is read back is a copy, not the same
		// instance.
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
		@Override
		public Comment createFromParcel(Parcel source) {
			return (Comment) source.readSerializable();
		}

		@Override
		public Comment[] newArray(int size) {
			return new Comment[size];
		}
	};
}
