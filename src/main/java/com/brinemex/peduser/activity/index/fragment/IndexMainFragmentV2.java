/*
 * A second home screen with the same carousel, search box and grid (four cells here), plus a
 * scroll view and lists filled by two network requests. initViews creates empty wiki and recipe
 * adapters and attaches them, then calls loadData. loadData sends one wiki request and one recipe
 * request, and their answers go to handler objects that are handed this fragment. The wiki request
 * carries a pregnancy state derived from the logged-in user's period string. Static accessors
 * expose the scroll view, the search button and that state to code outside the class.
 */
package com.brinemex.peduser.activity.index.fragment;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.index.adapter.ImageAdapter;
import com.brinemex.peduser.activity.index.adapter.IndexRecipesAdapter;
import com.brinemex.peduser.activity.index.adapter.IndexWikiListAdapter;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.model.User;
import com.brinemex.peduser.restapi.remote.RecipeAPI;
import com.brinemex.peduser.restapi.remote.WikiAPI;
import com.brinemex.peduser.view.AutoHeightListView;
import com.brinemex.peduser.view.viewflow.CircleFlowIndicator;
import com.brinemex.peduser.view.viewflow.ViewFlow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.IndexMainFragmentV2ItemClickListener;
import unnamed.IndexMainFragmentV2SearchListener;
import unnamed.IndexMainFragmentV2TouchListener;
import unnamed.IndexWikiListHandler;
import unnamed.IndexRecipesItemClickListener;
import unnamed.IndexWikiItemClickListener;
import unnamed.IndexRecipesListHandler;
import unnamed.IndexPostsPageHandler;
import unnamed.PageLauncher;

public class IndexMainFragmentV2 extends BaseFragment {

    private ViewFlow flowView;

    private GridView gridView;

    private EditText searchEdit;

    private ImageView searchButton;

    private AutoHeightListView wikiList;

    private AutoHeightListView recipeList;

    private AutoHeightListView topicList;

    private ScrollView scrollView;

    /**
     * Public fields that stay null until initViews creates them.
     */
    public IndexWikiListAdapter wikiAdapter;

    public IndexRecipesAdapter recipesAdapter;

    public static ScrollView getScrollView(IndexMainFragmentV2 fragment) {
        return fragment.scrollView;
    }

    public static ImageView getSearchButton(IndexMainFragmentV2 fragment) {
        return fragment.searchButton;
    }

    /**
     * Field initializers run when the fragment object is constructed, so these listeners exist
     * before initViews and are attached to the lists there.
     */
    private AdapterView.OnItemClickListener wikiItemListener = new IndexWikiItemClickListener(this);

