package unnamed;

import android.view.View;

import com.brinemex.peduser.activity.forum.fragment.BoardViewPageFragment;

/**
 * Resets image load progress before opening the board, so counts from the last board are not
 * carried over.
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
		PageLauncher.openBoard(fragment.getActivity(),BoardViewPageFragment.getBoard(fragment));
	}

}
