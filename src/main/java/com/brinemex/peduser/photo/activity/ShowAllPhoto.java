/*
 * Shows one folder's pictures, taken from the static dataList that must be filled before the
 * activity starts, with toggles that edit the shared selection. The title comes from the
 * folderName extra. Two receivers are registered, one for the PICCHANGE action and one for
 * ACTION_PICK_FINISH, and both are removed in onDestroy. onSelectionChanged rewrites the preview
 * and ok labels from the selection size, and the listeners reach the activity through the static
 * getters.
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

import unnamed.ImageLoadProgress;
import unnamed.ShowAllPhotoBackClickListener;
import unnamed.ShowAllPhotoClearClickListener;
import unnamed.ShowAllPhotoFinishReceiver;
import unnamed.ShowAllPhotoItemCheckListener;
import unnamed.ShowAllPhotoRefreshReceiver;
import unnamed.ShowAllPhotoToGalleryClickListener;
import unnamed.ShowAllPhotoToImageFileClickListener;

/**
 * The pictures of one folder (set in dataList by the folder list) with their check toggles.
 */
public class ShowAllPhoto extends Activity {
    /**
     * The grid adapter keeps a reference to this list object. Changing its contents reaches the
     * grid, but assigning a new list after onCreate does not.
     */
    public static ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();

    private final Intent navigationIntent = new Intent();
    private TextView previewView;
    private Button okButton;
    private AlbumGridViewAdapter gridAdapter;
    private BroadcastReceiver refreshReceiver;
    private BroadcastReceiver finishReceiver;

    public static TextView getPreviewView(ShowAllPhoto activity) {
        return activity.previewView;
    }

    public static AlbumGridViewAdapter getGridAdapter(ShowAllPhoto activity) {
        return activity.gridAdapter;
    }

    public static Intent getNavigationIntent(ShowAllPhoto activity) {
        return activity.navigationIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_photo);
        ((TextView) findViewById(R.id.showallphoto_headtitle)).setText(getIntent().getStringExtra("folderName"));
        findViewById(R.id.showallphoto_back).setOnClickListener(
                new ShowAllPhotoToImageFileClickListener(this, navigationIntent));
        findViewById(R.id.showallphoto_cancel).setOnClickListener(new ShowAllPhotoClearClickListener(this));
        previewView = (TextView) findViewById(R.id.showallphoto_preview);
        previewView.setOnClickListener(new ShowAllPhotoToGalleryClickListener(this));
        okButton = (Button) findViewById(R.id.showallphoto_ok_button);
        okButton.setOnClickListener(new ShowAllPhotoBackClickListener(this));
        // The progress bar is hidden at once because the list arrives ready in dataList.
        findViewById(R.id.showallphoto_progressbar).setVisibility(View.GONE);
        GridView gridView = (GridView) findViewById(R.id.showallphoto_myGrid);
        gridAdapter = new AlbumGridViewAdapter(this, dataList);
        gridAdapter.setOnItemClickListener(new ShowAllPhotoItemCheckListener(this));
        gridView.setAdapter(gridAdapter);
        refreshReceiver = new ShowAllPhotoRefreshReceiver(this);
        registerReceiver(refreshReceiver, new IntentFilter("com.brinemex.peduser.action.PICCHANGE"));
        finishReceiver = new ShowAllPhotoFinishReceiver(this);
        registerReceiver(finishReceiver, new IntentFilter(AlbumActivity.ACTION_PICK_FINISH));
        // This is called last, after previewView and okButton are assigned.
        onSelectionChanged();
    }

    /**
     * Shows the selected count on the preview and ok buttons.
     */
    public void onSelectionChanged() {
        int count = ImageLoadProgress.selectedImages.size();
        previewView.setText(getString(R.string.preview) + "(" + count + "/9)");
        okButton.setText(getString(R.string.picker_done) + "(" + count + "/9)");
    }

    @Override
    protected void onDestroy() {
        // Both receivers are removed before super.onDestroy, matching the two registrations.
        unregisterReceiver(refreshReceiver);
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
