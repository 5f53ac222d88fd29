/*
 * Provides a base activity that sets up the action bar, keeps one reusable loading dialog and
 * listens for an app-exit broadcast. onCreate runs in a fixed order: the optional no-title
 * feature, the beforeSetContentView hook, the layout from getLayoutId, capturing the action bar
 * and inflater, initActionBar, onInitData, then registering the receiver. Subclasses steer this
 * through overridable hooks such as hasActionBar, hasBackButton, getCustomViewLayoutId and
 * getTitleResId. Views found in the custom action bar view are cached in fields for the later
 * setters, and the resumed flag limits showing and dismissing the dialog to the foreground period.
 */
package com.brinemex.peduser.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinemex.peduser.R;

import unnamed.ActivityBackClickListener;
import unnamed.ActivityExitReceiver;
import unnamed.DialogFactory;
import unnamed.DialogProvider;
import unnamed.LoadingDialog;

public abstract class BaseActivity extends ActionBarActivity implements DialogProvider, View.OnClickListener {

    /**
     * Captured in onCreate; setTitleText calls it without a null check, so it relies on onCreate
     * having run with hasActionBar true.
     */
    private ActionBar actionBar;
    /**
     * Assigned only in the custom-view branch of initActionBar and null in plain title mode, which
     * is why every setter checks it.
     */
    private TextView titleView;
    private LinearLayout rightLayout;
    private ImageView rightIcon;
    private TextView rightTextView;

    /**
     * One dialog is reused across createDialog calls; it is cleared after a successful dismiss so
     * the next request builds a fresh one.
     */
    private LoadingDialog loadingDialog;

    protected LayoutInflater layoutInflater;

    /**
     * True between onResume and onPause; while false, createDialog returns null and dismissDialog
     * does nothing.
     */
    private boolean resumed;

    /**
     * Registered in onCreate for the exit action and unregistered in onDestroy, so each create is
     * matched by one unregister.
     */
    private BroadcastReceiver exitReceiver = new ActivityExitReceiver(
            this);

    /**
     * Has an effect only in custom-view mode, because titleView stays null in plain title mode.
     */
    public void setTitlePadding(int left, int top, int right, int bottom){
        if(hasActionBar() && titleView != null) {
            titleView.setPadding(left, top, right, bottom);
        }
    }

    protected void onInitData(Bundle savedInstanceState) {

    }

