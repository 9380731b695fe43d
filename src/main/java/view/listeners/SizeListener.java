/*
 * Callback that receives an int width and height.
 */
package view.listeners;

public interface SizeListener {

    public void onSizeChanged(int width, int height);

}
