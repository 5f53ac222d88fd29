package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.disease.adapter.CommDisAdapter;

public class CommDisViewHolder {
	final CommDisAdapter adapter;
	public Button button;
	public ColorStateList textColors;
	
	public CommDisViewHolder(CommDisAdapter adapter, View convertView) {
		// Caches the disease-name button of one common-disease cell and its inflated text colors.
		this.adapter = adapter;
		button=(Button) convertView.findViewById(R.id.btn_frag_disease_main_commdis_name);
		textColors = button.getTextColors();
    }
	
}
