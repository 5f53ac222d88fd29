/*
 * Provides a fragment base that inflates its layout once and reuses that root view whenever the
 * view is recreated. It also forwards loading-dialog requests to the host activity when that
 * activity implements DialogProvider. Subclasses supply getLayoutId and initViews, and initViews
 * runs only once for the cached root.
 */
package com.brinemex.peduser.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DialogProvider;
import unnamed.LoadingDialog;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{

	/**
	 * BaseListFragment uses 0 for idle, 1 for refresh and 2 for load-more.
	 */
	public int loadMode = 0;
	private View rootView;

	protected abstract int getLayoutId();

	/**
	 * Returns null when the host is not a DialogProvider or when the provider declines, as
	 * BaseActivity does while not resumed.
	 */
	protected LoadingDialog showLoadingDialogById(int id) {
		FragmentActivity activity = getActivity();
		if (activity instanceof DialogProvider) {
			return ((DialogProvider) activity).createDialogFromResource(id);
		}

		return null;
	}
	protected LoadingDialog showLoadingDialog(String message) {
		FragmentActivity activity = getActivity();
		if (activity instanceof DialogProvider) {
			return ((DialogProvider) activity).createDialog(message);
		}

		return null;
	}
	/**
	 * Returns false by default; subclasses override it to report that they handled the back press.
	 */
	public boolean onBackPressed(){
		return false;
	}
	protected abstract void initViews(View view);
	protected void dismissLoadingDialog() {
		FragmentActivity activity = getActivity();
		if (activity instanceof DialogProvider) {
			((DialogProvider) activity).dismissDialog();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Because the root is kept, initViews and the listeners it binds run only on the first
		// onCreateView.
		if (rootView == null) {
			rootView = inflater.inflate(getLayoutId(), container, false);
			initViews(rootView);
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
}
