package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The picker's folders come from the media store, one per bucket, in the store's order.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumHelperTest {

    /** The media store of a device: rows of path, bucket id, bucket name; or no permission. */
    public static class Media extends ContentProvider {
        static Object[][] rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (rows == null) {
                throw new SecurityException("no permission");
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    public static void installMedia(Object[][] rows) {
        Media.rows = rows;
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(Media.class).create(info);
    }

    @Test
    public void groupsPicturesByBucketAndKeepsThemUntilRefreshed() {
        installMedia(new Object[][] { { "/sd/DCIM/a.jpg", "1", "Camera" }, { "/sd/Pictures/b.png", "2", "Screenshots" },
                { null, "3", "Broken" }, { "/sd/DCIM/c.jpg", "1", "Camera" } });
        AlbumHelper helper = AlbumHelper.getInstance();
        helper.init(RuntimeEnvironment.getApplication());
        List<ImageFolder> folders = helper.getFolders(true);

        assertEquals(2, folders.size());
        assertEquals("Camera", folders.get(0).name);
        assertEquals(2, folders.get(0).count);
        assertEquals("/sd/DCIM/a.jpg", folders.get(0).images.get(0).getImagePath());
        assertEquals("/sd/DCIM/c.jpg", folders.get(0).images.get(1).getImagePath());
        assertEquals("Screenshots", folders.get(1).name);
        assertEquals(1, folders.get(1).images.size());
        assertSame(folders, helper.getFolders(false));

        // without the permission to read the pictures there are no folders
        Media.rows = null;
        assertEquals(0, helper.getFolders(true).size());
    }
}
