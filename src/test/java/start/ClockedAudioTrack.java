package start;

import android.media.AudioTrack;
import android.os.SystemClock;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The start's audio output (and a test's that looks where playback starts). Android plays the frames written to an
 * AudioTrack at their sample rate; Robolectric's track counts each frame played as it is written, so a book played to
 * its end at once. This plays them on the start's clock (which wait: moves on): while the track plays, its head moves
 * on with the clock, up to the frames written.
 */
@Implements(AudioTrack.class)
public class ClockedAudioTrack extends ShadowAudioTrack {
    @RealObject private AudioTrack track;
    private long played;
    private long at = SystemClock.uptimeMillis();

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long now = SystemClock.uptimeMillis();
        if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) played += (now - at) * track.getSampleRate() / 1000;
        at = now;
        played = Math.min(played, super.getPlaybackHeadPosition());
        return (int) played;
    }
}
