/*
 * Lists picture folders in a grid through FolderAdapter, which is given an ImageFileFinishCallback
 * bound to this activity. The cancel button gets its own listener. A receiver for
 * ACTION_PICK_FINISH is registered in onCreate and removed in onDestroy.
 */
package com.brinemex.peduser.photo.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.GridView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.photo.adapter.FolderAdapter;

import unnamed.ImageFileClearClickListener;
import unnamed.ImageFileFinishCallback;
import unnamed.ImageFileFinishReceiver;

/**
 * The folders of the device's pictures; a tap opens the folder's pictures.
 */
public class ImageFile extends Activity {
    private BroadcastReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_file);
        findViewById(R.id.cancel).setOnClickListener(new ImageFileClearClickListener(this));
        GridView gridView = (GridView) findViewById(R.id.fileGridView);
        gridView.setAdapter(new FolderAdapter(this, new ImageFileFinishCallback(this)));
        finishReceiver = new ImageFileFinishReceiver(this);
        registerReceiver(finishReceiver, new IntentFilter(AlbumActivity.ACTION_PICK_FINISH));
    }

    @Override
    protected void onDestroy() {
        // Must match the registration in onCreate; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
