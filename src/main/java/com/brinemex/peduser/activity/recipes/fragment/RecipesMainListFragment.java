/*
 * Shows a paged list of recipes of the type held in selectedType, built on the BaseListFragment
 * machinery. createAdapter supplies the row adapter, loadFromNetwork asks RecipeAPI for the
 * current page, and parseEntityFromBytes turns the reply into a NewsList. The type also goes into
 * the cache key prefix, so each type is paged and cached on its own. The public static accessors
 * let the title and popup listeners, which are given this fragment, read and change its private
 * fields and then reload the list for a newly chosen type.
 */
package com.brinemex.peduser.activity.recipes.fragment;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.recipes.adapter.RecipesAdapter;
import com.brinemex.peduser.base.BaseListFragment;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.ListEntity;
import com.brinemex.peduser.model.News;
import com.brinemex.peduser.model.NewsList;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.RecipeAPI;
import com.brinemex.peduser.view.empty.EmptyLayout;

import java.io.Serializable;

import unnamed.ApiParamHelper;
import unnamed.PageLauncher;
import unnamed.RecipesMainListClickListener;
import unnamed.RecipesMainListItemClickListener;

/**
 * The recipes of one type; the title opens the list of types. A tap opens the recipe.
 */
public class RecipesMainListFragment extends BaseListFragment {

	/** The type the list shows: the position in the type list plus 4. */
	public int selectedType = 4;
	private TextView titleView;
	private ListPopupWindow listPopup;

	/**
	 * Static accessors for the listener objects built with this fragment, which can't reach its
	 * fields directly.
	 */
	public static EmptyLayout getEmptyLayout(RecipesMainListFragment f) {
		return f.emptyLayout;
	}

	public static ListPopupWindow getListPopup(RecipesMainListFragment f) {
		return f.listPopup;
	}

	public static void setListPopup(RecipesMainListFragment f, ListPopupWindow popup) {
		f.listPopup = popup;
	}

	public static void setSelectedTitle(RecipesMainListFragment f, String title) {
		f.titleView.setText(title);
	}

	/** Back to the first page (the item listener's reset before a reload). */
	public static void setPage(RecipesMainListFragment f, int page) {
		f.page = page;
	}

	/** The load is a refresh, so its rows replace the old ones. */
	public static void setLoadMode(RecipesMainListFragment f, int loadMode) {
		f.loadMode = loadMode;
	}

	public static void loadData(RecipesMainListFragment f, boolean force) {
		f.loadData(force);
	}

	/**
	 * Each call builds a new modal popup from the recipe_types array, anchored under the given
	 * view. It is stored in listPopup so that getListPopup can reach it from the item listener.
	 */
	public static void showListPopup(RecipesMainListFragment f, View anchor) {
		ListPopupWindow popup = new ListPopupWindow(f.getActivity());
		popup.setAdapter(new ArrayAdapter<String>(f.getActivity(), android.R.layout.simple_list_item_1,
				f.getResources().getStringArray(R.array.recipe_types)));
		popup.setAnchorView(anchor);
		popup.setModal(true);
		popup.setOnItemClickListener(new RecipesMainListItemClickListener(f));
		f.listPopup = popup;
		popup.show();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_recipes_list;
	}

	@Override
	protected void initViews(View view) {
		titleView = (TextView) view.findViewById(R.id.tv_recipes_type);
		// The name is looked up at selectedType - 4, so the default 4 shows the first entry.
		// selectedType must stay between 4 and 3 plus the array length, or the lookup throws.
		titleView.setText(getResources().getStringArray(R.array.recipe_types)[selectedType - 4]);
		titleView.setOnClickListener(new RecipesMainListClickListener(this));
		super.initViews(view);
	}

	@Override
	protected ListBaseAdapter createAdapter() {
		return new RecipesAdapter();
	}

	@Override
	protected String getCacheKeyPrefix() {
		// For example, type 5 gives "recipe_list_5_", which keeps cache keys of different types
		// apart.
		return "recipe_list_" + selectedType + "_";
	}

	@Override
	protected void loadFromNetwork() {
		// The type is sent as a string. The page and page size come from the base fragment's
		// paging state.
		RecipeAPI.loadRecipeList(String.valueOf(selectedType), -1, page, ApiParamHelper.getPageSize(),
				responseHandler);
	}

	@Override
	public ListEntity parseEntity(Serializable serializable) {
		// A cached object must be a NewsList, or the cast throws.
		return (NewsList) serializable;
	}

	@Override
	public ListEntity parseEntityFromBytes(byte[] responseBody) {
		ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
		// A reply that fails to parse or whose status isn't "OK" gives an empty NewsList rather
		// than null.
		if (response != null && "OK".equals(response.getStatus())) {
			return NewsList.parse((JSONObject) response.getInfo().get("page"), NewsList.CATALOG_RECIPE);
		}
		return new NewsList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItem gives null for a row without data, such as the footer, so such a tap opens
		// nothing.
		News news = (News) parent.getAdapter().getItem(position);
		if (news != null) {
			PageLauncher.openRecipeDetail(getActivity(), news.getId());
		}
	}

	@Override
	public void onClick(View v) {
	}
}
