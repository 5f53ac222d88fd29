/*
 * Builds a home screen from an image carousel with a circle indicator, a keyword search box and a
 * six-cell shortcut grid, and reports page start and end to the analytics library as the fragment
 * resumes and pauses. initViews looks up every view, wires the carousel and then fills the grid
 * through setupGrid. A tap on the search button comes back to onClick, which either shows a hint
 * for empty input or opens the disease search with the typed keyword. The keyboard action on the
 * text field goes to a separate listener that is handed this fragment.
 */
package com.brinemex.peduser.activity.index.fragment;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.index.adapter.ImageAdapter;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.view.viewflow.CircleFlowIndicator;
import com.brinemex.peduser.view.viewflow.ViewFlow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.IndexMainItemClickListener;
import unnamed.IndexMainSearchListener;
import unnamed.PageLauncher;

public class IndexMainFragment extends BaseFragment {

    private ViewFlow flowView;

    private GridView gridView;

    private EditText searchEdit;

    private ImageView searchButton;

    /**
     * Static accessor for the private search button; it returns null until initViews has run.
     */
    public static ImageView getSearchButton(IndexMainFragment fragment) {
        return fragment.searchButton;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_index_pregancy;
    }

    @Override
    protected void initViews(View view) {
        flowView = (ViewFlow) view.findViewById(R.id.indexViewFlow);
        CircleFlowIndicator indic = (CircleFlowIndicator) view.findViewById(R.id.viewflowindic);
        flowView.setFlowIndicator(indic);
        // The carousel starts at position 0 of the image adapter.
        flowView.setAdapter(new ImageAdapter(getActivity()), 0);
        searchEdit = (EditText) view.findViewById(R.id.searchKeyword);
        searchButton = (ImageView) view.findViewById(R.id.searchButton);
        // Button clicks come back to this fragment's onClick, so the switch there must keep a case
        // for R.id.searchButton.
        searchButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new IndexMainSearchListener(this));
        this.gridView = (GridView) view.findViewById(R.id.indexGrid);
        setupGrid(gridView);
    }

    /**
     * Builds one map per grid cell, keyed "icon" and "name". SimpleAdapter pairs the from and to
     * arrays by index, so "icon" fills R.id.iconImage and "name" fills R.id.gridName.
     */
    private void setupGrid(GridView indexGrid) {
        List<Map<String, Object>> gridItems = new ArrayList<Map<String, Object>>();
        Integer[] icons = new Integer[] {
                R.drawable.home_icon_pregnancay,
                R.drawable.home_icon_illness,
                R.drawable.home_icon_youni_buzai,
                R.drawable.home_icon_day_check,
                R.drawable.home_icon_medicine,
                R.drawable.home_icon_recompense
        };

        String[] names = new String[] {
                getResources().getString(R.string.gene80), getResources().getString(R.string.gene81),
                getResources().getString(R.string.gene82), getResources().getString(R.string.gene83),
                getResources().getString(R.string.gene84), getResources().getString(R.string.gene85),
        };

        // The bound 6 is fixed, so icons and names must each hold at least six entries. Both hold
        // exactly six here, and a shorter array would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 6; i++) {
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
        indexGrid.setOnItemClickListener(new IndexMainItemClickListener(this));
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
        // The page end is recorded before the session pause, mirroring onResume, which resumes the
        // session and then starts the page.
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
                // TextUtils.isEmpty only catches null or "". A keyword of spaces only is not empty
                // and is passed on unchanged.
                if (TextUtils.isEmpty(keyword)) {
                    searchEdit.setHint("请输入关键字");
                } else {
                    PageLauncher.openDiseaseSearch(getActivity(), keyword);
                }
                break;
        }
    }

}
