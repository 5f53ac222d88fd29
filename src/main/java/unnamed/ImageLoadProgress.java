package unnamed;

import android.os.Handler;

import com.brinemex.peduser.activity.forum.fragment.TopicPublicFragment;
import com.brinemex.peduser.photo.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pictures chosen for a new post, shared by the picker screens and the post's grid, and the
 * job that readies one of them for the upload of the post.
 */
public class ImageLoadProgress implements Runnable {
    public static final int MAX_SELECTED = 9;

    public static ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();
    public static List<ImageItem> uploadedImages = Collections.synchronizedList(new ArrayList<ImageItem>());
    public static List<String> imagePaths = new ArrayList<String>();
    /**
     * These counters are kept by callers; clearSelection and reset are the only places here that
     * zero them.
     */
    public static int selectedCount;
    public static int loadedCount;

    private final TopicPublicFragment fragment;
    private final Handler handler;
    private final int index;

    public ImageLoadProgress(TopicPublicFragment fragment, Handler handler, int index) {
        this.fragment = fragment;
        this.handler = handler;
        this.index = index;
    }

    /**
     * Drops the choice only; uploaded pictures, paths and loadedCount stay until reset.
     */
    public static void clearSelection() {
        selectedImages.clear();
        selectedCount = 0;
    }

    public static void reset() {
        clearSelection();
        uploadedImages.clear();
        imagePaths.clear();
        loadedCount = 0;
    }

    /**
     * The upload sends each picture keyed by its file name (SocialAPI.uploadImage), so that name
     * is the picture's path on the server. Tells the handler with what = index, counting the
     * picture on the handler's thread just before its message is handled, so that only the last
     * message finds every picture counted.
     */
    @Override
    public void run() {
        // index must be a valid position of selectedImages when the job runs, or get throws.
        final ImageItem item = selectedImages.get(index);
        item.setRemotePath(new File(item.getImagePath()).getName());
        handler.post(new Runnable() {
            @Override
            public void run() {
                uploadedImages.add(item);
                // dispatchMessage handles the message at once inside this posted runnable instead
                // of queuing it, so the add above is always visible to it.
                handler.dispatchMessage(handler.obtainMessage(index));
            }
        });
    }
}
