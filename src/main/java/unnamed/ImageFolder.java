package unnamed;

import com.brinemex.peduser.photo.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder (bucket) of the device's pictures with its images in album order.
 */
public class ImageFolder {
    /**
     * Nothing here keeps count in step with images.size(); callers set both.
     */
    public int count;
    public String name;
    public List<ImageItem> images = new ArrayList<ImageItem>();
}
