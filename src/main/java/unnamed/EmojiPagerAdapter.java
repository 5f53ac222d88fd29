/*
 * Builds one GridView per emoji page on demand, giving it an EmojiAdatper with the current cell
 * height and a click listener that reports through EmojiPanelCallback. Pages are added to and
 * removed from the container as the pager asks, so the grid itself is the page's key object.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brinemex.peduser.emoji.EmojiAdatper;

import java.util.List;

/**
 * Pages of the emoji panel: each page is a 7-column grid of up to 20 emoji and a delete cell.
 */
public class EmojiPagerAdapter extends PagerAdapter {

	private final Context context;
	private final List<List<Emoji>> pages;
	private final EmojiPanelCallback callback;
	private int itemHeight;

	public EmojiPagerAdapter(Context context, List<List<Emoji>> pages, int itemHeight,
			EmojiPanelCallback callback) {
		this.context = context;
		this.pages = pages;
		this.itemHeight = itemHeight;
		this.callback = callback;
	}

	/**
	 * The cell height follows the panel height; pages built after this use the new size.
	 */
	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page reports as gone, so notifyDataSetChanged in setItemHeight destroys and
		// rebuilds the shown pages too.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final List<Emoji> page = pages.get(position);
		GridView grid = new GridView(context);
		grid.setNumColumns(7);
		grid.setAdapter(new EmojiAdatper(page, itemHeight));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Any position at or past the page's emoji count is the delete cell, e.g. position
				// 20 on a page of 20 emoji.
				if (pos < page.size()) {
					callback.onEmojiSelected(page.get(pos));
				} else {
					callback.onDeleteClicked();
				}
			}
		});
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
