package androidx.media3.extractor.text.ttml;

import androidx.annotation.Nullable;

/**
 * Public door to media3-extractor's TtmlStyle, which the library keeps package-private: the
 * minified {@code u1.f_2} (TtmlStyle, used by app.dispatch.ValidationUtils.mergeByNames) reaches
 * the real class through it.
 */
public final class TtmlStyleChain {
    private TtmlStyleChain() {}

    public static Object newStyle() {
        return new TtmlStyle();
    }

    public static Object chain(Object style, @Nullable Object ancestor) {
        return ((TtmlStyle) style).chain((TtmlStyle) ancestor);
    }
}
