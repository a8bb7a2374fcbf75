/*
 * Implementations choose, for each image path, the largest side length to decode at.
 */
package unnamed;

/**
 * The largest side, in pixels, an image is decoded at.
 */
public interface ImageSizeStrategy {
    int getMaxSize(String imagePath);
}
