/*
 * Holds a reply's text in a public, writable field set by the constructor.
 */
package unnamed;

/** One saved quick reply. */
public class QuickReplyItem {
    public String content;

    public QuickReplyItem(String content) {
        this.content = content;
    }
}
