/*
 * Shows a two-pane picker: a list of categories and, beside it, the disease groups of the selected
 * category, loaded for the current Condition either by department or by body area.
 * loadDiseaseGroups sends the request, and the response reaches the fragment through the static
 * bridges; loadCategories then parses the categories, picks the selected index with
 * computeSelectedIndex, and fills or refreshes both adapters. initViews must build the views
 * before loadDiseaseGroups runs with a non-null condition, because that method touches the confirm
 * button and the empty layout. The confirm button does one thing: it posts a message to the
 * Handler given through setMessageTarget.
 */
package com.brinemex.peduser.activity.diagnostic.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.diagnostic.adaper.CategoryAdapter;
import com.brinemex.peduser.activity.diagnostic.adaper.DisGroupAdapter;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.model.Category;
import com.brinemex.peduser.model.Condition;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.DiagnosticAPI;
import com.brinemex.peduser.view.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import unnamed.DisGroupCategoryClickListener;
import unnamed.DisGroupItemClickListener;
import unnamed.DisGroupRefreshClickListener;
import unnamed.DisGroupBodyPartsResponseHandler;
import unnamed.DisGroupDepartmentsResponseHandler;

public class DisGroupDataFragment extends BaseFragment {

	private Button confirmButton;

	private EmptyLayout emptyLayout;

	private ListView categoryList;

	private ListView disGroupList;

	private CategoryAdapter categoryAdapter;

	private DisGroupAdapter disGroupAdapter;

	private List<Category> categories;

	/**
	 * Holds the EmptyLayout state across view re-creation. A value of -1 means nothing was saved,
	 * and initViews then leaves the layout as it is.
	 */
	private int errorState = -1;

	private Condition condition;

	private Handler messageTarget;

	/**
	 * Message code posted on confirm. It stays 1 if setMessageTarget is never called.
	 */
	private int messageWhat = 1;

	/**
	 * Position of the selected category. It is kept between loads and is the fallback when
	 * computeSelectedIndex has nothing to match.
	 */
	public int currIndex = 0;

	AsyncHttpResponseHandler bodyHandler = new DisGroupBodyPartsResponseHandler(
			this);

