/*
 * Hosts one tab per baby of the logged-in user, plus the menu for adding, editing and deleting
 * babies. initViews shows a loading state and calls queryBabies. showBabies later rebuilds the
 * pager adapter and tab strip from the list, or shows the error state when the list is empty. baby
 * and selectedIndex track the visible tab: onPageSelected updates baby, and the add and delete
 * dialogs reset selectedIndex to 0. Helper listeners and handlers reach both fields through the
 * static methods. Activity results are forwarded to the tab on screen.
 */
package com.brinemex.peduser.activity.recorde.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.recorde.adapter.MenuAdapter;
import com.brinemex.peduser.base.BaseActivity;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.base.BaseTabFragment;
import com.brinemex.peduser.model.Baby;
import com.brinemex.peduser.restapi.remote.RecordAPI;
import com.brinemex.peduser.view.empty.EmptyLayout;
import com.brinemex.peduser.view.pagertab.PagerSlidingTabStripX;

import java.util.List;

import unnamed.BabyAddConfirmListener;
import unnamed.BabyDeleteConfirmListener;
import unnamed.BabyDeleteResponseHandler;
import unnamed.BabyEditDialog;
import unnamed.BabyListLoadHandler;
import unnamed.BabyPagerAdapter;
import unnamed.BabySaveResponseHandler;
import unnamed.BaseDialog;
import unnamed.DialogFactory;
import unnamed.LoadingDialog;
import unnamed.PageChangeListener;
import unnamed.RecordeViewPageClickListener;
import unnamed.RecordeViewPageItemClickListener;
import unnamed.RecordeViewPageSwitchClickListener;

public class RecordeViewPageFragment extends BaseFragment implements PageChangeListener {

    private ViewPager viewPager;
    private PagerSlidingTabStripX tabStrip;
    private BabyPagerAdapter pagerAdapter;
    private EmptyLayout emptyLayout;
    private ListPopupWindow menuPopup;
    private MenuAdapter menuAdapter;
    /**
     * Labels from a string array resource, loaded once in initViews and shown by the popup menu.
     */
    private String[] menuItems;
    private Baby baby;
    /**
     * Tab to return to after a reload; the helper classes read and set it through the static
     * methods.
     */
    private int selectedIndex = 0;
    View.OnClickListener navigationListener = new RecordeViewPageSwitchClickListener(this);
    AdapterView.OnItemClickListener menuItemListener = new RecordeViewPageItemClickListener(this);

    /**
     * Receives the answer to queryBabies.
     */
    AsyncHttpResponseHandler babyListHandler = new BabyListLoadHandler(this);

