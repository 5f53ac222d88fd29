package unnamed;

import android.view.View;

import com.brinemex.peduser.activity.forum.fragment.BoardViewPageFragment;

/**
 * The board page's right button: opens the post composer for the board, with the image selection
 * of an earlier post cleared.
 */
public class BoardShareClickListener implements View.OnClickListener {
	final BoardViewPageFragment fragment;

	public BoardShareClickListener(BoardViewPageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ImageLoadProgress.reset();
		PageLauncher.openTopicPublishForResult(fragment.getActivity(),BoardViewPageFragment.getBoard(fragment));
	}

}
