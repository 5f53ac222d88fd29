/*
 * Shows the authorizable platforms in a list and toggles each one's authorization when its row is
 * tapped. Tapping an authorized row removes the account at once; tapping any other starts
 * authorization with this fragment as the listener. The result callbacks pack an outcome code (1
 * success, 2 failure, 3 cancel), the action code and the platform into a Message and hand it to
 * UIHandler with this fragment as callback, so handleMessage shows a toast and, on success,
 * refreshes the list.
 */
package com.brinemex.peduser.activity.thirdauth.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;

import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.thirdauth.adapter.AuthAdapter;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.view.AutoHeightListView;

import java.util.HashMap;

public class AuthFragment extends BaseFragment implements Handler.Callback, AdapterView.OnItemClickListener, PlatformActionListener {
    private AutoHeightListView listView;
    private AuthAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auth;
    }

    /**
     * Maps a platform action code to a Chinese label for toasts; codes not listed, such as 3 or 4,
     * get the same authorize label as code 1.
     */
    public static String getActionName(int action) {
        String actionName;
        switch (action) {
            case 1:
                actionName = "授权";
                break;
            case 2:
                actionName = "获取好友列表";
                break;
            case 6:
                actionName = "关注用户";
                break;
            case 5:
                actionName = "发送消息";
                break;
            case 7:
                actionName = "获取平台列表";
                break;
            case 8:
                actionName = "获取用户信息";
                break;
            case 9:
                actionName = "分享";
                break;
            default:
                actionName = "授权";
                break;
        }

        return actionName;
    }

    @Override
    protected void initViews(View rootView) {
        listView = (AutoHeightListView) rootView.findViewById(R.id.listview);
        adapter = new AuthAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Platform plat = (Platform) msg.obj;
        String actionName = getActionName(msg.arg2);
        // arg1 holds the outcome set by the callbacks and arg2 the action code.
        switch (msg.arg1) {
            // Success has no break, so after its toast it falls into default and refreshes the
            // adapter so the row shows its new state; failure and cancel only show a toast.
            case 1: {
                AppContext.showToast(plat.getName() + actionName + "成功");
            }
            default: {
                adapter.notifyDataSetChanged();
            }
            break;
            case 2:
                // 失败
                AppContext.showToast(plat.getName() + actionName + "失败");
                break;
            case 3:
                // 取消
                AppContext.showToast(plat.getName() + "取消" + actionName);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, as Handler.Callback
        // defines.
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCancel(Platform plat, int action) {
        // Each callback builds the same message shape and differs only in arg1; these codes must
        // stay in step with the switch in handleMessage.
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform plat, int action, Throwable arg2) {
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Platform plat = (Platform) parent.getAdapter().getItem(position);
        // The row is updated directly for the cases settled here; an authorization attempt updates
        // it later through the refresh after success.
        CheckedTextView cb = (CheckedTextView) view.findViewById(R.id.tv_is_auth);
        if (plat == null) {
            cb.setChecked(false);
            cb.setText(R.string.not_auth);
        } else if (plat.isValid()) {
            plat.removeAccount(true);
            cb.setChecked(false);
            cb.setText(R.string.not_auth);
        } else {
            // Authorization starts with SSO turned off, and the listener is set before authorize
            // so the result reaches this fragment.
            plat.SSOSetting(false);
            plat.setPlatformActionListener(this);
            plat.authorize();
        }
    }

}
