/*
 * Looks up a log text by key; a key with no text, null included, is returned as it is.
 */
package unnamed;

/**
 * The transfer's log texts.
 */
public final class TransferStrings {
    public static String get(String key) {
        if ("reTryPreTransfer".equals(key)) {
            return "sync received during the pre-transfer: it will go over the conversations again";
        }
        return key;
    }
}
