/*
 * Holds a deque of launched requests and a fragment store, both created with the controller.
 */
package fragments;

import java.util.ArrayDeque;

/**
 * One LaunchedRequest is appended per launch for result; a returning result takes the newest.
 */
public final class FragmentController {
    public final ArrayDeque<LaunchedRequest> launchedRequests = new ArrayDeque<>();
    public final registry.FragmentStore fragmentStore = new registry.FragmentStore();
}
