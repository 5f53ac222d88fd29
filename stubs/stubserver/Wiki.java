/*
 * Holds the seed articles and recipes in maps keyed by id, plus comments and per-user favourite
 * ids, all in memory, and the constructor registers every API and page handler over that shared
 * state. Handlers change the stored seed objects directly: each page view raises readCount and
 * each new comment raises commentCount. List handlers return copies made by news, so changing a
 * listed item leaves the stored one as it was. Favourites are kept under the kind joined to the
 * user id, and a toggle removes the id if it is present or adds it otherwise.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/**
 * Stand-in for the backend's wiki and recipes (athena/api/app/wiki/*, recipe/*,
 * web/wiki/loadrecipelist) and for the web pages the app's WebViews load (web/wiki/article/{id},
 * web/wiki/recipe/{id}, web/wiki/list, web/wiki/recipes): categories, articles by category and by
 * the user's period, comments, favourites, recipes by type and period. In-page links use the
 * www.childcare.example addresses that the app opens as its own detail pages.
 */
class Wiki {

	private static final String LINK = "http://www.childcare.example/web/wiki/";

	private final Map<Long, JSONObject> articles = new LinkedHashMap<Long, JSONObject>();
	private final Map<Long, JSONObject> recipes = new LinkedHashMap<Long, JSONObject>();
	private final List<JSONObject> comments = new ArrayList<JSONObject>();
	private final Map<String, Set<Long>> favorites = new LinkedHashMap<String, Set<Long>>();
	private final StubServer s;

