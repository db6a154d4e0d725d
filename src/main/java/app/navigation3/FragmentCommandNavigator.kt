package app.navigation3

import android.content.ActivityNotFoundException
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import command.BackCommand
import command.Command
import command.NavCommand
import command.NavigationCommand
import command.PopToCommand

/**
 * Translates [NavigationCommand]s into fragment transactions on [fragmentManager] ([FragmentManager]),
 * creating new instances of [Fragment] from a given [FragmentFactory] and starting activities for
 * [IntentProvider] screens.
 *
 * Fragments are created with the fragment manager's own factory, obtained from [FragmentManager.I].
 *
 * @param activity The container activity, used for [IntentProvider] commands.
 * @param fragmentManager The fragment manager used for performing fragment transactions.
 */
public open class FragmentCommandNavigator (
    public val activity: FragmentActivity,
    public val fragmentManager: FragmentManager,
) {
  public val containerViewId: Int = R.id.fragment_container
  /**
   * Read once at construction; every fragment created by commitFragment uses this factory.
   */
  private val fragmentFactory: FragmentFactory = fragmentManager.I()

  /**
   * Keeps track of the back stack entry names known to the navigator.
   */
  private val backStackNames: ArrayList<String> = ArrayList()

  /**
   * backStackNames has to mirror the fragment manager's back stack; every branch changes both
   * together, or later pops and replaces act on the wrong entries.
   */
  internal fun dispatchCommand(command: NavigationCommand) {
    when (command) {
      is Command -> navigateForward(command)
      is NavCommand -> navigateReplace(command)
      is PopToCommand -> {
        val drop = command.screen

        if (drop != null) {
          var popToHasBeenMade = false

          // Looks up the first back stack entry with the given tag.
          val index = backStackNames.indexOfFirst { it == drop.tag }
          if (index != -1) {
            /*
             Keeps track of public back stack names in the given range.
             Will be dropped after pop has been made.
            */
            val removedSlice = backStackNames.subList(index + 1, backStackNames.size)

            // Pops back to the found entry
            fragmentManager.x(
                fragmentManager.m(backStackNames[index].toString(), -1, 0),
                false,
            )

            // We remove tag names of affected fragments
            removedSlice.clear()
            popToHasBeenMade = true
          }

          // An unknown tag empties the whole stack instead of leaving it unchanged.
          if (!popToHasBeenMade) {
            // If there's nothing to pop to, we pop the whole stack as back navigation state is
            // lost.
            backStackNames.clear()
            fragmentManager.x(
                fragmentManager.m(null, -1, 1),
                false,
            )
          }
        } else {
          // A null screen empties the whole stack as well.
          backStackNames.clear()
          fragmentManager.x(
              fragmentManager.m(null, -1, 1),
              false,
          )
        }
      }
      is BackCommand -> {
        // With no recorded entries there is nothing to pop, so back navigation finishes the
        // activity instead.
        if (backStackNames.isNotEmpty()) {
          // Pops the top back stack entry
          fragmentManager.x(fragmentManager.m(null, -1, 0), false)

          backStackNames.removeAt(backStackNames.lastIndex)
        } else {
          activity.finish()
        }
      }
    }
  }

  public fun applyCommands(commands: Array<out NavigationCommand>) {
    fragmentManager.C()
    // Names are rebuilt from the fragment manager on every call, not carried over from earlier
    // calls.
    backStackNames.clear()

    // The count includes h when it is non-null, and h is read as the last entry at index d.size.
    // For example, two entries in d plus a non-null h give three names, the third taken from h.
    val backStackEntryCount =
        fragmentManager.d.size + if (fragmentManager.h != null) 1 else 0

    if (backStackEntryCount > 0) {
      for (index in 0 until backStackEntryCount) {
        val backStackEntry =
            if (index == fragmentManager.d.size) {
              fragmentManager.h ?: throw IndexOutOfBoundsException()
            } else {
              fragmentManager.d[index]
            }

        backStackNames.add(
            backStackEntry.name,
        )
      }
    }

    for (command in commands) {
      try {
        dispatchCommand(command)
      } catch (exception: RuntimeException) {
        throw exception
      }
    }
  }

  internal fun commitFragment(fragmentFactory: FragmentFactory, addToBackStack: Boolean) {
    val fragment = fragmentFactory.createFragment(this.fragmentFactory)

    val fragmentTransaction = FragmentTransaction(fragmentManager)

    fragmentTransaction.p = true

    // previousFragment is whatever D returns for the container and may be null.
    prepareTransaction(
        fragmentFactory,
        fragmentTransaction,
        fragmentManager.D(containerViewId),
        fragment,
    )

    val fragmentName = fragmentFactory.tag()
    // This check runs after prepareTransaction, so the hook has already seen the transaction when
    // it throws.
    if (containerViewId == 0) {
      throw IllegalArgumentException("Must use non-zero containerViewId")
    }
    // Puts the fragment into the container under its tag
    fragmentTransaction.e(containerViewId, fragment, fragmentName, 2)

    // The name is recorded only after the state check passes, so a throw leaves backStackNames
    // unchanged.
    if (addToBackStack) {
      // Adds the transaction to the back stack under the fragment's tag
      val backStackName = fragmentFactory.tag()
      if (!fragmentTransaction.h) {
        throw IllegalStateException(
            "This FragmentTransaction is not allowed to be added to the back stack.")
      }
      fragmentTransaction.g = true
      fragmentTransaction.i = backStackName
      backStackNames.add(
          fragmentFactory.tag(),
      )
    }

    fragmentTransaction.d(false)
  }

  /**
   * Called right before a new fragment transaction is committed
   *
   * This callback can be used to add animations, extra data (bundles)...
   * @param fragmentFactory the [FragmentFactory] whose
   * [createFragment][FragmentFactory.createFragment] method is used to create the next
   * [Fragment], a.k.a the new active fragment, just added to the fragment manager
   * @param transaction the currently active fragment transaction
   * @param previousFragment the currently active fragment
   * @param nextFragment the new fragment, just added to the fragment manager
   */
  public open fun prepareTransaction(
      fragmentFactory: FragmentFactory,
      transaction: FragmentTransaction,
      previousFragment: Fragment?,
      nextFragment: Fragment,
  ): Unit = Unit

  internal open fun navigateForward(command: Command) {
    val content = command.screen
    when (content) {
      is IntentProvider -> {
        val intent = content.createIntent(activity)
        try {
          // A missing target activity is swallowed, so the command then does nothing.
          activity.startActivity(intent, null)
        } catch (exception: ActivityNotFoundException) {
          // Ignored
        }
      }
      is FragmentFactory -> {
        commitFragment(fragmentFactory = content, addToBackStack = true)
      }
    }
  }

  internal open fun navigateReplace(replaceTopCommand: NavCommand) {
    val content = replaceTopCommand.screen
    when (content) {
      is IntentProvider -> {
        val intent = content.createIntent(activity)
        try {
          activity.startActivity(intent, null)
        } catch (exception: ActivityNotFoundException) {
          // Ignored
        }
        // finish() runs even when startActivity failed, so an unresolvable intent still closes
        // this activity.
        activity.finish()
      }
      is FragmentFactory -> {
        // On an empty recorded stack the new root is not added to the back stack, so a later
        // BackCommand finishes the activity.
        if (backStackNames.isNotEmpty()) {
          // PopBackStack to remove top of the stack, and then commit a new entry
          fragmentManager.x(fragmentManager.m(null, -1, 0), false)
          backStackNames.removeAt(backStackNames.lastIndex)
          commitFragment(fragmentFactory = content, addToBackStack = true)
        } else {
          // Commit a new entry directly without adding to the back stack.
          commitFragment(fragmentFactory = content, addToBackStack = false)
        }
      }
    }
  }
}
