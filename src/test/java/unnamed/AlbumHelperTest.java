/*
 * Checks that AlbumHelper copes with a media store that refuses to be read. A ContentProvider is
 * registered under MediaStore.AUTHORITY, and its query always throws SecurityException. The
 * AlbumHelper singleton is initialised with the application, and getFolders(true) must then return
 * an empty list instead of failing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The picker's folders come from the media store; without the permission to read it there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumHelperTest {

    /** The media store of a device that does not let the app read the pictures. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query fails the way a read without the media permission fails, so the helper
            // gets no cursor at all.
            throw new SecurityException("no permission");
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

    @Test
    public void withoutThePermissionToReadThePicturesThereAreNoFolders() {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Registers the provider with Robolectric's resolver under the media authority, so the
        // helper's queries reach this class.
        Robolectric.buildContentProvider(Media.class).create(info);
        AlbumHelper helper = AlbumHelper.getInstance();
        helper.init(RuntimeEnvironment.getApplication());
        // Passes only if getFolders handles the SecurityException and still returns a list, with
        // size 0.
        assertEquals(0, helper.getFolders(true).size());
    }
}
