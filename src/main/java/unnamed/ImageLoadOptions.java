package unnamed;

/**
 * Options of one image load.
 */
public class ImageLoadOptions {
    /** Shown while the image loads and when it fails; 0 for none. */
    public int placeholderResId;
}
