/*
 * Holds one page of posts parsed from a list response, with the page size and total count from the
 * same response. parse walks the "contents" array and builds one Post per element, using the same
 * field mapping as Post.parse. The difference is that each element is flat, carrying the post
 * fields, "user" and "postsContent" side by side. Author data goes through User.parse, and
 * elements that throw are skipped, so the list can be shorter than the array.
 */
package com.brinemex.peduser.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DateFormatUtils;
import unnamed.StringUtils;

public class PostList extends Entity implements ListEntity {

    //最新帖子信息
    public final static int CATALOG_NEW = 1;
    //精华帖子信息
    public final static int CATALOG_BEST = 2;
    //最新发布
    public final static int CATALOG_PUB = 3;
    //最新回复
    public final static int CATALOG_REPLY = 4;
    //收藏帖子信息
    public final static int CATALOG_FAVORITE = 5;

    private int pageSize;
    /**
     * postCount comes from "totalCount", the total across pages rather than the size of this
     * page's list; both counts read as 0 when their keys are missing.
     */
    private int postCount;
    private List<Post> postlist = new ArrayList<Post>();

    /**
     * A missing or empty "contents" array gives an empty list, while pageSize and postCount are
     * still read.
     */
    public static PostList parse(JSONObject jsonObject) {
        PostList postList = new PostList();
        postList.pageSize = jsonObject.getIntValue("pageSize");
        postList.postCount = jsonObject.getIntValue("totalCount");
        JSONArray postsArray = jsonObject.getJSONArray("contents");
        if (postsArray != null && postsArray.size() > 0) {
            for (int i=0;i<postsArray.size();i++) {
                // Each element has its own try, so an element that fails, for example one without
                // a "user" object, is logged and left out while later elements are still parsed.
                try {
                    JSONObject object=postsArray.getJSONObject(i);
                    Post post = new Post();
                    JSONObject userJson = object.getJSONObject("user");
                    // The user object is serialized back to a string and bound to a User bean, so
                    // nick, mobile, id and picUrl pass through User's setters.
                    User user=User.parse(userJson.toJSONString());
                    String author = user.getNick();
                    String mobile = user.getMobile();
                    long authorId = user.getId();
                    // 没有昵称时用部分隐藏的手机号代替
                    if(StringUtils.isEmpty(author) && !StringUtils.isEmpty(mobile)){
                        // Same masking as Post.parse: an 11-character mobile such as 12345678901
                        // shows as 123****8901.
                        if(mobile.length()>7){
                            author = mobile.substring(0, 3) + "****"
                                    + mobile.substring(7);
                        }
                    }
                    post.setAuthor(author);
                    post.setAuthorId(authorId);
                    // Unlike Post.parse, these keys are read from the element itself, not from a
                    // nested "posts" object.
                    post.setId(object.getLongValue("id"));
                    post.setBoardId(object.getLongValue("groupId"));
                    post.setTitle(object.getString("title"));
                    post.setBrief(object.getString("brief"));
                    // 正文部分默认就是帖子简介
                    post.setBody(post.getBrief());
                    List<String> tags=new ArrayList<String>();
                    tags.add(object.getString("tag"));
                    post.setTags(tags);
                    post.setViewCount(object.getIntValue("readCount"));
                    post.setAnswerCount(object.getIntValue("commentCount"));
                    post.setPraiseCount(object
                            .getIntValue("praiseCount"));
                    post.setHot(object.getBooleanValue("hot"));
                    post.setBest(object.getBooleanValue("classic"));

                    Date pubDateObj = object.getDate("createTime");
                    if (null != pubDateObj) {
                        post.setPubDate(DateFormatUtils.format(
                                pubDateObj, "yyyy-MM-dd HH:mm:ss"));
                    }
                    post.setFace(user.getPicUrl());

                    JSONObject postsContent = object.getJSONObject("postsContent");

                    if (postsContent != null) {
                        post.setContentId(postsContent.getLongValue("id"));
                        JSONArray staffsArray = postsContent.getJSONArray("staffs");
                        // Same body rule as Post.parse: text pieces replace the brief only when
                        // staffs is non-empty, and image pieces go to imgUrlList.
                        if (staffsArray != null && staffsArray.size()>0) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int j=0;j<staffsArray.size();j++) {
                                JSONObject staff = staffsArray.getJSONObject(j);
                                    if ("TEXT".equals(staff.getString("type"))) {
                                        stringBuilder.append(staff.getString("content"));
                                    } else if ("IMAGE".equals(staff.getString("type"))) {
                                        post.getImgUrlList().add(
                                                staff.getString("content"));
                                    }
                            }
                            post.setBody(stringBuilder.toString());
                        }
                    }
                    // The post is added only after every field is set, so an element that fails
                    // partway adds nothing.
                    postList.getList().add(post);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


        }
        return postList;
    }

    /**
     * getList and getPostlist return the same live list.
     */
    @Override
    public List<Post> getList() {
        return postlist;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPostCount() {
        return postCount;
    }

    public List<Post> getPostlist() {
        return postlist;
    }

}