    /**
     * Chooses plain title mode only when there is no back button and isActionBarHidden is false;
     * otherwise it inflates a custom view that must contain tv_actionbar_title, plus btn_back when
     * hasBackButton is true, and throws IllegalArgumentException if either is missing.
     */
    protected void initActionBar(ActionBar actionBar) {
        if (actionBar != null) {
            if (!hasBackButton() && !isActionBarHidden()) {
                // Passing a single flag replaces all display options, so the home, logo and custom
                // view options are switched off.
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
                actionBar.setDisplayUseLogoEnabled(false);
                int titleRes = getTitleResId();
                if (titleRes != 0)
                    actionBar.setTitle(titleRes);

            } else {
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

                // A value of 0 means the subclass gave no layout, so the common action bar layout
                // is used.
                int layoutId = getCustomViewLayoutId();
                if (layoutId == 0) {
                    layoutId = R.layout.common_actionbar_view;
                }
                final View actionbarView = inflateCustomView(layoutId);

                final View backBtn = actionbarView.findViewById(R.id.btn_back);

                if (hasBackButton()) {
                    if (backBtn != null) {
                        backBtn.setVisibility(View.VISIBLE);
                        backBtn.setOnClickListener(new ActivityBackClickListener(this));
                    } else {
                        throw new IllegalArgumentException("can not find R.id.btn_back in customView");
                    }
                }

                titleView = (TextView) actionbarView.findViewById(R.id.tv_actionbar_title);
                if (titleView != null) {
                    int titleRes = getTitleResId();
                    if (titleRes != 0)
                        titleView.setText(titleRes);
                } else {
                    throw new IllegalArgumentException("can not find R.id.tv_actionbar_title in customView");
                }
                // The right-side views are optional: missing ids leave these fields null, and
                // setRightIcon, setRightText and setRightLayoutVisible then do nothing.
                rightIcon = (ImageView) actionbarView
                        .findViewById(R.id.iv_actionbar_right);
                rightLayout = (LinearLayout) actionbarView
                        .findViewById(R.id.ll_actionbar_right);
                rightTextView = (TextView) actionbarView
                        .findViewById(R.id.tv_actionbar_right);

                // The hook runs before the custom view is attached to the action bar.
                if (rightLayout != null)
                    onRightLayoutReady(rightLayout);

                actionBar.setCustomView(
                        actionbarView,
                        new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                                ActionBar.LayoutParams.MATCH_PARENT));
            }
        }
    }

    public void setRightClickListener(View.OnClickListener listener) {
        if (rightLayout != null)
            rightLayout.setOnClickListener(listener);
    }

    /**
     * Sets both the custom title view and the bar's own title; in custom-view mode the latter is
     * not shown, because DISPLAY_SHOW_TITLE was cleared.
     */
    public void setTitleText(String title) {
        if (hasActionBar()) {
            if (titleView != null)
                titleView.setText(title);
            actionBar.setTitle(title);
        }
    }

    public void setRightLayoutVisible(boolean visible) {
        if (rightLayout != null) {
            if (visible) {
                rightLayout.setVisibility(View.VISIBLE);
            } else {
                rightLayout.setVisibility(View.GONE);
            }
        }
    }
    
    protected void onRightLayoutReady(View rightLayout) {

    }

    /**
     * Null or empty text hides the view instead of showing a blank label.
     */
    public void setRightText(String text) {
        if (rightTextView != null) {
            if (!TextUtils.isEmpty(text)) {
                rightTextView.setText(text);
                rightTextView.setVisibility(View.VISIBLE);
            } else {
                rightTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reuses or builds the dialog, updates its message and shows it; returns null when not resumed
     * or when the factory returned null.
     */
    @Override
    public LoadingDialog createDialog(String message) {
        if (resumed) {
            if (loadingDialog == null)
                loadingDialog = DialogFactory.createLoadingDialog(this, message);
            if (loadingDialog != null) {
                loadingDialog.setMessage(message);
                loadingDialog.show();
            }
            return loadingDialog;
        }
        return null;
    }

    @Override
    public LoadingDialog createDialogFromResource(int resId) {
        return createDialog(getString(resId));
    }

    /**
     * Inflates with no parent, so the XML root's layout params are not applied; initActionBar
     * supplies MATCH_PARENT params instead.
     */
    protected View inflateCustomView(int layoutId) {
        return layoutInflater.inflate(layoutId, null);
    }

    public void setTitleResource(int resId) {
        if (resId != 0)
            setTitleText(getString(resId));
    }

    /**
     * Returning 0 makes onCreate skip setContentView, leaving the subclass to set its content
     * itself.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected boolean isActionBarHidden() {
        return false;
    }

    /**
     * The resource is set as the background; 0 or a negative id hides the icon.
     */
    public void setRightIcon(int resId) {
        if (rightIcon != null) {
            if (resId > 0) {
                rightIcon.setBackgroundResource(resId);
                rightIcon.setVisibility(View.VISIBLE);
            } else {
                rightIcon.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The field is cleared only when dismiss succeeds; if it throws, the exception is printed and
     * the dialog reference is kept.
     */
    @Override
    public void dismissDialog() {
        if (resumed && loadingDialog != null) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature has to be requested before setContentView, which is why this comes
        // first.
        if (!hasActionBar())
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        beforeSetContentView();

        if (getLayoutId() != 0)
            setContentView(getLayoutId());

        // Both the action bar and layoutInflater must be set before initActionBar, because it uses
        // the former and inflateCustomView uses the latter.
        actionBar = getSupportActionBar();

        layoutInflater = getLayoutInflater();

        if (hasActionBar())
            initActionBar(actionBar);

        onInitData(savedInstanceState);
        // The action string must match the one used by whoever broadcasts the exit.
        IntentFilter filter = new IntentFilter("INTENT_ACTION_EXIT_APP");
        registerReceiver(exitReceiver, filter);
    }

    protected boolean hasActionBar() {
        return true;
    }

    protected void beforeSetContentView() {

    }

    protected boolean hasBackButton() {
        return false;
    }

    protected int getCustomViewLayoutId() {
        return 0;
    }

    protected int getTitleResId() {
        return R.string.app_name;
    }

    public TextView getRightText() {
        return rightTextView;
    }
    @Override
    protected void onDestroy() {
        unregisterReceiver(exitReceiver);
        exitReceiver = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // dismiss while still marked resumed, otherwise dismissDialog() does nothing
        dismissDialog();
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The flag is set before super.onResume, so it is already true for any dialog requested
        // during the resume callbacks.
        resumed = true;
        super.onResume();
    }
}
