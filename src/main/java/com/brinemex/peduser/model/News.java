/*
 * Model for one content item, made of plain fields with getters and setters plus two nested holder
 * types. Instances are filled through the setters; NewsList.parse, for one, sets the text, count,
 * image and date fields. It leaves link, software, favorite, type and relatives at their defaults.
 */
package com.brinemex.peduser.model;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 资讯实体类
 * 
 */
public class News extends Entity {

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 作者编号
	 */
	private int authorId;

	/**
	 * 简述
	 */
	private String brief;
	
	/**
	 * 正文
	 */
	private String body;
	private String softwareLink;
	private String softwareName;

	/**
	 * 发布时间
	 */
	private String pubDate;
	/**
	 * 作者
	 */
	private String author;
	
	/**
	 * 评论个数
	 */
	private int commentCount;
	
	/**
	 * 阅读次数
	 */
	private int readCount;
	
	/**
	 * 地址
	 */
	private String url;
	
	private String imgCover;//封面图片地址
	
	private String imgThumb;//缩略图地址

	/**
	 * Each News starts with its own NewsType that points back to this instance, so the holder is
	 * non-null unless setNewType is given null.
	 */
	private NewsType newType = new NewsType(this);// 只存着取回来的类型数据，不做其他
	
	private int favorite;
	
	/**
	 * Starts empty rather than null, so callers can iterate or add without a null check unless
	 * setRelatives replaces it.
	 */
	private List<Relative> relatives = new ArrayList<>();

	public static News parse(InputStream inputStream) {
		
		return null;
	}

	public String getAuthor() {
		return author;
	}

	public int getAuthorId() {
		return authorId;
	}

	public String getBody() {
		return body;
	}

	public String getBrief() {
		return brief;
	}
	
	public int getCommentCount() {
		return commentCount;
	}

	public int getFavorite() {
		return favorite;
	}

	public String getImgCover() {
		return imgCover;
	}

	public String getImgThumb() {
		return imgThumb;
	}

	public NewsType getNewType() {
		return newType;
	}

	public String getPubDate() {
		return pubDate;
	}

	public int getReadCount() {
		return readCount;
	}

	public List<Relative> getRelatives() {
		return relatives;
	}

	public String getSoftwareLink() {
		return softwareLink;
	}

	public String getSoftwareName() {
		return softwareName;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setAuthorId(int authorId) {
		this.authorId = authorId;
	}

	public void setBody(String body) {
		this.body = body;
	}


	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public void setImgCover(String imgCover) {
		this.imgCover = imgCover;
	}

	public void setImgThumb(String imgThumb) {
		this.imgThumb = imgThumb;
	}

	public void setNewType(NewsType newType) {
		this.newType = newType;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	public void setRelatives(List<Relative> relatives) {
		this.relatives = relatives;
	}

	public void setSoftwareLink(String softwareLink) {
		this.softwareLink = softwareLink;
	}

	public void setSoftwareName(String softwareName) {
		this.softwareName = softwareName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Public-field holder for type data. The final news field is set once in the constructor and
	 * ties the holder to its owning News.
	 */
	public static class NewsType implements Serializable {
		public String attachment;
		public int type;// 类型
		public int authoruid2;
		final News news;

		public NewsType(News news) {
			this.news = news;
		}
	}

	/**
	 * Public title and url pair, kept as an element of a News relatives list.
	 */
	public static class Relative implements Serializable {
		public String title;
		public String url;
	}

}
