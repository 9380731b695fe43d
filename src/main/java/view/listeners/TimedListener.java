/*
 * Listener with cancel, scheduling, tick and interval callbacks.
 */
package view.listeners;

public interface TimedListener {
    void cancel();

    void scheduleAt(long timestamp, int offset);

    void onTick(long timestamp, int delay);

    void onInterval(long intervalRemaining, long intervalTotal);
}
