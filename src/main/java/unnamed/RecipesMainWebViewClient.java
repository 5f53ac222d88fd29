/*
 * Tracks WebView loading for the recipe main page. When a page finishes, it moves the fragment's
 * EmptyLayout to a hidden or no-data state, depending on whether an error was reported during
 * loading. Every link the page navigates to is handed to PageLauncher instead of loading inside
 * the WebView.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinemex.peduser.activity.recipes.fragment.RecipesMainFragment;
import com.brinemex.peduser.view.empty.EmptyLayout;

public class RecipesMainWebViewClient extends WebViewClient {

    final RecipesMainFragment fragment;

    private boolean errorOccurred = false;

    public RecipesMainWebViewClient(RecipesMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Network images are allowed again once the page has finished.
        view.getSettings().setBlockNetworkImage(false);
        super.onPageFinished(view, url);

        if (errorOccurred)
            RecipesMainFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.NODATA);
        else
            RecipesMainFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        errorOccurred = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        PageLauncher.openUrl(view.getContext(), url);
        // Returning true stops the WebView from loading the URL itself.
        return true;
    }
}
