/*
 * Mutable holder pairing a command name, which is used for listener lookup, with its raw parameter
 * string.
 */
package unnamed;

/**
 * A command the IM server pushes to the client: its name and its JSON parameters.
 */
public class WkCommand {
    public String name;
    public String params;

    public WkCommand(String name, String params) {
        this.name = name;
        this.params = params;
    }
}
