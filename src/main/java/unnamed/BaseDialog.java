/*
 * Builds a titled dialog from one inflated layout that has a content frame and up to two buttons,
 * and lets callers fill the frame with a scrolling message, a list or any view. The constructor
 * inflates the layout and keeps its child views in protected fields, which the setters and
 * subclasses then change. Content is always swapped through setCustomView, which clears the frame
 * first. The button setters wrap the caller's listener and keep the divider and button bar in step
 * with which buttons are shown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.view.dialog.DialogAdapter;
import com.brinemex.peduser.view.dialog.DialogTitleView;

public class BaseDialog extends Dialog {

	/**
	 * Field initializers run after Dialog's constructor returns, so getContext() is already set
	 * here, and initView can read this value later in the constructor.
	 */
	private final int padding = (int) getContext().getResources().getDimension(R.dimen.dialog_content_padding);

	protected View rootView;
	protected View buttonBar;
	protected View divider;

	protected FrameLayout contentContainer;
	protected DialogTitleView titleView;

	protected Button negativeButton;
	protected Button positiveButton;


	public BaseDialog(Context context) {
		this(context, R.style.dialog_common);
	}

	public void setCustomView(View view) {
		this.setCustomView(view, padding);
	}

	public void setMessage(int resourceId) {
		setMessage(getContext().getResources().getString(resourceId));
	}

	public void setPositiveButton(int resid, OnClickListener listener) {
		setPositiveButton(getContext().getString(resid), listener);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		// initView runs after super() and the field initializers, so padding and
		// defaultClickListener are already set. Subclass fields are not yet assigned, so
		// subclasses must build their own content after this returns.
		initView(context);
	}

	@SuppressLint("InflateParams")
	@TargetApi(11)
	protected void initView(Context context) {

		// The back key does not cancel by default; DialogFactory.createBaseDialog turns cancelling
		// back on.
		setCancelable(false);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		rootView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);

		titleView = (DialogTitleView) rootView.findViewById(R.id.dialog_title_bar);
		contentContainer = (FrameLayout) rootView.findViewById(R.id.dialog_content);
		buttonBar = rootView.findViewById(R.id.dialog_button_bar);
		divider = rootView.findViewById(R.id.dialog_button_divider);
		negativeButton = (Button) rootView.findViewById(R.id.dialog_btn_negative);
		positiveButton = (Button) rootView.findViewById(R.id.dialog_btn_positive);

		// addOnLayoutChangeListener exists only from API 11, so older devices skip the listener.
		if (Build.VERSION.SDK_INT >= 11) {
			rootView.addOnLayoutChangeListener(new DialogLayoutListener(this));
		}

		// Goes to the parent directly because this class overrides every setContentView overload.
		super.setContentView(rootView);
	}

	public void setMessage(Spanned message) {
		// The ScrollView lets long text scroll instead of stretching the dialog. The padding is on
		// the text itself, so the frame is given 0.
		ScrollView scroll = new ScrollView(getContext());
		scroll.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		TextView tv = new TextView(getContext());
		tv.setTextAppearance(getContext(), R.style.dialog_message_text);
		tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		tv.setPadding(padding, padding, padding, padding);
		tv.setLineSpacing(0.0f, 1.3f);
		tv.setText(message);
		tv.setTextColor(getContext().getResources().getColor(R.color.dialog_message_text));
		scroll.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		this.setCustomView(scroll, 0);
	}

	public void setCustomView(View view, int padding) {
		// Clearing first makes each setter replace the earlier content instead of stacking on it.
		contentContainer.removeAllViews();
		contentContainer.setPadding(padding, padding, padding, padding);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		contentContainer.addView(view, lp);
	}

	public void setMessage(String message) {
		// The string is parsed as HTML, so tags such as <b> are rendered, and a literal < or &
		// must be escaped.
		setMessage(Html.fromHtml(message));
	}

	public void setPositiveButton(String text, OnClickListener listener) {
		// Null or empty text hides this button and the divider. Example: with the negative button
		// shown, "OK" shows both buttons and the divider; a later "" hides the button and the
		// divider, but the bar stays.
		if (!TextUtils.isEmpty(text)) {
			positiveButton.setText(text);
			positiveButton.setOnClickListener(new PositiveClickListener(this, listener));
			positiveButton.setVisibility(View.VISIBLE);
			if (negativeButton.getVisibility() == View.VISIBLE) {
				divider.setVisibility(View.VISIBLE);
			}
		} else {
			positiveButton.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}

		// The bar is hidden only when neither button is visible.
		if (negativeButton.getVisibility() == View.VISIBLE || positiveButton.getVisibility() == View.VISIBLE)
			buttonBar.setVisibility(View.VISIBLE);
		else
			buttonBar.setVisibility(View.GONE);
	}

	/**
	 * The button wrappers fall back to this when given no listener; it dismisses the dialog.
	 */
	protected OnClickListener defaultClickListener = new DismissClickListener(this);


	public void setItems(final CharSequence[] items, int selectedPosition, AdapterView.OnItemClickListener listener) {
		ListView listView = new ListView(rootView.getContext());
		// A cache colour hint of 0 keeps the list background transparent while scrolling.
		listView.setCacheColorHint(0);
		listView.setDivider(null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(params);

		DialogAdapter adapter = new DialogAdapter(items, selectedPosition);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);

		setCustomView(listView, 0);
	}



	/**
	 * 列表显示对话框
	 */
	public void setItems(final CharSequence[] items, AdapterView.OnItemClickListener listener) {
		ListView listView = new ListView(rootView.getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(params);

		DialogAdapter adapter = new DialogAdapter(items);
		adapter.setShowChk(false);
		listView.setDivider(null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);

		setCustomView(listView, 0);
	}

	public void setNegativeButton(int resid, OnClickListener listener) {
		setNegativeButton(getContext().getString(resid), listener);
	}

	public void setNegativeButton(String text, OnClickListener listener) {
		// Mirrors setPositiveButton: the divider is shown only when both buttons are visible.
		if (!TextUtils.isEmpty(text)) {
			negativeButton.setText(text);
			negativeButton.setOnClickListener(new NegativeClickListener(this, listener));
			negativeButton.setVisibility(View.VISIBLE);
			if (positiveButton.getVisibility() == View.VISIBLE) {
				divider.setVisibility(View.VISIBLE);
			}
		} else {
			negativeButton.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}

		if (negativeButton.getVisibility() == View.VISIBLE || positiveButton.getVisibility() == View.VISIBLE)
			buttonBar.setVisibility(View.VISIBLE);
		else
			buttonBar.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On screens the helper reports as large, the window width is capped at dpToPx(360), and
		// only if that is narrower than the screen. Example: a value of 720 on a 1440-wide screen
		// gives 720; on a 600-wide screen the width is left as it is.
		if (ApiParamHelper.isLargeScreen()) {
			int sw = (int) ApiParamHelper.dpToPx(360.0f);
			if (sw < ApiParamHelper.getScreenWidth()) {
				WindowManager.LayoutParams p = getWindow().getAttributes();
				p.width = sw;
				getWindow().setAttributes(p);
			}
		}
	}

	/**
	 * setContentView(View) ends in the throwing overload and setContentView(int) adds a null view,
	 * so layout-based content always fails.
	 */
	@Override
	public void setContentView(int layoutResID) {
		setCustomView(null);
	}

	@Override
	public void setContentView(View view) {
		setContentView(null, null);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		throw new Error("Dialog: User setContent (View view) instead!");
	}

	@Override
	public void setTitle(int resId) {
		setTitle(getContext().getResources().getString(resId));
	}

	@Override
	public void setTitle(CharSequence title) {
		// A null or empty title hides the whole title bar.
		if (title != null && title.length() > 0) {
			titleView.titleTv.setText(title);
			titleView.setVisibility(View.VISIBLE);
		} else
			titleView.setVisibility(View.GONE);
	}
}
