/*
 * Holds only the status, which callers compare with the listed codes.
 */
package unnamed;

/**
 * Answer to a video-to-text request: 0 created, 1 in progress, 2 failed.
 */
public final class FlashMinutesResult {
    public int status;
}
