/*
 * Immutable holder of a guide card's title, body text and button label, all set once in the
 * constructor.
 */
package unnamed;

/**
 * The texts of a guide card.
 */
public class GuideContent {
    public final String title;
    public final String content;
    public final String buttonText;

    public GuideContent(String title, String content, String imageUrl, String buttonText) {
        this.title = title;
        this.content = content;
        this.buttonText = buttonText;
    }
}
