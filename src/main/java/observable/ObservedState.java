/*
 * Mutable observed state: the current StateInfo, waiting tasks and one cached object.
 */
package observable;

import java.util.ArrayList;

public final class ObservedState {
    public registry.StateInfo state;
    public final ArrayList<tasks.PendingTask> pending = new ArrayList<>();
    public Object cached;
}
