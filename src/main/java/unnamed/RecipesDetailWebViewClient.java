/*
 * Tracks a recipe detail page load in a web view. An error reported while loading sets a flag;
 * when the page finishes, the fragment's empty layout shows no-data if that flag is set, or is
 * hidden with the page marked loaded otherwise. Link navigation is handed to the app's URL opener
 * instead of loading in the view.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinemex.peduser.activity.recipes.fragment.RecipesDetailFragment;
import com.brinemex.peduser.view.empty.EmptyLayout;

public class RecipesDetailWebViewClient extends WebViewClient {

    final RecipesDetailFragment fragment;

    private boolean hasError = false;

    public RecipesDetailWebViewClient(RecipesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Network images are turned back on once the page has finished.
        view.getSettings().setBlockNetworkImage(false);
        super.onPageFinished(view, url);

        if (hasError) {
            RecipesDetailFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.NODATA);
        } else {
            RecipesDetailFragment.getEmptyLayout(fragment).setErrorType(EmptyLayout.HIDE_LAYOUT);
            RecipesDetailFragment.setPageLoaded(fragment, true);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        hasError = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        PageLauncher.openUrl(view.getContext(), url);
        // Returning true tells the web view the navigation was handled, so it does not load the
        // URL itself.
        return true;
    }
}
