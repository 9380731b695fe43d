/*
 * Callback that receives a single boolean toggle state.
 */
package view.listeners;

public interface ToggleListener {

    public void onToggle(boolean isSlomo);

}
