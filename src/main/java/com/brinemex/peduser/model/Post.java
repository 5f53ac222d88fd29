/*
 * Holds one forum post and builds it from a fastjson response. The static parse reads a "posts"
 * object, with a nested "user" for author data, and a sibling "postsContent" whose "staffs" array
 * carries the body pieces. Each section is read only when present, so a response with neither
 * gives a Post with default values. The body starts as the brief and is replaced by the joined
 * text pieces, while image pieces go into the image URL list.
 */
package com.brinemex.peduser.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DateFormatUtils;
import unnamed.StringUtils;

public class Post extends Entity {
	//最新帖子信息
	public final static int CATALOG_NEW = 1;
	//精华帖子信息
	public final static int CATALOG_BEST = 2;
	//最新发布
	public final static int CATALOG_PUB = 3;
	//最新回复
	public final static int CATALOG_REPLY = 4;
	
	private String title;
	//所属论坛id
	private long boardId;
	//内容关联的客户端标识ID
	private int appClient;
	//用户名
	private String author;
	//用户ID
	private long authorId;
	//头像地址
	private String face;
	//内容(帖子和回复信息)
	private String body;
	//简介
	private String brief;
	//帖子图片地址
	private List<String> imgUrlList = new ArrayList<String>();
	//图片地址 小图片
	private String imgSmall;
	//图片地址 大图片
	private String imgBig;
	//正文内容id
	private long contentId;

	//是否有讨论回复了我
	private int isNoticeMe;
	//实体类型
	private int catalog;
	//所属分类
	private List<String> tags;

	// 是否热帖
	private boolean hot;

	// 是否精帖
	private boolean best;
	/**
	 * 访问数
	 */
	private int viewCount;
	/**
	 * 回帖
	 */
	private int answerCount;
	/**
	 * 点赞数
	 */
	private int praiseCount;
	/**
	 * 收藏数
	 */
	private int favorite;
	/**
	 * 发布时间/回复时间
	 */
	private String pubDate;
	//语音文件amr
	private File amrFile;
	//图片文件
	private File imageFile;
	//图片文件路径
	private String imageFilePath;
	//相关链接地址
	private String url;

	/**
	 * Missing numeric and boolean keys read as 0 or false through fastjson's getXxxValue methods,
	 * and missing strings read as null. The post is returned even when both sections are absent.
	 */
	public static Post parse(JSONObject jsonObject) {
		JSONObject postsJSON=jsonObject.getJSONObject("posts");

		Post post = new Post();
		if (postsJSON != null) {

			JSONObject userJson = postsJSON.getJSONObject("user");
			String author = userJson.getString("nick");
			String mobile = userJson.getString("mobile");
			long authorId = userJson.getLongValue("id");
			// 没有昵称时用部分隐藏的手机号代替
			if(StringUtils.isEmpty(author) && !StringUtils.isEmpty(mobile)){
				// Masking needs more than seven characters: the first three are kept, then "****",
				// then everything from index 7, so 12345678901 becomes 123****8901. A mobile of
				// seven or fewer characters leaves the author as read.
				if(mobile.length()>7){
					author = mobile.substring(0, 3) + "****"
							+ mobile.substring(7);
				}
			}
			post.setAuthor(author);
			post.setAuthorId(authorId);
			post.setId(postsJSON.getLongValue("id"));

			post.setBoardId(postsJSON.getLongValue("groupId"));
			post.setTitle(postsJSON.getString("title"));
			post.setBrief(postsJSON.getString("brief"));
			// 正文部分默认就是帖子简介
			post.setBody(post.getBrief());
			List<String> tags=new ArrayList<String>();

			// tags always holds exactly one element, the "tag" string, which is null when that key
			// is missing.
			tags.add(postsJSON.getString("tag"));
			post.setTags(tags);
			post.setViewCount(postsJSON.getIntValue("readCount"));
			post.setAnswerCount(postsJSON.getIntValue("commentCount"));
			post.setPraiseCount(postsJSON
					.getIntValue("praiseCount"));
			post.setHot(postsJSON.getBooleanValue("hot"));
			// The best flag comes from the key "classic", not "best".
			post.setBest(postsJSON.getBooleanValue("classic"));

			// createTime is parsed to a Date and stored as formatted text; when it is absent,
			// pubDate stays null.
			Date pubDateObj = postsJSON.getDate("createTime");
			if (null != pubDateObj) {
				post.setPubDate(DateFormatUtils.format(
						pubDateObj, "yyyy-MM-dd HH:mm:ss"));
			}
			post.setFace(userJson.getString("picUrl"));
		}

		JSONObject postsContent = jsonObject.getJSONObject("postsContent");

		if (postsContent != null) {
			post.setContentId(postsContent.getLongValue("id"));
			JSONArray staffsArray = postsContent.getJSONArray("staffs");
			// The body is replaced only when staffs holds at least one entry; a missing or empty
			// array keeps the brief as the body.
			if (staffsArray != null && staffsArray.size()>0) {
				StringBuilder stringBuilder = new StringBuilder();
				for (int i=0;i<staffsArray.size();i++) {
					JSONObject staff = staffsArray.getJSONObject(i);
					// Pieces are handled in array order: TEXT content is appended with no
					// separator, IMAGE content goes to imgUrlList, and other types are skipped. So
					// TEXT a, IMAGE x, TEXT b gives the body ab and one image URL.
					if ("TEXT".equals(staff.getString("type"))) {
						stringBuilder.append(staff.getString("content"));
					} else if ("IMAGE".equals(staff.getString("type"))) {
						post.getImgUrlList().add(
								staff.getString("content"));
					}
				}
				// If every piece is an image, the body becomes the empty string and replaces the
				// brief.
				post.setBody(stringBuilder.toString());
			}
		}

		return post;
	}