	Wiki(StubServer s) {
		this.s = s;
		for (Object o : s.seed.getJSONArray("articles"))
			articles.put(((JSONObject) o).getLong("id"), (JSONObject) o);
		for (Object o : s.seed.getJSONArray("recipes"))
			recipes.put(((JSONObject) o).getLong("id"), (JSONObject) o);
		String p = "athena/api/app/";
		s.api(p + "wiki/loadcategories", r -> StubServer.info("categories", s.seed.getJSONArray("wikiCategories")));
		s.api(p + "wiki/loadarticles", r -> {
			int period = r.num("period", 0);
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject a : articles.values())
				if (period == 0 || a.getIntValue("period") == period || a.getIntValue("period") == 0)
					list.add(news(a));
			return StubServer.info("articles", StubServer.slice(list, r.num("pageNum", 1), r.num("pageSize", 10)));
		});
		s.api(p + "wiki/loadwikis", r -> {
			long category = r.id("categoryId");
			if (category != -1 && !s.seed.getJSONArray("wikiCategories").stream().anyMatch(c -> ((JSONObject) c).getLongValue("id") == category))
				throw new ApiError("分类不存在");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject a : articles.values())
				if (category == -1 ? a.getBooleanValue("recommend") : a.getLongValue("categoryId") == category)
					list.add(news(a));
			return StubServer.info("page", StubServer.paged(list, r));
		});
		s.api(p + "wiki/loadcomments", r -> {
			long id = item(articles, r, "wikiId").getLongValue("id");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject c : comments)
				if (c.getLongValue("wikiId") == id)
					list.add(0, c);
			return StubServer.info("comments", StubServer.slice(list, r.num("pageNum", 1), r.num("pageSize", 10)),
					"totalCount", list.size());
		});
		s.api(p + "wiki/addcomment", r -> {
			JSONObject a = item(articles, r, "wikiId");
			JSONObject user = s.account.view(r.uid());
			String nick = user.getString("nick");
			JSONObject c = StubServer.info("id", s.newId(), "wikiId", a.getLongValue("id"), "content", r.need("content"),
					"author", nick == null || nick.isEmpty() ? user.getString("mobile") : nick, "authorId", user.getLongValue("id"),
					"face", user.getString("picUrl"), "pubDate", Account.now(), "appClient", 3);
			comments.add(c);
			a.put("commentCount", a.getIntValue("commentCount") + 1);
			return StubServer.info("comment", c);
		});
		s.api(p + "wiki/favoritestate", r -> favorite(r, articles, "wiki", "wikiId", false));
		s.api(p + "wiki/togglefavorite", r -> favorite(r, articles, "wiki", "wikiId", true));
		s.api(p + "wiki/loadfavoritewiki", r -> StubServer.info("page", StubServer.paged(favoriteList(r, articles, "wiki"), r)));
		s.api(p + "recipe/loadrecipes", r -> StubServer.info("page", StubServer.paged(recipeList(r.need("type"), r.num("period", -1)), r)));
		s.api("web/wiki/loadrecipelist", r -> StubServer.info("page", StubServer.paged(recipeList(null, r.num("period", -1)), r)));
		s.api(p + "recipe/favoritestate", r -> favorite(r, recipes, "recipe", "recipeId", false));
		s.api(p + "recipe/togglefavorite", r -> favorite(r, recipes, "recipe", "recipeId", true));
		s.api(p + "recipe/loadfavoriterecipe", r -> StubServer.info("page", StubServer.paged(favoriteList(r, recipes, "recipe"), r)));
		s.page("web/wiki/article/", r -> page(item(articles, r), "article", articles.values(), "categoryId"));
		s.page("web/wiki/recipe/", r -> page(item(recipes, r), "recipe", recipes.values(), null));
		s.page("web/wiki/list", r -> links("育儿百科", articles.values(), "article"));
		s.page("web/wiki/recipes", r -> links("食谱", recipes.values(), "recipe"));
	}

	/** The item whose id is the parameter, or (for a page) the last part of the path. */
	private static JSONObject item(Map<Long, JSONObject> items, Req r, String key) throws ApiError {
		JSONObject item = items.get(r.id(key));
		if (item == null)
			throw new ApiError("NOT_FOUND", "内容不存在");
		return item;
	}

	private static JSONObject item(Map<Long, JSONObject> items, Req r) throws ApiError {
		r.params.put("id", r.tail.replaceAll("[^0-9].*$", ""));
		return item(items, r, "id");
	}

	/** An article or recipe as the lists read it (NewsList). */
	private static JSONObject news(JSONObject a) {
		JSONObject n = (JSONObject) a.clone();
		n.put("commentCount", a.getIntValue("commentCount"));
		n.put("readCount", a.getIntValue("readCount"));
		return n;
	}

	/** Recipes of a type ("MAIN" for the home page, or the list's type code) and a period (-1: any). */
	private List<JSONObject> recipeList(String type, int period) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject rec : recipes.values())
			if ((type == null || rec.getJSONArray("types").contains(type))
					&& (period < 0 || rec.getJSONArray("periods").contains(period)))
				list.add(news(rec));
		return list;
	}

	private Object favorite(Req r, Map<Long, JSONObject> items, String kind, String key, boolean toggle) throws ApiError {
		long id = item(items, r, key).getLongValue("id");
		Set<Long> set = favorites.computeIfAbsent(kind + r.uid(), k -> new LinkedHashSet<Long>());
		if (toggle && !set.remove(id))
			set.add(id);
		return StubServer.info("favorited", set.contains(id));
	}

	private List<JSONObject> favoriteList(Req r, Map<Long, JSONObject> items, String kind) throws ApiError {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (long id : favorites.getOrDefault(kind + r.uid(), new LinkedHashSet<Long>()))
			list.add(0, news(items.get(id)));
		return list;
	}

	private static String esc(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
	}

	/** The page of an article or recipe (each view is a read), with links to others (of its kind, same). */
	private static String page(JSONObject a, String kind, Collection<JSONObject> all, String same) {
		a.put("readCount", a.getIntValue("readCount") + 1);
		StringBuilder sb = new StringBuilder("<h1>" + esc(a.getString("title")) + "</h1><p>" + esc(a.getString("author"))
				+ " " + esc(a.getString("updateTime")) + " 阅读 " + a.getIntValue("readCount") + "</p>" + a.getString("content"));
		StringBuilder more = new StringBuilder();
		for (JSONObject o : all)
			if (o != a && (same == null || String.valueOf(o.get(same)).equals(String.valueOf(a.get(same)))))
				more.append("<li><a href=\"").append(LINK).append(kind).append('/').append(o.getLongValue("id")).append("\">")
						.append(esc(o.getString("title"))).append("</a></li>");
		if (more.length() > 0)
			sb.append("<h3>相关阅读</h3><ul>").append(more).append("</ul>");
		return html(a.getString("title"), sb.toString());
	}

	private static String links(String title, Collection<JSONObject> all, String kind) {
		StringBuilder sb = new StringBuilder("<h1>" + title + "</h1><ul>");
		for (JSONObject o : all)
			sb.append("<li><a href=\"").append(LINK).append(kind).append('/').append(o.getLongValue("id")).append("\">")
					.append(esc(o.getString("title"))).append("</a><br>").append(esc(o.getString("brief"))).append("</li>");
		return html(title, sb.append("</ul>").toString());
	}
}
