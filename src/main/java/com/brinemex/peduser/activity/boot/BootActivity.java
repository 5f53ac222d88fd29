/*
 * Runs the first-launch walkthrough: a ViewFlow of pages from BootImageAdapter that starts at
 * position 0, with a CircleFlowIndicator tracking the current page. Page switches go to a
 * BootSwitchListener and the enter-or-skip button goes to a BootClickListener, both built with
 * this activity.
 */
package com.brinemex.peduser.activity.boot;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.brinemex.peduser.R;
import com.brinemex.peduser.view.viewflow.CircleFlowIndicator;
import com.brinemex.peduser.view.viewflow.ViewFlow;

import unnamed.SwitchListener;
import unnamed.BootClickListener;
import unnamed.BootSwitchListener;

public class BootActivity extends Activity {
	
	private ViewFlow viewFlow;
	private CircleFlowIndicator flowIndicator;
	private Button skipButton;

    /**
     * Built when the activity is constructed and registered on the ViewFlow in onCreate.
     */
    SwitchListener viewSwitchListener = new BootSwitchListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boot);
		
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		flowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(flowIndicator);
		viewFlow.setAdapter(new BootImageAdapter(BootActivity.this), 0);

		viewFlow.setOnViewSwitchListener(viewSwitchListener);
		skipButton = (Button) findViewById(R.id.enterOrSkipButton);
		skipButton.setOnClickListener(new BootClickListener(this));
	}

}
