/*
 * Holds a popup key and the version up to which it counts as handled; toString prints both.
 */
package unnamed;

/**
 * A popup handled elsewhere up to a version.
 */
public class CalendarDisappearObject {
    public String key;
    public long version;

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "CalendarDisappearObject{" + key + ", " + version + "}";
    }
}
