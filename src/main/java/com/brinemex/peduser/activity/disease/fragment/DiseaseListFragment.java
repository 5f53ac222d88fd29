/*
 * Pages through diseases in a list, either by department or by keyword, depending on the base
 * class's catalog. onCreate reads the keyword and department id from the arguments before the base
 * onCreate runs. Those two fields then choose the request in loadFromNetwork and build the cache
 * key. Network bytes become a DiseaseList only when the response status is "OK". Tapping a row
 * opens that disease.
 */
package com.brinemex.peduser.activity.disease.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.activity.disease.adapter.DiseaseListAdapter;
import com.brinemex.peduser.base.BaseActivity;
import com.brinemex.peduser.base.BaseListFragment;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.Disease;
import com.brinemex.peduser.model.DiseaseList;
import com.brinemex.peduser.model.ListEntity;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.DiseaseAPI;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

import unnamed.ApiParamHelper;
import unnamed.PageLauncher;

public class DiseaseListFragment extends BaseListFragment {

	/**
	 * Both start empty, but onCreate overwrites them with Bundle.getString, which yields null for
	 * a missing key.
	 */
	private String searchKey = "";
	private String deptId = "";
	
	@Override
	public ListEntity parseEntity(Serializable data) {
		return (DiseaseList)data;
	}

	@Override
	public ListEntity parseEntityFromBytes(byte[] data) {
		DiseaseList list = null;
		ApiResponse response = ApiResponse.paseFromByteArray(data);
		// Any other status, or bytes that give no response, return null. The info must hold a
		// "page" JSON object.
		if(response != null && "OK".equals(response.getStatus())){
			list = DiseaseList.parse((JSONObject)response.getInfo().get("page"));
		}
		return list;
	}

	@Override
	protected ListBaseAdapter createAdapter() {
		return new DiseaseListAdapter();
	}

	@Override
	protected String getCacheKeyPrefix() {
		// A null field drops its segment, but an empty one still adds its prefix. For example,
		// searchKey "fever" with deptId null gives "disease_list_key_fever", while searchKey ""
		// gives "disease_list_key_" followed by the department part.
		return "disease_list"+(searchKey == null ? "" : "_key_"+searchKey)+(deptId == null ? "" : "_dept_"+deptId);
	}

	@Override
	protected void loadFromNetwork() {
		// QUERY_TYPE_DEPT means browsing by department; any other value runs a keyword search.
		if(catalog == DiseaseList.QUERY_TYPE_DEPT){
			DiseaseAPI.deptmentDisease(deptId, page, ApiParamHelper.getPageSize(), responseHandler);
		}else{
			DiseaseAPI.searchDisease(searchKey, page, ApiParamHelper.getPageSize(), responseHandler);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		// The row position is shifted down by one before the lookup, so row 1 maps to item 0.
		Disease item = (Disease)adapter.getItem(position-1);
		
		if(item != null){
			PageLauncher.openDisease(getActivity(), item);
		}
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fields are set before super.onCreate, so whatever the base class does there already
		// sees the chosen keyword and department.
		Bundle bundle = getArguments();
		if(bundle != null){
			searchKey = bundle.getString("search_key");
			deptId = bundle.getString("depment_ID");
			
			// The title changes only for a non-empty keyword and when the host is a BaseActivity.
			if(!TextUtils.isEmpty(searchKey) && getActivity() instanceof BaseActivity){
				((BaseActivity)getActivity()).setTitleText(searchKey);
			}
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking starts here and is closed by the matching calls in onPause.
		MobclickAgent.onPageStart("DiseaseList");
		MobclickAgent.onResume(getActivity());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DiseaseList");
		MobclickAgent.onPause(getActivity());
	}
	
	

}
