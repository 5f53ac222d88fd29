package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.recipes.fragment.RecipesDetailFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

/**
 * Forwards the result of a favourite toggle to the fragment. A failure always reaches the
 * fragment; a success only does when the body parses and its status is "OK".
 */
public class RecipesDetailToggleHandler extends AsyncHttpResponseHandler {

    final RecipesDetailFragment fragment;

    public RecipesDetailToggleHandler(RecipesDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // A network or HTTP error counts the same as a rejected toggle.
        RecipesDetailFragment.onFavoriteFailed(fragment);
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        ApiResponse response = ApiResponse.paseFromByteArray(bytes);
        // A parsed reply whose status is not OK also counts as failed, so the fragment only sees
        // success when the server confirmed it.
        if (response != null && "OK".equals(response.getStatus()))
            RecipesDetailFragment.onFavoriteSucceeded(fragment);
        else
            RecipesDetailFragment.onFavoriteFailed(fragment);
    }
}
