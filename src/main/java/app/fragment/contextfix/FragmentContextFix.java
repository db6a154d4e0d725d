package app.fragment.contextfix;


import com.google.common.collect.ImmutableSet;

import W9.b_2;

import android.content.Context;

public final class FragmentContextFix {
    public static boolean isContextFixDisabled(Context context) {
        FlagProvider provider = b_2.a(context, FlagProvider.class);
        ImmutableSet flags = provider.provideFlags();
        // At most one binding may supply this flag; a second binding fails here.
        com.google.common.base.Preconditions.checkState(flags.h <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        // No bound flag: the fix counts as disabled
        if (flags.isEmpty()) {
            return true;
        }
        // Only the first value is read; the check above rules out a second one.
        return (Boolean) ((com.google.common.collect.UnmodifiableIterator) flags.k_4()).next();
    }

    public interface FlagProvider {
        ImmutableSet provideFlags();
    }
}
