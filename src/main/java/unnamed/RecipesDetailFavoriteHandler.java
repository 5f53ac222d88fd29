/*
 * Handles the server reply to a favorite toggle on the recipe detail screen. An "OK" reply sets
 * the fragment's favorited flag from the response and redraws the favorite view with that flag and
 * the current count. A network failure or any other reply reverts the favorite change on the
 * fragment.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.recipes.fragment.RecipesDetailFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

public class RecipesDetailFavoriteHandler extends AsyncHttpResponseHandler {

    final RecipesDetailFragment fragment;

    public RecipesDetailFavoriteHandler(RecipesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        RecipesDetailFragment.revertFavorite(fragment);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
        if (response != null && "OK".equals(response.getStatus())) {
            // The cast unboxes the "favorited" value, so the info must contain it as a Boolean.
            RecipesDetailFragment.setFavorited(fragment, (boolean) response.getInfo().get("favorited"));
            RecipesDetailFragment.updateFavoriteView(fragment, RecipesDetailFragment.isFavorited(fragment), RecipesDetailFragment.getFavoriteCount(fragment));
        } else {
            RecipesDetailFragment.revertFavorite(fragment);
        }
    }

}
