/*
 * Opens the image pager when a grid cell in a topic detail is tapped, building full image URLs
 * from the post's image list and starting at the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.brinemex.peduser.activity.forum.fragment.TopicDetailFragment;

public class ImagePreviewItemClickListener implements AdapterView.OnItemClickListener{

	final TopicDetailFragment fragment;
	public ImagePreviewItemClickListener(TopicDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Nothing happens when the post has no image list or the list is empty, so the pager never
		// gets an empty array.
		if (TopicDetailFragment.getPost(fragment).getImgUrlList()!=null&&TopicDetailFragment.getPost(fragment).getImgUrlList().size()>0) {
			String[] urls=new String[TopicDetailFragment.getPost(fragment).getImgUrlList().size()];
			for (int i=0;i<TopicDetailFragment.getPost(fragment).getImgUrlList().size();i++) {
				// URLs keep the list's order, so position still points at the tapped image.
				urls[i] = ImageUrlUtils.buildImageUrl(TopicDetailFragment.getPost(fragment).getImgUrlList().get(i));
			}
			PageLauncher.showImagePager(fragment.getActivity(),position,urls);
		}
	}

	
}
