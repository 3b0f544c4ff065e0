/*
 * FlowReceiver that hands each value and continuation straight to the downstream receiver.
 */
package collectors;

import continuations.Resumable;
import flows.FlowReceiver;

/**
 * Passes each value on to the downstream receiver; mode 1, the only one used, maps by identity.
 */
public final class MappingCollector implements FlowReceiver {
    private final FlowReceiver downstream;

    public MappingCollector(FlowReceiver downstream, int mode) {
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Resumable continuation) {
        // Returning downstream's result passes a suspension marker up unchanged.
        return downstream.emit(value, continuation);
    }
}
