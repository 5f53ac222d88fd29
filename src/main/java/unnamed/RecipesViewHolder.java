/*
 * Caches the icon, title, summary, image and container views of one daily-recipe row for the
 * recipes adapter, so a recycled row is rebound through these public fields without new lookups.
 * It reads the same ids as the home recipe row holder.
 */
package unnamed;

import com.brinemex.peduser.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinemex.peduser.activity.recipes.adapter.RecipesAdapter;

public class RecipesViewHolder {

    final RecipesAdapter adapter;

    public ImageView icon;

    public TextView title;

    public TextView summary;

    public ImageView image;

    public LinearLayout container;

    public RecipesViewHolder(RecipesAdapter adapter, View convertView) {
        this.adapter = adapter;
        icon = (ImageView) convertView.findViewById(R.id.iv_dailyrecipe_icon);
        title = (TextView) convertView.findViewById(R.id.tv_dailyrecipe_title);
        summary = (TextView) convertView.findViewById(R.id.tv_dailyrecipe_summary);
        image = (ImageView) convertView.findViewById(R.id.iv_dailyrecipe_image);
        container = (LinearLayout) convertView.findViewById(R.id.layout_dailyrecipe_container);

    }
}
