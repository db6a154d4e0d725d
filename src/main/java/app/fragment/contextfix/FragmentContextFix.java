/*
 * Looks up an optional Boolean flag in the application's Hilt graph through the FlagProvider entry
 * point and reports whether the fragment getContext fix is off.
 */
package app.fragment.contextfix;


import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.EntryPointAccessors;

import android.content.Context;

public final class FragmentContextFix {
    public static boolean isContextFixDisabled(Context context) {
        FlagProvider provider = EntryPointAccessors.fromApplication(context, FlagProvider.class);
        ImmutableSet flags = provider.provideFlags();
        // Two or more bindings throw IllegalStateException before any value is read.
        com.google.common.base.Preconditions.checkState(flags.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        // No bound flag: the fix counts as disabled
        if (flags.isEmpty()) {
            return true;
        }
        // The raw set's single element is cast and unboxed, so a non-Boolean element throws
        // ClassCastException.
        return (Boolean) ((com.google.common.collect.UnmodifiableIterator) flags.iterator()).next();
    }

    public interface FlagProvider {
        ImmutableSet provideFlags();
    }
}
