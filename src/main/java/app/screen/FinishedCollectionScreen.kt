package app.screen

import androidx.fragment.app.FragmentFactory
import app.navigation3.FragmentCallback
import args.FragmentArgs
import presentation.editable.CollectionType
import presentation.editable.ReleaseCollectionFragment

/**
 * The minifier had merged library parts into this class (a record mapper, a job-spec module
 * choosing by [variant], a Firebase Sessions component factory); they are the libraries' own and
 * are left to them.
 */
class FinishedCollectionScreen(@JvmField val variant: Int) :
    FragmentCallback<ReleaseCollectionFragment> {
    /**
     * Opens the FINISHED collection with the flag false and transition info from FragmentArgs(15).
     */
    override fun invoke(it: FragmentFactory): ReleaseCollectionFragment =
        ReleaseCollectionFragment.newInstance(CollectionType.FINISHED, false, FragmentArgs(15))
}
