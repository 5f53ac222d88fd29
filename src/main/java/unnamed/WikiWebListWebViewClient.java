/*
 * WebView client for the wiki web list page. Load errors set a flag that onPageFinished reads to
 * choose the empty-layout state. Network image loading is re-enabled once the page finishes. Links
 * followed from the page open through PageLauncher rather than in this WebView.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinemex.peduser.activity.wiki.fragment.WikiWebListFragment;
import com.brinemex.peduser.view.empty.EmptyLayout;

/**
 * WebView client for the web list; it switches the empty layout between NODATA and HIDE_LAYOUT.
 */
public class WikiWebListWebViewClient extends WebViewClient {

	final WikiWebListFragment fragment;
	
	private boolean hasError = false;

	public WikiWebListWebViewClient(WikiWebListFragment wikiWebListFragment) {
		this.fragment = wikiWebListFragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// 页面加载完成后再加载网络图片
		view.getSettings().setBlockNetworkImage(false);
		super.onPageFinished(view, url);
		if (hasError) {
			WikiWebListFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.NODATA);
		} else {
			WikiWebListFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.HIDE_LAYOUT);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		hasError = true;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		PageLauncher.openUrl(view.getContext(), url);
		// Returning true stops the WebView from loading the URL itself.
		return true;
	}
}
