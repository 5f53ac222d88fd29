/*
 * Queries the image media store once, newest pictures first, and files each picture path under its
 * bucket id, building one ImageFolder per bucket. The singleton needs init with a Context before
 * the first getFolders, since readFolders uses that Context for the query. The folder list is then
 * held in a field and handed out again until a caller passes refresh.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.brinemex.peduser.photo.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store and groups them into folders by bucket. The
 * result is kept until a refresh is asked for.
 */
public class AlbumHelper {
    private static AlbumHelper instance;
    private Context context;
    private List<ImageFolder> folders;

    public static synchronized AlbumHelper getInstance() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so concurrent callers never run two queries at once, and every caller gets the
     * same cached list object.
     */
    public synchronized List<ImageFolder> getFolders(boolean refresh) {
        if (folders == null || refresh) {
            folders = readFolders();
        }
        return folders;
    }

    private List<ImageFolder> readFolders() {
        // Insertion order is kept, so folders come out in the order their newest picture appears:
        // the bucket holding the most recently added image is first.
        Map<String, ImageFolder> byBucket = new LinkedHashMap<String, ImageFolder>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null cursor skips the loop and yields an empty list.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                String bucketId = cursor.getString(1);
                ImageFolder folder = byBucket.get(bucketId);
                if (folder == null) {
                    folder = new ImageFolder();
                    folder.name = cursor.getString(2);
                    byBucket.put(bucketId, folder);
                }
                ImageItem item = new ImageItem();
                item.imagePath = path;
                folder.images.add(item);
                // count always ends equal to images.size().
                folder.count++;
            }
        } catch (SecurityException e) {
            // no permission to read the pictures: no folders
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<ImageFolder>(byBucket.values());
    }
}
