package app.screen

import androidx.fragment.app.FragmentFactory
import app.navigation3.FragmentCallback
import args.FragmentArgs
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import components.DependencyContainer
import components.FirebaseModule
import defaultjobs.DefaultJobSpec
import functional.Mapper
import jobs.JobSpec
import jobs.JobSpecModule
import presentation.editable.CollectionType
import presentation.editable.ReleaseCollectionFragment
import records.Record
import variantjobs.VariantJobSpec

class FinishedCollectionScreen(@JvmField val variant: Int) :
    FragmentCallback<ReleaseCollectionFragment>,
    Mapper,
    JobSpecModule,
    FirebaseModule {
    /**
     * Opens the FINISHED collection with the flag false and transition info from FragmentArgs(15).
     */
    override fun invoke(it: FragmentFactory): ReleaseCollectionFragment =
        ReleaseCollectionFragment.newInstance(CollectionType.FINISHED, false, FragmentArgs(15))

    /**
     * Expects a Record. A null or any other type throws instead of returning null.
     */
    override fun apply(o: Any?): Any? = (o as Record).value

    /**
     * Only variant 2 selects VariantJobSpec. Every other value, including 0 and negatives, gets
     * DefaultJobSpec.
     */
    override fun createJobSpecs(): Array<out JobSpec> = when (variant) {
        2 -> arrayOf<JobSpec>(VariantJobSpec())
        else -> arrayOf<JobSpec>(DefaultJobSpec())
    }

    override fun create(container: DependencyContainer): Any? = FirebaseSessionsRegistrar.d(container)
}
