/*
 * Handles the album screen's back button: it requests the translate-in and translate-out
 * transition animations, broadcasts the pick-finish action, and then finishes the album activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brinemex.peduser.R;
import com.brinemex.peduser.photo.activity.AlbumActivity;

public class AlbumBackClickListener implements View.OnClickListener {

    final AlbumActivity activity;

    public AlbumBackClickListener(AlbumActivity context) {
        activity = context;
    }

	@Override
	public void onClick(View v) {
		activity.overridePendingTransition(R.anim.activity_translate_in,
                R.anim.activity_translate_out);
		// The pick is done: the other picker screens close too.
		activity.sendBroadcast(new Intent(AlbumActivity.ACTION_PICK_FINISH));
		activity.finish();
	}

}
