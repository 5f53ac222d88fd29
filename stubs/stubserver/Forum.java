package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/**
 * Stand-in for the backend's community (athena/api/app/social/*, posts/*, message/*,
 * static/uploadimage): boards and their members, posts with their content staffs, comments and
 * replies, favourites, and the messages a comment sends to the post's author.
 */
class Forum {

	private final Map<Long, JSONObject> groups = new LinkedHashMap<Long, JSONObject>();
	private final Map<Long, JSONObject> posts = new LinkedHashMap<Long, JSONObject>();
	private final Map<Long, JSONObject> comments = new LinkedHashMap<Long, JSONObject>();
	private final Map<Long, Set<Long>> members = new LinkedHashMap<Long, Set<Long>>();
	private final Map<Long, Set<Long>> favorites = new LinkedHashMap<Long, Set<Long>>();
	private final List<JSONObject> messages = new ArrayList<JSONObject>();
	private final StubServer s;

	Forum(StubServer s) {
		this.s = s;
		for (Object o : s.seed.getJSONArray("groups")) {
			JSONObject g = (JSONObject) o;
			groups.put(g.getLong("id"), g);
			members.put(g.getLong("id"), new LinkedHashSet<Long>(g.getJSONArray("members").toJavaList(Long.class)));
		}
		for (Object o : s.seed.getJSONArray("posts")) {
			JSONObject p = (JSONObject) o;
			p.put("contentId", s.newId());
			posts.put(p.getLong("id"), p);
		}
		for (Object o : s.seed.getJSONArray("comments"))
			comments.put(((JSONObject) o).getLong("id"), (JSONObject) o);
		for (Object o : s.seed.getJSONArray("messages"))
			messages.add((JSONObject) o);
		String p = "athena/api/app/";
		s.api(p + "social/loadgroups", r -> StubServer.info("groups", boards(groups.values())));
		s.api(p + "social/loadsubscribedgroups", r -> {
			long uid = r.uid();
			List<JSONObject> joined = new ArrayList<JSONObject>();
			for (JSONObject g : groups.values())
				if (members.get(g.getLong("id")).contains(uid))
					joined.add(g);
			return StubServer.info("groups", boards(joined));
		});
		s.api(p + "social/loadgroup", r -> StubServer.info("group", board(group(r))));
		s.api(p + "social/joingroup", r -> {
			if (!members.get(group(r).getLong("id")).add(r.uid()))
				throw new ApiError("已加入圈子");
			return StubServer.info();
		});
		s.api(p + "social/disjoingroup", r -> {
			if (!members.get(group(r).getLong("id")).remove(r.uid()))
				throw new ApiError("未加入圈子");
			return StubServer.info();
		});
		s.api(p + "social/loadlastestposts", r -> postPage(r, group(r).getLongValue("id"), false));
		s.api(p + "social/loadclassicpostsbygroup", r -> postPage(r, group(r).getLongValue("id"), true));
		s.api(p + "social/loadclassicposts", r -> postPage(r, 0, true));
		s.api(p + "social/loadpostsbyuser", r -> {
			long uid = r.uid();
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject post : newestFirst(posts.values()))
				if (post.getLongValue("userId") == uid)
					list.add(view(post));
			return StubServer.info("page", StubServer.paged(list, r));
		});
		s.api(p + "social/loadreplypostsbyuser", r -> {
			long uid = r.uid();
			Set<Long> ids = new LinkedHashSet<Long>();
			for (JSONObject c : newestFirst(comments.values()))
				if (c.getLongValue("userId") == uid)
					ids.add(c.getLong("postsId"));
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (long id : ids)
				list.add(view(posts.get(id)));
			return StubServer.info("page", StubServer.paged(list, r));
		});
		s.api(p + "social/loadpostscontent", r -> {
			JSONObject post = view(post(r));
			return StubServer.info("posts", post, "postsContent", post.get("postsContent"));
		});
		s.api(p + "social/loadpostscomments", r -> {
			long postId = post(r).getLongValue("id");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject c : comments.values())
				if (c.getLongValue("postsId") == postId)
					list.add(comment(c));
			return StubServer.info("page", StubServer.paged(list, r));
		});
		s.api(p + "social/readposts", r -> {
			JSONObject post = post(r);
			post.put("readCount", post.getIntValue("readCount") + Math.max(1, r.num("count", 1)));
			return StubServer.info("readCount", post.getIntValue("readCount"));
		});
		s.api(p + "social/createposts", this::createPost);
		s.api(p + "social/createcomment", this::createComment);
		s.api(p + "posts/favoritestate", r -> favorite(r, false));
		s.api(p + "posts/togglefavorite", r -> favorite(r, true));
		s.api(p + "posts/loadfavoriteposts", r -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (long id : favorites.getOrDefault(r.uid(), new LinkedHashSet<Long>()))
				if (posts.containsKey(id))
					list.add(0, view(posts.get(id)));
			return StubServer.info("page", StubServer.paged(list, r));
		});
		s.api(p + "message/allmessage", r -> {
			long uid = r.uid();
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject m : newestFirst(messages))
				if (m.getLongValue("accepterId") == uid)
					list.add(message(m));
			return StubServer.info("page", StubServer.paged(list, r));
		});
		s.api(p + "message/updatestate", r -> {
			for (JSONObject m : messages)
				if (m.getLongValue("id") == r.id("msgId")) {
					m.put("state", "READ");
					return StubServer.info("message", message(m));
				}
			throw new ApiError("消息不存在");
		});
		s.api(p + "static/uploadimage", r -> {
			long contentId = r.id("contentId");
			for (JSONObject post : posts.values())
				if (post.getLongValue("contentId") == contentId) {
					JSONArray urls = new JSONArray();
					for (Map.Entry<String, byte[]> f : r.files.entrySet())
						if (f.getValue().length > 0)
							urls.add(s.saveUpload(f.getKey(), f.getValue()));
					post.getJSONArray("images").addAll(urls);
					return StubServer.info("urls", urls);
				}
			throw new ApiError("帖子内容不存在");
		});
	}

	private JSONObject group(Req r) throws ApiError {
		JSONObject g = groups.get(r.id("groupId"));
		if (g == null)
			throw new ApiError("圈子不存在");
		return g;
	}

	private JSONObject post(Req r) throws ApiError {
		JSONObject p = posts.get(r.id("postsId"));
		if (p == null)
			throw new ApiError("帖子不存在");
		return p;
	}

	private JSONObject board(JSONObject g) {
		int today = 0;
		for (JSONObject p : posts.values())
			if (p.getLongValue("groupId") == g.getLongValue("id") && p.getString("createTime").startsWith(Account.now().substring(0, 10)))
				today++;
		return StubServer.info("id", g.getLongValue("id"), "name", g.getString("name"), "brief", g.getString("brief"),
				"imgUrl", g.getString("imgUrl"), "memberCount", members.get(g.getLong("id")).size(), "todayPostsCount", today);
	}

	private List<JSONObject> boards(Iterable<JSONObject> list) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject g : list)
			out.add(board(g));
		return out;
	}

	private static List<JSONObject> newestFirst(Iterable<JSONObject> items) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject o : items)
			list.add(o);
		list.sort(Comparator.comparing((JSONObject o) -> o.getString("createTime")).reversed());
		return list;
	}

	/** A post as the lists and the detail read it: its author and content staffs. */
	private JSONObject view(JSONObject p) throws ApiError {
		int count = 0;
		for (JSONObject c : comments.values())
			if (c.getLongValue("postsId") == p.getLongValue("id"))
				count++;
		JSONArray staffs = new JSONArray();
		staffs.add(StubServer.info("type", "TEXT", "content", p.getString("content")));
		for (Object url : p.getJSONArray("images"))
			staffs.add(StubServer.info("type", "IMAGE", "content", url));
		String text = p.getString("content").replaceAll("<[^>]*>", "");
		return StubServer.info("id", p.getLongValue("id"), "groupId", p.getLongValue("groupId"), "title", p.getString("title"),
				"brief", text.length() > 100 ? text.substring(0, 100) : text, "tag", p.getString("tag"),
				"readCount", p.getIntValue("readCount"), "commentCount", count, "praiseCount", p.getIntValue("praiseCount"),
				"hot", p.getBooleanValue("hot"), "classic", p.getBooleanValue("classic"), "createTime", p.getString("createTime"),
				"user", s.account.view(p.getLongValue("userId")),
				"postsContent", StubServer.info("id", p.getLongValue("contentId"), "staffs", staffs));
	}

	private JSONObject postPage(Req r, long groupId, boolean classic) throws ApiError {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : newestFirst(posts.values()))
			if ((groupId == 0 || p.getLongValue("groupId") == groupId) && (!classic || p.getBooleanValue("classic")))
				list.add(view(p));
		return StubServer.info("page", StubServer.paged(list, r));
	}

	private static String name(JSONObject user) {
		String nick = user.getString("nick");
		return nick == null || nick.isEmpty() ? user.getString("mobile") : nick;
	}

	/** A comment with its author, the comment it answers (refers) and the answers to it (replies). */
	private JSONObject comment(JSONObject c) throws ApiError {
		JSONObject user = s.account.view(c.getLongValue("userId"));
		JSONArray refers = new JSONArray();
		JSONObject answered = comments.get(c.getLongValue("replyId"));
		if (answered != null)
			refers.add(StubServer.info("refertitle", name(s.account.view(answered.getLongValue("userId"))),
					"referbody", answered.getString("content")));
		JSONArray replies = new JSONArray();
		for (JSONObject reply : comments.values())
			if (reply.getLongValue("replyId") == c.getLongValue("id"))
				replies.add(StubServer.info("rauthor", name(s.account.view(reply.getLongValue("userId"))),
						"rcontent", reply.getString("content")));
		return StubServer.info("id", c.getLongValue("id"), "postsId", c.getLongValue("postsId"),
				"replyId", c.getLongValue("replyId"), "content", c.getString("content"), "createTime", c.getString("createTime"),
				"pubDate", c.getString("createTime"), "appClient", c.getIntValue("appClient"), "user", user,
				"author", name(user), "authorId", user.getLongValue("id"), "face", user.getString("picUrl"),
				"refers", refers, "replies", replies);
	}

	private JSONObject message(JSONObject m) throws ApiError {
		JSONObject out = (JSONObject) m.clone();
		out.put("accepter", s.account.view(m.getLongValue("accepterId")));
		out.put("sender", s.account.view(m.getLongValue("senderId")));
		out.put("updateTime", m.getString("createTime"));
		return out;
	}

	private void notify(long to, long from, String type, String title, String content) {
		if (to != from)
			messages.add(StubServer.info("id", s.newId(), "accepterId", to, "senderId", from, "type", type,
					"state", "UNREAD", "title", title, "content", content, "createTime", Account.now()));
	}

	private static String decoded(Req r, String key) throws Exception {
		String text = URLDecoder.decode(r.need(key), "UTF-8").trim();
		if (text.isEmpty())
			throw new ApiError("缺少参数 " + key);
		return text;
	}

	private Object createPost(Req r) throws Exception {
		long uid = r.uid();
		JSONObject g = group(r);
		long id = s.newId();
		JSONObject p = StubServer.info("id", id, "groupId", g.getLongValue("id"), "userId", uid, "title", decoded(r, "title"),
				"content", decoded(r, "content"), "tag", g.getString("name"), "readCount", 0, "praiseCount", 0,
				"hot", false, "classic", false, "createTime", Account.now(), "images", new JSONArray(), "contentId", s.newId());
		posts.put(id, p);
		JSONObject post = view(p);
		return StubServer.info("id", id, "posts", post, "postsContent", post.get("postsContent"));
	}

	private Object createComment(Req r) throws Exception {
		long uid = r.uid();
		JSONObject post = post(r);
		long replyId = r.num("replyId", 0);
		JSONObject answered = comments.get(replyId);
		if (replyId > 0 && (answered == null || answered.getLongValue("postsId") != post.getLongValue("id")))
			throw new ApiError("回复的评论不存在");
		long id = s.newId();
		JSONObject c = StubServer.info("id", id, "postsId", post.getLongValue("id"), "userId", uid, "replyId", replyId,
				"content", decoded(r, "comment"), "appClient", 3, "createTime", Account.now());
		comments.put(id, c);
		notify(post.getLongValue("userId"), uid, "COMMENT", "评论了你的帖子：" + post.getString("title"), c.getString("content"));
		if (answered != null)
			notify(answered.getLongValue("userId"), uid, "REPLY", "回复了你的评论", c.getString("content"));
		return StubServer.info("comment", comment(c));
	}

	private Object favorite(Req r, boolean toggle) throws ApiError {
		long postId = post(r).getLongValue("id");
		Set<Long> set = favorites.computeIfAbsent(r.uid(), k -> new LinkedHashSet<Long>());
		if (toggle && !set.remove(postId))
			set.add(postId);
		boolean on = set.contains(postId);
		return StubServer.info("favorite", on, "favorited", on);
	}
}
