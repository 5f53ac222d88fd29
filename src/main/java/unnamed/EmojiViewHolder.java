package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.brinemex.peduser.R;

/**
 * The image of one emoji grid cell.
 */
public class EmojiViewHolder {
	public ImageView imageView;

	public EmojiViewHolder(View view) {
		// The cell layout must contain iv_emoji, or imageView is null.
		imageView = (ImageView) view.findViewById(R.id.iv_emoji);
	}
}
