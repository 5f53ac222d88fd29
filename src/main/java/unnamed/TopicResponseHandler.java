/*
 * Response handler for topic requests. Its success and failure callbacks both have empty bodies,
 * so any reply or error leaves the fragment unchanged.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.topic.fragment.TopicFragment;

import org.apache.http.Header;

/**
 * 请求回调函数
 *
 */
public class TopicResponseHandler extends AsyncHttpResponseHandler {
    final TopicFragment fragment;

    public TopicResponseHandler(TopicFragment topicFragment) {
        this.fragment = topicFragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
