/*
 * Drives the post composer's photo picker on the eleven media-store rows held by MediaStoreImages:
 * ten Camera pictures in bucket 1 and one Screenshots picture in bucket 2. Starting from the
 * composer's photo button and the first dialog item, it opens AlbumActivity and picks nine
 * pictures; a tenth pick is refused with a toast. It then removes one picture in GalleryActivity,
 * opens the folder list and the Screenshots folder, and confirms the choice, expecting the
 * composer's grid to hold eight pictures plus an add cell. Every screen reads and changes
 * ImageLoadProgress.selectedImages, so the selection is reset before the flow starts.
 */
package com.brinemex.peduser.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Looper;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brinemex.peduser.R;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.activity.common.SimpleBackActivity;
import com.brinemex.peduser.activity.common.SimpleBackPage;
import com.brinemex.peduser.model.Board;
import com.brinemex.peduser.photo.activity.AlbumActivity;
import com.brinemex.peduser.photo.activity.GalleryActivity;
import com.brinemex.peduser.photo.activity.ImageFile;
import com.brinemex.peduser.photo.activity.ShowAllPhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoadProgress;

/**
 * The photo picker of the post composer, on the pictures of the device's media store: at most 9
 * are picked, the preview takes one out, and the folders list each bucket's pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

	/** The device's media store of pictures: keeps what is inserted, gives the columns asked for. */
	public static class MediaStoreImages extends ContentProvider {
		/**
		 * Holds the inserted rows in insertion order; query returns all of them whatever the
		 * selection, arguments or sort order.
		 */
		private final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor has exactly the projected columns, and a column missing from a row comes
			// out null because ContentValues.get returns null for an absent key.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++)
					values[i] = row.get(projection[i]);
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			// The returned URI ends with the row's 1-based position, so the first insert gets /1
			// appended.
			return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Searches depth-first and returns the first view of the class, counting the root itself;
	 * returns null when none is found.
	 */
	private static <T extends View> T find(View v, Class<T> cls) {
		if (cls.isInstance(v))
			return cls.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), cls);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Taps the check box of the grid's cell. */
	private static void check(GridView grid, int position) {
		// Builds a fresh cell for the position and taps its toggle, which runs whatever listener
		// the adapter set on it without needing a laid-out grid.
		View cell = grid.getAdapter().getView(position, null, grid);
		((ToggleButton) cell.findViewById(R.id.toggle_button)).performClick();
	}

	@Test
	public void picksAtMostNinePreviewRemovesOneAndFoldersShowTheirBuckets() {
		// the device's pictures: ten taken by the camera, one screenshot
		ProviderInfo info = new ProviderInfo();
		// Registering under the media store authority routes the content resolver's MediaStore
		// inserts and queries to this provider.
		info.authority = MediaStore.AUTHORITY;
		Robolectric.buildContentProvider(MediaStoreImages.class).create(info);
		// i runs from 0 to 10: indices 0 to 9 become Camera pictures in bucket 1 and index 10 the
		// screenshot in bucket 2, eleven rows in all.
		for (int i = 0; i <= 10; i++) {
			ContentValues photo = new ContentValues();
			photo.put(MediaStore.Images.Media.DATA, i < 10 ? "/sdcard/DCIM/p" + i + ".jpg" : "/sdcard/Pictures/s.png");
			photo.put(MediaStore.Images.Media.BUCKET_ID, i < 10 ? "1" : "2");
			photo.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, i < 10 ? "Camera" : "Screenshots");
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
		}
		// selectedImages is read through the class, so earlier picks would carry over without this
		// reset.
		ImageLoadProgress.reset();

		// the composer of a new post: photo button, then the album item
		Board board = new Board();
		board.setId(1);
		Bundle args = new Bundle();
		args.putSerializable("board", board);
		Intent page = new Intent().putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.TOPIC_PUBLIC.getValue())
				.putExtra("BUNDLE_KEY_ARGS", args);
		SimpleBackActivity composer = Robolectric.buildActivity(SimpleBackActivity.class, page).setup().get();
		composer.findViewById(R.id.photoButton).performClick();
		ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		// The first item in the latest dialog's list opens the album.
		items.performItemClick(null, 0, 0);
		AlbumActivity album = TestHelper.next(composer, AlbumActivity.class);

		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		assertEquals(11, grid.getAdapter().getCount());
		for (int i = 0; i < 9; i++)
			check(grid, i);
		ShadowToast.reset();
		// A tenth pick exceeds the nine allowed, so only the toast appears and the selection stays
		// at 9.
		check(grid, 9);
		assertEquals(album.getString(R.string.only_choose_num), ShadowToast.getTextOfLatestToast());
		assertEquals(9, ImageLoadProgress.selectedImages.size());
		TextView preview = (TextView) album.findViewById(R.id.preview);
		assertEquals("预览(9/9)", preview.getText().toString());

		// the preview shows the picked ones and takes out the one shown
		preview.performClick();
		GalleryActivity gallery = TestHelper.next(album, GalleryActivity.class);
		GalleryActivity.getPager(gallery).setCurrentItem(4);
		// The path is read before the delete so that it can be checked as gone afterwards.
		String shown = ImageLoadProgress.selectedImages.get(4).getImagePath();
		gallery.findViewById(R.id.gallery_del).performClick();
		assertEquals(8, ImageLoadProgress.selectedImages.size());
		for (ImageItem item : ImageLoadProgress.selectedImages)
			assertFalse(shown.equals(item.getImagePath()));
		assertEquals("预览(8/9)", GalleryActivity.getPreviewView(gallery).getText().toString());

		// the folders: one per bucket; the screenshot folder shows its one picture
		album.findViewById(R.id.back).performClick();
		ImageFile folders = TestHelper.next(album, ImageFile.class);
		GridView folderGrid = (GridView) folders.findViewById(R.id.fileGridView);
		assertEquals(2, folderGrid.getAdapter().getCount());
		View second = folderGrid.getAdapter().getView(1, null, folderGrid);
		assertEquals("Screenshots", ((TextView) second.findViewById(R.id.name)).getText().toString());
		// Position 1 is the Screenshots folder, as its name label confirms; tapping its thumbnail
		// opens that bucket's pictures.
		second.findViewById(R.id.thumb).performClick();
		ShowAllPhoto all = TestHelper.next(folders, ShowAllPhoto.class);
		assertEquals("Screenshots", ((TextView) all.findViewById(R.id.showallphoto_headtitle)).getText().toString());
		assertEquals(1, ShowAllPhoto.getGridAdapter(all).getCount());

		// done: the composer shows the eight pictures and its add cell
		album.findViewById(R.id.ok_button).performClick();
		assertTrue(album.isFinishing());
		// Idling runs the work posted by finishing, and then the composer's fragment is resumed by
		// hand to reload its grid.
		shadowOf(Looper.getMainLooper()).idle();
		composer.getSupportFragmentManager().findFragmentById(R.id.container).onResume();
		// Eight picked pictures plus one add cell make 9.
		assertEquals(9, ((GridView) composer.findViewById(R.id.imageGrid)).getAdapter().getCount());
	}
}
