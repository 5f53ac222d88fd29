/*
 * Main disease screen with a search box, a search button and a department list. initViews binds
 * the views, wires the button and the editor action listener, attaches an empty DeptmentAdapter,
 * and then sends the request through loadCommDiseases. The response handler is built with a
 * reference to this fragment, and deptAdapter is public. Searching with an empty input only sets a
 * hint; otherwise it opens the search page with the typed text.
 */
package com.brinemex.peduser.activity.disease.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.disease.adapter.DeptmentAdapter;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.restapi.remote.DiseaseAPI;
import com.brinemex.peduser.view.AutoHeightListView;
import com.umeng.analytics.MobclickAgent;

import unnamed.CommonDiseaseResponseHandler;
import unnamed.DiseaseSearchEditorListener;
import unnamed.PageLauncher;

public class DiseaseMainFragment extends BaseFragment {

	private Button searchButton;
	private EditText searchInput;
	private AutoHeightListView deptListView;
	public DeptmentAdapter deptAdapter;
	/**
	 * Created along with the fragment, so it already exists when initViews sends the request.
	 */
	AsyncHttpResponseHandler commDisHandler = new CommonDiseaseResponseHandler(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_disease_main;
	}

	@Override
	protected void initViews(View view) {
		searchButton = (Button)view.findViewById(R.id.disease_main_search_btn);
		searchInput = (EditText)view.findViewById(R.id.disease_main_search_input);
		deptListView = (AutoHeightListView)view.findViewById(R.id.disease_main_deptment_list);
		
		searchButton.setOnClickListener(this);
		searchInput.setOnEditorActionListener(new DiseaseSearchEditorListener(this));
		
		deptAdapter = new DeptmentAdapter();
		deptListView.setAdapter(deptAdapter);
		
		// Sent only after deptAdapter is attached to the list view.
		loadCommDiseases();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.disease_main_search_btn:
				String searchKey = searchInput.getText().toString();
				// Empty input does not navigate; only the hint changes.
				if(TextUtils.isEmpty(searchKey)){
					searchInput.setHint("请输入关键字");
				}else{
					PageLauncher.openDiseaseSearch(getActivity(), searchKey);
				}
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden on entry and resizes the window when the keyboard shows.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DiseaseMain");
		MobclickAgent.onResume(getActivity());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DiseaseMain");
		MobclickAgent.onPause(getActivity());
	}
	
	
	void loadCommDiseases(){
		DiseaseAPI.deptmentCommondis(commDisHandler);
	}
	
	/**
	 * Static accessor for the private search button, for code that holds only a fragment
	 * reference.
	 */
	public static Button getSearchButton(DiseaseMainFragment fragment){
		return fragment.searchButton;
	}

}