    // Accessors used by the listener and handler classes.
    public static int setSelectedIndex(RecordeViewPageFragment fragment, int selectedIndex) {
        fragment.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static Baby setBaby(RecordeViewPageFragment fragment, Baby baby) {
        fragment.baby = baby;
        return baby;
    }

    public static void reloadBabies(RecordeViewPageFragment fragment) {
        fragment.queryBabies();
    }

    public static void showMenu(RecordeViewPageFragment fragment, View parent) {
        fragment.showMenuPopup(parent);
    }

    public static ViewPager getViewPager(RecordeViewPageFragment fragment) {
        return fragment.viewPager;
    }

    public static void openBabyDialog(RecordeViewPageFragment fragment, int editType) {
        fragment.showBabyDialog(editType);
    }

    public static LoadingDialog showLoading(RecordeViewPageFragment fragment, int messageId) {
        return fragment.showLoadingDialogById(messageId);
    }

    public static BabyPagerAdapter getPagerAdapter(RecordeViewPageFragment fragment) {
        return fragment.pagerAdapter;
    }

    public static int getSelectedIndex(RecordeViewPageFragment fragment) {
        return fragment.selectedIndex;
    }

    public static Baby getBaby(RecordeViewPageFragment fragment) {
        return fragment.baby;
    }

    public static void confirmDelete(RecordeViewPageFragment fragment) {
        fragment.confirmDeleteBaby();
    }

    public static void closeMenu(RecordeViewPageFragment fragment) {
        fragment.dismissMenu();
    }

    public static EmptyLayout getEmptyLayout(RecordeViewPageFragment fragment) {
        return fragment.emptyLayout;
    }

    public static void dismissLoading(RecordeViewPageFragment fragment) {
        fragment.dismissLoadingDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recorde_view_pager;
    }

    @Override
    protected void initViews(View view) {
        menuItems = getResources().getStringArray(R.array.recorded_menu_items);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.emptyLayout);
        // Stays in the loading state until the baby list answers.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        emptyLayout.setOnLayoutClickListener(new RecordeViewPageClickListener(this));
        tabStrip = (PagerSlidingTabStripX) view.findViewById(R.id.tabList);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.setRightIcon(0);
            activity.setRightText(getString(R.string.title_activity_recorder));
            activity.setRightLayoutVisible(true);
            activity.setRightClickListener(navigationListener);
        }
        queryBabies();
    }

    /**
     * Any popup still open is closed first, so at most one exists; the adapter is created once and
     * reused.
     */
    private void showMenuPopup(View parent) {
        dismissMenu();

        menuPopup = new ListPopupWindow(getActivity());
        if (menuAdapter == null) {
            menuAdapter = new MenuAdapter(menuItems);
        }
        menuPopup.setModal(true);
        Drawable drawable = getResources().getDrawable(R.drawable.bg_menu_include);
        menuPopup.setBackgroundDrawable(drawable);
        menuPopup.setContentWidth(getResources().getDimensionPixelSize(R.dimen.base_main_menu_width));
        menuPopup.setAdapter(menuAdapter);
        menuPopup.setOnItemClickListener(menuItemListener);
        menuPopup.setAnchorView(parent);
        menuPopup.show();

        // Divider styling comes after show() because ListPopupWindow has a list view only once it
        // is showing.
        menuPopup.getListView().setDivider(new ColorDrawable(Color.parseColor("#FFC0C9")));
        menuPopup.getListView().setDividerHeight(1);
        menuPopup.getListView().setFooterDividersEnabled(false);
    }

    private void dismissMenu() {
        // Cleared so the next showMenuPopup builds a fresh popup.
        if (menuPopup != null) {
            menuPopup.dismiss();
            menuPopup = null;
        }
    }

    /**
     * editType 0 adds a baby and works without a current baby; any other value edits the current
     * baby and does nothing when none is selected. Adding resets selectedIndex to 0, while editing
     * keeps the current index.
     */
    private void showBabyDialog(int editType) {
        if (baby != null || editType == 0) {
            selectedIndex = editType == 0 ? 0 : selectedIndex;
            BabyEditDialog dialog = new BabyEditDialog(getActivity(), editType, baby);
            dialog.setTitle(editType == 0 ? "添加宝宝信息" : "编辑宝宝信息");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setPositiveButton(R.string.base_cancel, null);
            dialog.setNegativeButton(R.string.base_ok, new BabyAddConfirmListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * Asks only when a baby is selected; selectedIndex goes back to 0 because the current tab's
     * baby is the one to be deleted.
     */
    private void confirmDeleteBaby() {
        if (baby != null) {
            selectedIndex = 0;
            BaseDialog dialog = DialogFactory.createBaseDialog(getActivity());
            dialog.setTitle(R.string.base_notice);
            dialog.setMessage(getString(R.string.baby_confirm_delete, baby != null ? baby.getName() : ""));
            dialog.setPositiveButton(R.string.base_cancel, null);
            dialog.setNegativeButton(R.string.base_ok, new BabyDeleteConfirmListener(this));
            dialog.show();
        }

    }

    /**
     * Rebuilds the adapter, rebinds the tab strip and returns to the tab at selectIndex.
     */
    public void showBabies(List<Baby> babies, int selectIndex) {
        // A null or empty list shows the error state and leaves any existing pager as it is.
        if (babies == null || babies.size() == 0) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            // Rebuilt on every load so an edited name or gender reaches the tab title too.
            pagerAdapter = new BabyPagerAdapter(
                    getChildFragmentManager(),
                    babies,
                    getActivity(),
                    viewPager
            );
            viewPager.setOffscreenPageLimit(pagerAdapter.getOffscreenPageLimit());
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);
            tabStrip.setOnPageChangeListener(this);
            // ViewPager clamps an index past the last tab to the last one.
            viewPager.setCurrentItem(selectIndex);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    private void queryBabies() {
        // Asks the server for the logged-in user's babies.
        RecordAPI.queryBaby(AppContext.getInstance().getLoginUid(), babyListHandler);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach this fragment, so they are passed on to the fragment of the tab on screen;
        // a RecordeFragment uses them to update its charts.
        super.onActivityResult(requestCode, resultCode, data);
        int curIndex = viewPager.getCurrentItem();
        BaseTabFragment fragment = pagerAdapter.getFragment(curIndex);

        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handlers for the delete and save requests, created once with this fragment.
     */
    public AsyncHttpResponseHandler deleteBabyHandler = new BabyDeleteResponseHandler(this);

    public AsyncHttpResponseHandler saveBabyHandler = new BabySaveResponseHandler(this);

    /**
     * Keeps baby in step with the visible tab, so the edit and delete actions apply to it.
     */
    @Override
    public void onPageSelected(int position) {
        pagerAdapter.notifyPageSelected(position);
        // A value tip left open on another tab's chart is closed.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (i != position && pagerAdapter.getFragment(i) instanceof RecordeFragment) {
                ((RecordeFragment) pagerAdapter.getFragment(i)).onPageUnSelected();
            }
        }
        baby = pagerAdapter.getBaby(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Only the position is passed on; the offsets go unused.
        pagerAdapter.notifyPageScrolled(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
