/*
 * Passes a board-joined callback on to the forum main fragment, which runs its resume refresh so
 * the page reflects the changed boards; the board argument itself is not read.
 */
package unnamed;

import com.brinemex.peduser.activity.forum.fragment.ForumMainFragment;
import com.brinemex.peduser.model.Board;

public class BoardChangeListener implements BoardJoinListener {
	final ForumMainFragment fragment;

	public BoardChangeListener(ForumMainFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onBoardJoined(Board newboard) {
		//圈子改变，需要刷新页面
		ForumMainFragment.onResumeRefresh(fragment);
	}

}
