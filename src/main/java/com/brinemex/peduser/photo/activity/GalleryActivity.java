/*
 * Builds one full-size ImageView page per picture in the shared selection and shows them in a
 * ViewPagerFixed, tracking the visible page in currentPosition. The pages, pager and adapter are
 * exposed through static getters, so the listeners built in onCreate, such as the remove listener,
 * can change them. Like the other picker screens, it listens for ACTION_PICK_FINISH from onCreate
 * until onDestroy.
 */
package com.brinemex.peduser.photo.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.photo.ImageItem;
import com.brinemex.peduser.view.ViewPagerFixed;

import java.util.ArrayList;

import unnamed.GalleryBackClickListener;
import unnamed.GalleryFinishReceiver;
import unnamed.GalleryPagerAdapter;
import unnamed.GalleryRemoveClickListener;
import unnamed.GalleryToAlbumClickListener;
import unnamed.ImageLoadProgress;

/**
 * Pages through the chosen pictures; the current one can be taken out of the selection.
 */
public class GalleryActivity extends Activity {
    private final Intent navigationIntent = new Intent();
    private final ArrayList<View> pageViews = new ArrayList<View>();
    private TextView previewView;
    private ViewPagerFixed pager;
    private GalleryPagerAdapter pagerAdapter;
    private int currentPosition;
    private BroadcastReceiver finishReceiver;

    public static ArrayList<View> getPageViews(GalleryActivity activity) {
        return activity.pageViews;
    }

    public static TextView getPreviewView(GalleryActivity activity) {
        return activity.previewView;
    }

    public static int getCurrentPosition(GalleryActivity activity) {
        return activity.currentPosition;
    }

    public static ViewPagerFixed getPager(GalleryActivity activity) {
        return activity.pager;
    }

    public static GalleryPagerAdapter getPagerAdapter(GalleryActivity activity) {
        return activity.pagerAdapter;
    }

    public static Intent getNavigationIntent(GalleryActivity activity) {
        return activity.navigationIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        findViewById(R.id.gallery_back).setOnClickListener(new GalleryBackClickListener(this));
        findViewById(R.id.gallery_del).setOnClickListener(new GalleryRemoveClickListener(this));
        previewView = (TextView) findViewById(R.id.send_button);
        previewView.setOnClickListener(new GalleryToAlbumClickListener(this));
        // The count is read once here; after that the label changes only when other code writes
        // previewView.
        previewView.setText(getString(R.string.preview) + "(" + ImageLoadProgress.selectedImages.size() + "/9)");
        // Pages follow the iteration order of selectedImages. The first getBitmap call for an item
        // decodes its file here, on the main thread.
        for (ImageItem item : ImageLoadProgress.selectedImages) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setImageBitmap(item.getBitmap());
            pageViews.add(imageView);
        }
        pager = (ViewPagerFixed) findViewById(R.id.gallery01);
        // The adapter receives the same pageViews list object that getPageViews returns.
        pagerAdapter = new GalleryPagerAdapter(this, pageViews);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This is set only when a page is selected, so it stays 0 until the user swipes,
                // which matches the first page shown.
                currentPosition = position;
            }
        });
        finishReceiver = new GalleryFinishReceiver(this);
        registerReceiver(finishReceiver, new IntentFilter(AlbumActivity.ACTION_PICK_FINISH));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
