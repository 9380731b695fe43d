/*
 * Callback for range updates and start, resume, pause and stop events.
 */
package view.listeners;

public interface RangeListener {

    public void onRange(long remaining, long timeInterval);

    public void onStart();

    public void onResume();

    public void onPause();

    public void onStop();

}