	public File getAmrFile() {
		return amrFile;
	}

	public int getAnswerCount() {
		return answerCount;
	}

	/**
	 * 获得内容关联的客户端标识ID
	 *
	 * @return the appClient
	 */
	public int getAppClient() {
		return appClient;
	}

	public String getAuthor() {
		return author;
	}

	public long getAuthorId() {
		return authorId;
	}

	public long getBoardId() {
		return boardId;
	}

	public String getBody() {
		return body;
	}

	public String getBrief() {
		return brief;
	}

	public int getCatalog() {
		return catalog;
	}

	public long getContentId() {
		return contentId;
	}

	public String getFace() {
		return face;
	}

	public int getFavorite() {
		return favorite;
	}

	public File getImageFile() {
		return imageFile;
	}

	public String getImageFilePath() {
		return imageFilePath;
	}

	public String getImgBig() {
		return imgBig;
	}

	public String getImgSmall() {
		return imgSmall;
	}

	/**
	 * @return the imgUrlList
	 */
	public List<String> getImgUrlList() {
		// Returns the list itself, which parse appends to directly, so changes made through it
		// alter this post.
		return imgUrlList;
	}

	public int getIsNoticeMe() {
		return isNoticeMe;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public String getPubDate() {
		return pubDate;
	}

	/**
	 * @return the tags
	 */
	public List<String> getTags() {
		// Null until setTags is called, since the field has no initializer.
		return tags;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public int getViewCount() {
		return viewCount;
	}

	public boolean isBest() {
		return best;
	}

	public boolean isHot() {
		return hot;
	}

	public void setAmrFile(File amrFile) {
		this.amrFile = amrFile;
	}

	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}

	/**
	 * 设置内容关联的客户端标识ID
	 *
	 * @param appClient the appClient to set
	 */
	public void setAppClient(int appClient) {
		this.appClient = appClient;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setAuthorId(long authorId) {
		this.authorId = authorId;
	}

	public void setBest(boolean best) {
		this.best = best;
	}

	public void setBoardId(long boardId) {
		this.boardId = boardId;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setCatalog(int catalog) {
		this.catalog = catalog;
	}

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public void setImageFile(File imageFile) {
		this.imageFile = imageFile;
	}

	public void setImageFilePath(String imageFilePath) {
		this.imageFilePath = imageFilePath;
	}

	public void setImgBig(String imgBig) {
		this.imgBig = imgBig;
	}

	public void setImgSmall(String imgSmall) {
		this.imgSmall = imgSmall;
	}

	/**
	 * @param imgUrlList the imgUrlList to set
	 */
	public void setImgUrlList(List<String> imgUrlList) {
		this.imgUrlList = imgUrlList;
	}

	public void setIsNoticeMe(int isNoticeMe) {
		this.isNoticeMe = isNoticeMe;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	/**
	 * @param tags the tags to set
	 */
	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

}
