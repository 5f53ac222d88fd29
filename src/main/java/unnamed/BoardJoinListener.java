/*
 * Callback given the board once the server confirms a join.
 */
package unnamed;

import com.brinemex.peduser.model.Board;

public interface BoardJoinListener {
	void onBoardJoined(Board newboard);
}
