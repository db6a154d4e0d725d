package app.fragment.contextfix;

import E6.i_2;

import F6.M_2;

import W9.b_2;

import android.content.Context;

public final class FragmentContextFix {
    public static boolean isContextFixDisabled(Context context) {
        FlagProvider provider = b_2.a(context, FlagProvider.class);
        M_2 flags = provider.provideFlags();
        // At most one binding may supply this flag; a second binding fails here.
        i_2.f(flags.h <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        // No bound flag: the fix counts as disabled
        if (flags.isEmpty()) {
            return true;
        }
        // Only the first value is read; the check above rules out a second one.
        return (Boolean) ((F6.a_2) flags.k_4()).next();
    }

    public interface FlagProvider {
        M_2 provideFlags();
    }
}
