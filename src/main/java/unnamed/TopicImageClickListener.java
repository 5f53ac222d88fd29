/*
 * Opens the big image of a topic detail's post when its image is tapped. Nothing happens without a
 * post, or when the post's small image is empty, even if a big image exists.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.brinemex.peduser.activity.forum.fragment.TopicDetailFragment;

public class TopicImageClickListener implements View.OnClickListener {
	final TopicDetailFragment fragment;
	public TopicImageClickListener(TopicDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (TopicDetailFragment.getPost(fragment)!=null) {
			if (TextUtils.isEmpty(TopicDetailFragment.getPost(fragment).getImgSmall())) {
				return;
			}
			PageLauncher.showImages(fragment.getActivity(), new String[]{TopicDetailFragment.getPost(fragment).getImgBig()});
		}
	}

}
