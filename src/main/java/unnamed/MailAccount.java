/*
 * Plain holder of a mail account's name, with no behaviour.
 */
package unnamed;

/**
 * A mail account, by its name.
 */
public class MailAccount {
    public String accountName;
}
