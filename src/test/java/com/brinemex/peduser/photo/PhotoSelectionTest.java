package com.brinemex.peduser.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brinemex.peduser.R;
import com.brinemex.peduser.photo.activity.AlbumActivity;
import com.brinemex.peduser.photo.activity.GalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.AlbumHelperTest;
import unnamed.AlbumItemCheckListener;
import unnamed.ImageLoadProgress;

/**
 * The pictures picked for a post: at most 9, and one can be taken out again, from the album or
 * from the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectionTest {

    @Before
    public void tenPictures() {
        Object[][] rows = new Object[10][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new Object[] { "/sd/DCIM/p" + i + ".jpg", "1", "Camera" };
        }
        AlbumHelperTest.installMedia(rows);
        ImageLoadProgress.reset();
    }

    @Test
    public void theAlbumTakesNineAndGivesOneBack() {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        List<ImageItem> all = AlbumActivity.getDataList(album);
        AlbumItemCheckListener check = new AlbumItemCheckListener(album);
        ToggleButton toggle = new ToggleButton(album);
        Button mark = new Button(album);
        for (int i = 0; i < 9; i++) {
            check.onItemChecked(toggle, i, true, mark);
        }
        assertEquals(9, ImageLoadProgress.selectedImages.size());
        assertEquals(ImageLoadProgress.selectedImages, ImageLoadProgress.images);
        assertEquals("预览(9/9)", AlbumActivity.getPreviewView(album).getText().toString());

        toggle.setChecked(true);
        check.onItemChecked(toggle, 9, true, mark);
        assertEquals(9, ImageLoadProgress.selectedImages.size());
        assertFalse(toggle.isChecked());
        assertEquals(album.getString(R.string.only_choose_num), ShadowToast.getTextOfLatestToast());

        check.onItemChecked(toggle, 4, false, mark);
        assertEquals(8, ImageLoadProgress.selectedImages.size());
        assertFalse(ImageLoadProgress.selectedImages.contains(all.get(4)));
        assertEquals("预览(8/9)", AlbumActivity.getPreviewView(album).getText().toString());
    }

    @Test
    public void thePreviewRemovesTheShownPicture() {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        List<ImageItem> all = AlbumActivity.getDataList(album);
        ImageLoadProgress.selectedImages.add(all.get(0));
        ImageLoadProgress.selectedImages.add(all.get(1));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent().putExtra("position", "1")).setup().get();

        GalleryActivity.getPager(gallery).setCurrentItem(1);
        gallery.findViewById(R.id.gallery_del).performClick();
        assertEquals(1, ImageLoadProgress.selectedImages.size());
        assertTrue(ImageLoadProgress.selectedImages.contains(all.get(0)));
        assertEquals("预览(1/9)", ((TextView) GalleryActivity.getPreviewView(gallery)).getText().toString());

        gallery.findViewById(R.id.gallery_del).performClick();
        assertEquals(0, ImageLoadProgress.selectedImages.size());
        assertTrue(gallery.isFinishing());
    }
}
