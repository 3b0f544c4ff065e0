/*
 * Work item that is finished through its single complete call.
 */
package tasks;

public interface PendingTask {
    void complete();
}
