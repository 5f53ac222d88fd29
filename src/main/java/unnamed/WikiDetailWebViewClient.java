/*
 * WebView client for the wiki article page. An error reported during loading sets a flag that
 * onPageFinished reads. With an error, the empty layout shows no data. Without one, the page is
 * marked loaded and comment loading starts, so comments follow only a load with no reported error.
 * Every link the page tries to follow is opened through PageLauncher instead of inside this
 * WebView.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinemex.peduser.activity.wiki.fragment.WikiDetailFragment;
import com.brinemex.peduser.view.empty.EmptyLayout;

public class WikiDetailWebViewClient extends WebViewClient {

	final WikiDetailFragment detailFragment;
	
	private boolean hasError = false;

	public WikiDetailWebViewClient(WikiDetailFragment wikiDetailFragment) {
		this.detailFragment = wikiDetailFragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// 页面加载完成后再加载网络图片
		view.getSettings().setBlockNetworkImage(false);
		super.onPageFinished(view, url);
		WikiDetailFragment.getRefreshView(detailFragment).onRefreshComplete();
		// NODATA is shown on failure; HIDE_LAYOUT hides the empty layout and unlocks comment
		// loading.
		if (hasError) {
			WikiDetailFragment.getEmptyLayout(detailFragment).setErrorType(EmptyLayout.NODATA);
		} else {
			WikiDetailFragment.getEmptyLayout(detailFragment).setErrorType(EmptyLayout.HIDE_LAYOUT);
			WikiDetailFragment.setWebLoaded(detailFragment, true);
			//加載评论
			WikiDetailFragment.loadComments(detailFragment);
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
		// Returning true tells the WebView not to load the URL itself.
		return true;
	}
}
