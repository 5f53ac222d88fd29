/*
 * Caches the views of one topic row in the board topic list and shows the topic's images in a
 * grid. The constructor looks up each child view once by id. setImages then hides or shows the
 * grid, picks a column count from the number of images and reuses one DetailImagerAdapter each
 * time the recycled row is bound again.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.forum.adapter.BoardTopicAdapter;
import com.brinemex.peduser.activity.forum.adapter.DetailImagerAdapter;
import com.brinemex.peduser.view.AvatarView;
import com.brinemex.peduser.view.NoScrollGridView;
import com.brinemex.peduser.view.text.TweetTextView;

import java.util.List;

public class BoardTopicViewHolder {
	public TextView title;
	public TweetTextView content;
	final BoardTopicAdapter adapter;
	public AvatarView avatar;
	public TextView createTime;
	public TextView nickname;
	public TextView likeCount;
	public TextView commentCount;
	public TextView tagText;
	public TextView sourceText;
	public NoScrollGridView imageGrid;
	public DetailImagerAdapter imageAdapter;
	public BoardTopicViewHolder(final BoardTopicAdapter adapter, Context context, View view) {
		super();
		this.adapter = adapter;
		title=(TextView) view.findViewById(R.id.tvTopicTitle);
		content=(TweetTextView) view.findViewById(R.id.tvTopicContent);
		avatar=(AvatarView) view.findViewById(R.id.ivAvatar);
		createTime=(TextView) view.findViewById(R.id.tvTopicDate);
		nickname=(TextView) view.findViewById(R.id.tvNickName);
		likeCount=(TextView) view.findViewById(R.id.tvLikeCount);
		commentCount=(TextView) view.findViewById(R.id.tvCommentCount);
		tagText=(TextView) view.findViewById(R.id.tvTag);
		sourceText=(TextView) view.findViewById(R.id.tvSource);
		imageGrid=(NoScrollGridView) view.findViewById(R.id.gvImages);
		// The grid is made non-clickable, unpressed and disabled, so the grid itself does not
		// react to taps on the images.
		imageGrid.setClickable(false);
		imageGrid.setPressed(false);
		imageGrid.setEnabled(false);
	}


	public void setImages(Context context,List<String> images) {
		if (images!=null&&images.size()>0){
			imageGrid.setVisibility(View.VISIBLE);
		}else {
			// When images are absent, the old adapter's list is cleared and redrawn, so a recycled
			// row does not keep the previous topic's images behind the hidden grid.
			if(imageAdapter!=null&&imageAdapter.getImageURls()!=null){
				imageAdapter.getImageURls().clear();
				imageAdapter.notifyDataSetChanged();
			}

			imageGrid.setVisibility(View.GONE);
			return;
		}
		// One or four images use two columns, giving a single tile or a 2x2 block; any other
		// count, such as 3 or 5, uses three columns.
		if (images.size()==4||images.size()==1){
			imageGrid.setNumColumns(2);
		}else {
			imageGrid.setNumColumns(3);
		}
		// The first call that has images creates and attaches the adapter; later calls only swap
		// its list and leave the grid's adapter in place.
		if (imageAdapter==null){
			imageAdapter=new DetailImagerAdapter(context,images);
			imageGrid.setAdapter(imageAdapter);
		}else {
			imageAdapter.setImageURls(images);
		}
	}

}
