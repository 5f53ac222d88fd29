/*
 * Builds the category list for the wiki pager from the category API response and passes it to the
 * fragment. On success the list always starts with a fixed entry of id -1, followed on an OK
 * response by each element of the categories array as a WikiCategory. On request failure the
 * fragment gets an empty list, without the fixed entry.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.wiki.fragment.WikiViewPageFragment;
import com.brinemex.peduser.model.WikiCategory;
import com.brinemex.peduser.restapi.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class WikiCategoriesResponseHandler extends AsyncHttpResponseHandler {
	
	final WikiViewPageFragment fragment;

	public WikiCategoriesResponseHandler(WikiViewPageFragment wikiViewPageFragment) {
		this.fragment = wikiViewPageFragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		List<WikiCategory> categories = new ArrayList<WikiCategory>();
		fragment.setCategories(categories);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
		List<WikiCategory> categories = new ArrayList<WikiCategory>();
		WikiCategory fixedCategory = new WikiCategory();
		fixedCategory.setId(-1);
		fixedCategory.setName("推荐");
		categories.add(fixedCategory);
		// A null or non-OK response leaves only the fixed entry; a missing or empty categories
		// array does the same.
		if (response != null && "OK".equals(response.getStatus())) {
			JSONArray categoriesJSON = (JSONArray)response.getInfo().get("categories");
			if (categoriesJSON != null && categoriesJSON.size() > 0) {
				int len = categoriesJSON.size();
				for (int i=0;i<len;i++) {
					// Each element is serialized back to a JSON string and parsed again as
					// WikiCategory.
					categories.add(JSON.parseObject(categoriesJSON.getJSONObject(i).toJSONString(), WikiCategory.class));
				}
			}
		}
		fragment.setCategories(categories);
	}

}
