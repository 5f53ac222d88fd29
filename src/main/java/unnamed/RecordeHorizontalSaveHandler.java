/*
 * Handles the server reply to saving a record from RecordeHorizontalFragment. The loading
 * indicator is dismissed whatever the outcome. Only an OK status shows the success toast and
 * finishes the fragment with its result. A failed request or any other response shows the failure
 * toast and leaves the fragment open.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.recorde.fragment.RecordeHorizontalFragment;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

public class RecordeHorizontalSaveHandler extends AsyncHttpResponseHandler {
    final RecordeHorizontalFragment fragment;

    public RecordeHorizontalSaveHandler(RecordeHorizontalFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        RecordeHorizontalFragment.dismissLoading(fragment);
        AppContext.showToast("保存失败");
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        RecordeHorizontalFragment.dismissLoading(fragment);

        ApiResponse response = ApiResponse.paseFromByteArray(bytes);
        if (response != null && "OK".equals(response.getStatus())) {
            AppContext.showToast("保存成功");
            RecordeHorizontalFragment.finishWithResult(fragment);
        } else {
            AppContext.showToast("保存失败");
        }
    }
}
