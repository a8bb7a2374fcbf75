/*
 * Immutable value set once in the constructor. start and end are offsets into the title text, and
 * backgroundRes names a resource rather than a colour.
 */
package unnamed;

/**
 * A tag drawn after a title: its label, its range in the text, text colour and background.
 */
public class TagInfo {
    public final String text;
    public final int start;
    public final int end;
    public final int color;
    public final int backgroundRes;

    public TagInfo(String text, int start, int end, int color, int backgroundRes) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.color = color;
        this.backgroundRes = backgroundRes;
    }
}