    private AdapterView.OnItemClickListener recipeItemListener = new IndexRecipesItemClickListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.layout_index_pregancy_v2;
    }

    @Override
    protected void initViews(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.indexScroll);

        flowView = (ViewFlow) view.findViewById(R.id.indexViewFlow);
        CircleFlowIndicator indic = (CircleFlowIndicator) view.findViewById(R.id.viewflowindic);
        flowView.setFlowIndicator(indic);
        ImageAdapter imageAdapter = new ImageAdapter(getActivity());
        flowView.setAdapter(imageAdapter, 0);
        flowView.setOnTouchListener(new IndexMainFragmentV2TouchListener(this));
        wikiList = (AutoHeightListView) view.findViewById(R.id.indexWikiList);
        recipeList = (AutoHeightListView) view.findViewById(R.id.indexRecipeList);
        topicList = (AutoHeightListView) view.findViewById(R.id.indexTopicList);
        wikiList.setOnItemClickListener(wikiItemListener);
        recipeList.setOnItemClickListener(recipeItemListener);
        // The adapters are created and attached before loadData sends any request, so both public
        // adapter fields are non-null by the time a request is out.
        wikiAdapter = new IndexWikiListAdapter();
        recipesAdapter = new IndexRecipesAdapter();
        wikiList.setAdapter(wikiAdapter);
        recipeList.setAdapter(recipesAdapter);
        searchEdit = (EditText) view.findViewById(R.id.searchKeyword);
        searchButton = (ImageView) view.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);
        // The keyboard action goes to its own listener, while the button tap is handled in
        // onClick.
        searchEdit.setOnEditorActionListener(new IndexMainFragmentV2SearchListener(this));
        gridView = (GridView) view.findViewById(R.id.indexGrid);
        setupGrid(gridView);
        // Runs last, after every view and adapter is set, and is repeated each time initViews
        // runs.
        loadData();
    }

    /**
     * The wiki request takes the current pregnancy state as its first argument. Results arrive
     * asynchronously in wikiHandler and recipeHandler, which are instance fields built at
     * construction and so are already non-null here, even though they are declared further down.
     */
    private void loadData() {
        WikiAPI.wikiList(getPregnancyState(), 0, 2, wikiHandler);
        RecipeAPI.loadRecipeList("MAIN", -1, 0, 2, recipeHandler);
    }

    /**
     * Static bridge to the private getPregnancyState, for code outside the class.
     */
    public static int queryPregnancyState(IndexMainFragmentV2 fragment) {
        return fragment.getPregnancyState();
    }

    /**
     * Returns 0 when nobody is logged in, when loadUser returns null, or when the period matches
     * neither constant. It returns 1 for the first constant and 2 for the second. Because the
     * constant is the receiver of equals, a null period falls through to 0 without throwing.
     */
    private int getPregnancyState() {
        int state = 0;
        if (AppContext.getInstance().isLoggedIn()) {

            User u = AppContext.getInstance().loadUser();
            if (u != null) {
                if ("\u5907\u5b55\u4e2d".equals(u.getPeriod())) {
                    state = 1;
                } else if ("\u6000\u5b55\u4e2d".equals(u.getPeriod())) {
                    state = 2;
                }
            }
        }
        return state;
    }

    /**
     * Response handlers are created with this fragment when the object is constructed.
     */
    AsyncHttpResponseHandler wikiHandler = new IndexWikiListHandler(this);

    AsyncHttpResponseHandler recipeHandler = new IndexRecipesListHandler(this);

    AsyncHttpResponseHandler topicHandler = new IndexPostsPageHandler(this);

    private void setupGrid(GridView indexGrid) {
        List<Map<String, Object>> gridItems = new ArrayList<Map<String, Object>>();
        Integer[] icons = new Integer[] {
                R.drawable.home_icon_pregnancay,
                R.drawable.home_icon_illness,
                R.drawable.home_icon_day_check,
                R.drawable.home_icon_recompense
        };

        String[] names = new String[] {
                getResources().getString(R.string.gene80), getResources().getString(R.string.gene81),
                getResources().getString(R.string.main_qicuo),
                getResources().getString(R.string.gene85),
        };

        // The loop is bounded by icons.length, so names needs at least as many entries as icons;
        // both hold four here.
        for (int i = 0; i < icons.length; i++) {
            Map<String, Object> maps = new HashMap<String, Object>();
            maps.put("icon", icons[i]);
            maps.put("name", names[i]);
            gridItems.add(maps);
        }
        SimpleAdapter gridAdapter = new SimpleAdapter(getActivity(), gridItems,
                R.layout.layout_index_grid_item, new String[] { "icon", "name" }, new int[] {
                        R.id.iconImage,
                        R.id.gridName });
        indexGrid.setAdapter(gridAdapter);
        indexGrid.setOnItemClickListener(new IndexMainFragmentV2ItemClickListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // flowView is only set in initViews, so this relies on the views having been created.
        this.flowView.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IndexMain");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("IndexMain");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.searchButton:
                String keyword = searchEdit.getText().toString();
                // TextUtils.isEmpty only catches null or "". A keyword of spaces only is passed on
                // to the disease search.
                if (TextUtils.isEmpty(keyword)) {
                    searchEdit.setHint("请输入关键字");
                } else {
                    PageLauncher.openDiseaseSearch(getActivity(), keyword);
                }
                break;
        }
    }

}
