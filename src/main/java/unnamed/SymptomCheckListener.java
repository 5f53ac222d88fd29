/*
 * Toggles a symptom's checked state. When it becomes checked, other symptoms in the adapter with
 * the same second-class id and a mutex flag of "1" are unchecked, and then the list refreshes.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brinemex.peduser.activity.diagnostic.adaper.SymptomAdapter;
import com.brinemex.peduser.model.Symptom;

import java.util.ArrayList;

/**
 * 症状CheckBox点击事件响应，互斥选择
 */
public class SymptomCheckListener implements OnClickListener {
	final SymptomAdapter adapter;
	final Symptom symptom;
	public SymptomCheckListener(SymptomAdapter adapter, Symptom symptom) {
		this.adapter = adapter;
		this.symptom = symptom;
	}
	
	@Override
	public void onClick(View v) {
		boolean isChecked = !symptom.isChecked();
		for(Symptom ss : (ArrayList<Symptom>)(adapter.getData())){
			// For example, checking A in class 7 clears B in class 7 with mutex "1" but leaves C
			// with mutex "0". Unchecking never clears any others.
			if(isChecked && ss.getSedClassId() != null && ss.getSedClassId().equals(symptom.getSedClassId()) && !ss.getId().equals(symptom.getId()) 
					&& "1".equals(ss.getMutex())){
				ss.setChecked(false);
			}
		}
		symptom.setChecked(isChecked);
		
		adapter.notifyDataSetChanged();
	}
}