	AsyncHttpResponseHandler deptHandler = new DisGroupDepartmentsResponseHandler(
			this);

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_dis_group_data;
	}

	public void setMessageTarget(Handler messageTarget, int messageWhat) {
		this.messageTarget = messageTarget;
		this.messageWhat = messageWhat;
	}

	@Override
	protected void initViews(View vRootView) {
		categoryList = (ListView) vRootView.findViewById(R.id.category_list);
		disGroupList = (ListView) vRootView.findViewById(R.id.dis_group_list);
		confirmButton = (Button) vRootView
				.findViewById(R.id.confirm_dis_group_button);
		confirmButton.setOnClickListener(this);
		categoryList
				.setOnItemClickListener(new DisGroupCategoryClickListener(this));
		disGroupList.setOnItemClickListener(new DisGroupItemClickListener(this));

		emptyLayout = (EmptyLayout) vRootView.findViewById(R.id.error_layout);
		emptyLayout
				.setOnLayoutClickListener(new DisGroupRefreshClickListener(this));
		if (errorState != -1) {
			emptyLayout.setErrorType(errorState);
		}

		loadDiseaseGroups();
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	public void loadDiseaseGroups() {
		if (condition != null) {
			// Department lists are re-requested on every call and have no confirm step.
			if (condition.getType() == Condition.CONTYPE.BYHISDEPT) {
				confirmButton.setVisibility(View.GONE);
				emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				DiagnosticAPI.diseaseGroupsByDept(deptHandler);
			} else {
				confirmButton.setVisibility(View.VISIBLE);
				// Reloads by body area when the condition is flagged as changed or nothing is
				// cached yet. Otherwise it only points the cached lists at the index for the
				// current body area.
				if (condition.isChange() || categories == null
						|| categoryAdapter == null || disGroupAdapter == null) {
					emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
					DiagnosticAPI.diseaseGroupsBybody(condition, bodyHandler);
					// The flag is cleared as soon as the request is sent. If that request fails,
					// categories stays null, so the next call reloads anyway.
					condition.setChange(false);
				} else {
					currIndex = computeSelectedIndex();
					categoryAdapter.setCurrIndex(currIndex);
					disGroupAdapter.setData((ArrayList) categories
							.get(currIndex).getDisgroups());
					categoryList.setSelection(currIndex);
				}
			}
		}
	}

	/**
	 * key names the JSON array in response.getInfo() that holds the categories. A missing key
	 * makes the cast result null and the call throws. An empty list shows NODATA.
	 */
	private void loadCategories(ApiResponse response, String key) {
		if ("OK".equals(response.getStatus())) {
			// The value under key is cast to a fastjson JSONArray, serialized, and reparsed into
			// Category objects.
			categories = JSONArray.parseArray(((JSONArray) response.getInfo()
					.get(key)).toJSONString(), Category.class);
			if (categories == null || categories.size() == 0) {
				emptyLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
				// currIndex must be set before the adapters read categories.get(currIndex).
				currIndex = computeSelectedIndex();
				// The adapters are built and attached on the first load; later loads only swap
				// their data.
				if (categoryAdapter == null || disGroupAdapter == null) {
					categoryAdapter = new CategoryAdapter();
					categoryAdapter.setData((ArrayList<Category>) categories);
					categoryAdapter.setCurrIndex(currIndex);

					disGroupAdapter = new DisGroupAdapter();
					disGroupAdapter
							.setData((ArrayList) categories.get(
									currIndex).getDisgroups());

					categoryList.setAdapter(categoryAdapter);
					categoryList.setSelection(currIndex);
					disGroupList.setAdapter(disGroupAdapter);
				} else {
					categoryAdapter.setData((ArrayList<Category>) categories);
					categoryAdapter.setCurrIndex(currIndex);
					categoryList.setSelection(currIndex);
					disGroupAdapter.setData((ArrayList) categories
							.get(currIndex).getDisgroups());
				}
			}
		} else {
			emptyLayout.setErrorType(EmptyLayout.NODATA);
			AppContext.showToast("加载数据失败:" + response.getErrmsg());
		}
	}

	/**
	 * Returns currIndex unchanged if the condition, the categories or the body area is null.
	 * Otherwise it starts from 0 and compares the body area's desc against each category id: a
	 * category whose id is a prefix of desc is taken, a later prefix match replaces an earlier
	 * one, and an exact match wins and ends the scan. For desc "0102" and ids "01", "0102", "02",
	 * the prefix match gives 0, then the exact match gives 1. With no match the result is 0.
	 */
	private int computeSelectedIndex() {
		int selectedIndex = currIndex;
		if (condition == null || categories == null
				|| condition.getBodyArea() == null) {
			return selectedIndex;
		} else {
			String id = condition.getBodyArea().getDesc();
			selectedIndex = 0;
			for (int i = 0; i < categories.size(); i++) {
				Category category = categories.get(i);
				if (id.startsWith(category.getId())) {
					selectedIndex = i;
				}
				if (category.getId().equals(id)) {
					selectedIndex = i;
					break;
				}
			}
			return selectedIndex;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_dis_group_button:
			if (messageTarget != null) {
				messageTarget.obtainMessage(messageWhat).sendToTarget();
			}
			break;
		}
	}

	@Override
	public void onDestroyView() {
		// Saved before the view is torn down so that initViews can restore it.
		errorState = emptyLayout.getErrorState();
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		dismissLoadingDialog();
		// Runs the load again on every resume. With an unchanged condition and cached data, this
		// only reselects the category.
		loadDiseaseGroups();
	}

	/**
	 * The request details are ignored; the method only hides the loading dialog and shows the
	 * network-error state.
	 */
	private void onLoadFailed(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		dismissLoadingDialog();
		emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
	}

	/**
	 * Static bridges for the helper classes (response handlers and click listeners).
	 */
	public static void dispatchLoadFailed(DisGroupDataFragment f, int statusCode,
			Header[] headers, byte[] responseBody, Throwable error) {
		f.onLoadFailed(statusCode, headers, responseBody, error);
	}

	public static void dismissLoadingDialog(DisGroupDataFragment f) {
		f.dismissLoadingDialog();
	}

	public static void dispatchLoadCategories(DisGroupDataFragment f,
			ApiResponse response, String key) {
		f.loadCategories(response, key);
	}

	public static CategoryAdapter getCategoryAdapter(DisGroupDataFragment f) {
		return f.categoryAdapter;
	}

	public static DisGroupAdapter getDisGroupAdapter(DisGroupDataFragment f) {
		return f.disGroupAdapter;
	}

	public static List<Category> getCategories(DisGroupDataFragment f) {
		return f.categories;
	}

	public static Condition getCondition(DisGroupDataFragment f) {
		return f.condition;
	}

	public static void assignCondition(DisGroupDataFragment f, Condition condition) {
		f.condition = condition;
	}

}
