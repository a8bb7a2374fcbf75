/*
 * Keeps an ordered list of a client's components without duplicates and finds one by type.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.MoziClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds a client's components; a lookup finds the first one of the class asked for or a subclass.
 */
public class ComponentManager {

    /**
     * Copy-on-write, so components can be added while a lifecycle step iterates.
     */
    protected final List<MoziComponent> components = new CopyOnWriteArrayList<>();

    public ComponentManager(MoziClient owner) {
    }

    public void addComponent(MoziComponent component) {
        // Null components and ones already present (by equals) are ignored, so each is held once.
        if (component != null && !components.contains(component)) {
            components.add(component);
        }
    }

    public void removeComponent(MoziComponent component) {
        components.remove(component);
    }

    @SuppressWarnings("unchecked")
    public <T> T getComponent(Class<? extends MoziComponent> clazz) {
        // The search goes in insertion order, so when two components match, the one added first
        // wins; a null class matches nothing.
        for (MoziComponent component : components) {
            if (clazz != null && clazz.isInstance(component)) {
                // The cast is unchecked: if T does not fit the found component, the
                // ClassCastException shows up at the caller's assignment.
                return (T) component;
            }
        }
        return null;
    }
}
