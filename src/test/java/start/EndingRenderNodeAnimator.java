package start;

import android.graphics.animation.RenderNodeAnimator;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNativeRenderNodeAnimator;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start's RenderNodeAnimator (a circular reveal, for one). Android runs it on the render thread, which
 * Robolectric's native graphics lack, so it would never end and its end listeners never hear. This runs it on the
 * main looper's clock instead (which wait: moves on): it ends once its delay and duration have passed, or at once
 * when the app ends it.
 */
@Implements(value = RenderNodeAnimator.class, minSdk = 30, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class EndingRenderNodeAnimator extends ShadowNativeRenderNodeAnimator {
    private static final Map<Long, RenderNodeAnimator> running = new HashMap<>();

    private static void finish(long ptr, RenderNodeAnimator animator) {
        if (running.remove(ptr) != animator) return;
        ReflectionHelpers.callStaticMethod(RenderNodeAnimator.class, "callOnFinished",
                ReflectionHelpers.ClassParameter.from(RenderNodeAnimator.class, animator));
    }

    @Implementation
    protected static void nSetListener(long ptr, RenderNodeAnimator animator) {
        running.put(ptr, animator);
    }

    @Implementation
    protected static void nStart(long ptr) {
        RenderNodeAnimator animator = running.get(ptr);
        if (animator != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> finish(ptr, animator), animator.getStartDelay() + animator.getDuration());
        }
    }

    @Implementation
    protected static void nEnd(long ptr) {
        RenderNodeAnimator animator = running.get(ptr);
        if (animator != null) finish(ptr, animator);
    }
}
