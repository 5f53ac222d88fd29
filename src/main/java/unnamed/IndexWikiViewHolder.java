/*
 * Caches the icon, title, thumbnail, subtitle and detail views of one news-style row for the wiki
 * list adapter, so filling a recycled row needs no further lookups. It reads the same view ids as
 * the news row holder.
 */
package unnamed;

import com.brinemex.peduser.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinemex.peduser.activity.index.adapter.IndexWikiListAdapter;

public class IndexWikiViewHolder {

    final IndexWikiListAdapter adapter;

    public ImageView icon;

    public TextView title;

    public ImageView thumbnail;

    public TextView subtitle;

    public TextView detail;

    public IndexWikiViewHolder(IndexWikiListAdapter adapter, View convertView) {
        this.adapter = adapter;
        icon = (ImageView) convertView.findViewById(R.id.iv_news_item_icon);
        title = (TextView) convertView.findViewById(R.id.tv_news_item_title);
        thumbnail = (ImageView) convertView.findViewById(R.id.iv_news_item_thumbnail);
        subtitle = (TextView) convertView.findViewById(R.id.tv_news_item_subtitle);
        detail = (TextView) convertView.findViewById(R.id.tv_news_item_detail);
    }

}
