package unnamed;

/**
 * How large an image is decoded.
 */
public interface ImageSizeStrategy {
}
