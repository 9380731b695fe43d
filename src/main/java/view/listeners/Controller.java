/*
 * Playback-style controller contract: it registers timed, size and toggle listeners, attaches a
 * PlaybackHandler, and reports index, count, position, offset, length and timestamp. It starts,
 * stops, seeks and refreshes, sets looping, mute, delay and inversion, and exposes a PlaybackState
 * and an OverlayView.
 */
package view.listeners;

import handler.PlaybackHandler;
import model.PlaybackState;

public interface Controller {
    public void setTimedListener(TimedListener listener);

    /**
     * Unlike setHandler, attachHandler returns a boolean result.
     */
    public boolean attachHandler(PlaybackHandler hasHandler);

    public void setHandler(PlaybackHandler handler);

    public boolean isReady();

    public int getIndex();

    public int getCount();

    public long getPosition();

    public void start();

    public void stop();

    public void addListener(SizeListener listener);

    public void setToggleListener(ToggleListener listener);

    public boolean isBusy();

    public boolean isEnabled();

    public boolean isActive();

    public boolean isPaused();

    public void refresh();

    public long getOffset();

    public void refreshAt(long offset);

    public void setLooping(boolean enableLooping);

    public void seekTo(long timeMs);

    public long getLength();

    public void setMuted(boolean isMuted);

    /**
     * Differs from setMuted by also taking an int delay.
     */
    public void applyMute(boolean isMuted, int delay);

    public void setFlags(boolean state);

    public void clearFlags();

    public void setDelay(long timeToPlay);

    public PlaybackState getState();

    public OverlayView getOverlay();

    public void setInverted(boolean shouldInvert);

    public void refreshWith(boolean shouldInvert);

    public long getTimestamp();
}
