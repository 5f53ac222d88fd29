/*
 * Shows every picture from all folders AlbumHelper returns in one grid, and labels the preview and
 * ok buttons with the selection count out of 9. The selection lives in the static
 * ImageLoadProgress.selectedImages, shared with the other picker screens, so each screen rereads
 * its size instead of keeping its own count. The listeners and the receiver are given this
 * activity and reach its state through the static getters and removeSelected. The
 * ACTION_PICK_FINISH receiver is registered in onCreate and removed in onDestroy.
 */
package com.brinemex.peduser.photo.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.photo.ImageItem;
import com.brinemex.peduser.photo.adapter.AlbumGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumBackClickListener;
import unnamed.AlbumClearClickListener;
import unnamed.AlbumFinishReceiver;
import unnamed.AlbumHelper;
import unnamed.AlbumItemCheckListener;
import unnamed.AlbumToGalleryClickListener;
import unnamed.AlbumToImageFileClickListener;
import unnamed.ImageFolder;
import unnamed.ImageLoadProgress;

/**
 * All pictures of the device in one grid; up to 9 of them can be checked for the post.
 */
public class AlbumActivity extends Activity {
    /** Sent when the user confirms the pick: every open picker screen closes. */
    public static final String ACTION_PICK_FINISH = "com.brinemex.peduser.action.PICKFINISH";

    private final Intent navigationIntent = new Intent();
    private final List<ImageItem> dataList = new ArrayList<ImageItem>();
    private TextView previewView;
    private Button okButton;
    private BroadcastReceiver finishReceiver;

    public static Intent getNavigationIntent(AlbumActivity activity) {
        return activity.navigationIntent;
    }

    public static List<ImageItem> getDataList(AlbumActivity activity) {
        return activity.dataList;
    }

    public static TextView getPreviewView(AlbumActivity activity) {
        return activity.previewView;
    }

    /**
     * Takes the item out of the selection if it is in it, and reports whether it was.
     */
    public static boolean removeSelected(AlbumActivity activity, ImageItem item) {
        // An item that is not selected leaves the labels untouched and returns false, so removing
        // the same item twice reports false the second time.
        if (!ImageLoadProgress.selectedImages.remove(item)) {
            return false;
        }
        activity.previewView.setText(activity.getString(R.string.preview) + "("
                + ImageLoadProgress.selectedImages.size() + "/9)");
        activity.onSelectionChanged();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // init is called on the shared helper with the application context before getFolders is
        // read.
        AlbumHelper helper = AlbumHelper.getInstance();
        helper.init(getApplicationContext());
        // Folders are flattened in the order getFolders returns them; a picture listed in two
        // folders appears twice.
        for (ImageFolder folder : helper.getFolders(true)) {
            dataList.addAll(folder.images);
        }
        findViewById(R.id.back).setOnClickListener(new AlbumToImageFileClickListener(this));
        findViewById(R.id.cancel).setOnClickListener(new AlbumClearClickListener(this));
        previewView = (TextView) findViewById(R.id.preview);
        previewView.setOnClickListener(new AlbumToGalleryClickListener(this));
        okButton = (Button) findViewById(R.id.ok_button);
        okButton.setOnClickListener(new AlbumBackClickListener(this));
        GridView gridView = (GridView) findViewById(R.id.myGrid);
        AlbumGridViewAdapter adapter = new AlbumGridViewAdapter(this, dataList);
        adapter.setOnItemClickListener(new AlbumItemCheckListener(this));
        gridView.setAdapter(adapter);
        // With no pictures the grid is replaced by the myText view.
        gridView.setEmptyView(findViewById(R.id.myText));
        finishReceiver = new AlbumFinishReceiver(this);
        // Paired with unregisterReceiver in onDestroy; without it the receiver would outlive the
        // activity.
        registerReceiver(finishReceiver, new IntentFilter(ACTION_PICK_FINISH));
        // This runs after previewView and okButton are assigned because onSelectionChanged writes
        // to both; calling it earlier would throw a NullPointerException.
        onSelectionChanged();
    }

    /**
     * Shows the selected count on the preview and ok buttons.
     */
    public void onSelectionChanged() {
        // With 3 items selected both labels end in (3/9); the 9 is only text, and no limit is
        // enforced here.
        int count = ImageLoadProgress.selectedImages.size();
        previewView.setText(getString(R.string.preview) + "(" + count + "/9)");
        okButton.setText(getString(R.string.picker_done) + "(" + count + "/9)");
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
