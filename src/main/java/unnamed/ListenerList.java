/*
 * Copy-on-write storage lets the listeners be iterated while others are added or removed.
 */
package unnamed;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/** The input-event listeners of an edit box. */
public class ListenerList {
    public final Collection<InputEventListener> listeners = new CopyOnWriteArrayList<>();
}
