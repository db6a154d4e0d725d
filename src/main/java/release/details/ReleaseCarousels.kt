package release.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.catalog.LibraryFilter
import app.browse.ReleaseSectionItem
import app.catalog.Release
import app.catalog.ReleaseActorBundle
import app.catalog.ReleaseDetailsActorBundle
import app.presentation.mapping.ViewDataMappers
import app.catalog.ReleaseSelectionCriteria
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.format.ImageLoader
import no.rensavo.R

/** A carousel of the release page: the other books of its series. */
data class ReleaseCarousel(val kind: Kind, val ownerId: String, val ownerName: String?, val releases: List<Release>) {
    enum class Kind { SERIES }
}

/**
 * The carousel of the page's release, as the signed-in user sees it: the other books of its
 * series (the first 15). The list is fetched from the server into the database once and then read
 * from there; an empty one is left out. (More by its authors: the contributor sections below.)
 */
internal fun ReleaseDetailsViewModel.releaseCarousels(): LiveData<List<ReleaseCarousel>> =
    releaseDetails.asFlow().map { it.releaseBundle }
        .distinctUntilChangedBy { it.seriesEntry?.seriesId }
        .flatMapLatest { bundle ->
            val series = bundle.seriesEntry?.seriesId
                ?.let { carousel(ReleaseCarousel.Kind.SERIES, it, null, LibraryFilter.SeriesFilter(it, 15)) } ?: flowOf(null)
            series.map { listOfNotNull(it) }
        }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

/**
 * The contributor sections of the page's release (the first commit's ReleaseDetailsActorAdapter):
 * its actors by role (ViewDataMappers.contributorsMapper), each with the actor's top releases
 * other than this one (as actor.data.persist.GroupActorsLambda leaves it out), fetched from the
 * server into the database once and then read from there.
 */
internal fun ReleaseDetailsViewModel.contributorSections(): LiveData<List<ReleaseSectionItem>> =
    releaseDetails.asFlow().map { it.releaseBundle.actors }
        .distinctUntilChanged()
        .flatMapLatest { actors ->
            if (actors.isEmpty()) return@flatMapLatest flowOf(emptyList())
            combine(actors.map { topReleases(it.actor.id) }) { releases ->
                val actorReleases = LinkedHashMap<ReleaseActorBundle, List<Any>>()
                actors.forEachIndexed { i, actor -> actorReleases[actor] = releases[i].filter { it.release.id != releaseId } }
                ViewDataMappers.contributorsMapper(listOf(ReleaseDetailsActorBundle(actorReleases))).first()
            }
        }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

private fun ReleaseDetailsViewModel.topReleases(actorId: String) = storedReleases(LibraryFilter.TopFilter(actorId))

private fun ReleaseDetailsViewModel.carousel(kind: ReleaseCarousel.Kind, ownerId: String, ownerName: String?, filter: LibraryFilter) =
    storedReleases(filter).map { bundles ->
        bundles.map { it.release }.filter { it.id != releaseId }.takeIf { it.isNotEmpty() }
            ?.let { ReleaseCarousel(kind, ownerId, ownerName, it) }
    }

/** The releases of [filter], fetched from the server into the database once and then read from there. */
private fun ReleaseDetailsViewModel.storedReleases(filter: LibraryFilter) = flow {
    val userId = currentUserId()
    releaseRepository.fetchReleases(filter, userId)
    emitAll(releaseRepository.observeReleases(flowOf(userId), ReleaseSelectionCriteria(releaseContext = filter)))
}

/**
 * The page's carousels, one row each: a title (opens the series or the author) over the covers
 * (each opens its release).
 */
class ReleaseCarouselAdapter(
    private val imageLoader: ImageLoader,
    private val onReleaseClick: (String) -> Unit,
    private val onTitleClick: (ReleaseCarousel) -> Unit,
) : RecyclerView.Adapter<ReleaseCarouselAdapter.SectionHolder>() {

    private var sections: List<ReleaseCarousel> = emptyList()

    fun submitList(list: List<ReleaseCarousel>) {
        sections = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionHolder =
        SectionHolder(LayoutInflater.from(parent.context).inflate(R.layout.release_carousel_section, parent, false))

    override fun onBindViewHolder(holder: SectionHolder, position: Int) = holder.bind(sections[position])

    inner class SectionHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.carousel_title)
        private val covers: RecyclerView = view.findViewById<RecyclerView>(R.id.carousel_covers).apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        }

        fun bind(section: ReleaseCarousel) {
            title.text = when (section.kind) {
                ReleaseCarousel.Kind.SERIES -> title.context.getString(R.string.details_carousel_series)
            }
            title.setOnClickListener { onTitleClick(section) }
            covers.adapter = ReleaseCoverAdapter(imageLoader, section.releases, onReleaseClick)
        }
    }
}

/** A row of covers, each with its title; a tap opens the release ([onReleaseClick] gets its id). */
class ReleaseCoverAdapter(
    private val imageLoader: ImageLoader,
    private val releases: List<Release>,
    private val onReleaseClick: (String) -> Unit,
) : RecyclerView.Adapter<ReleaseCoverAdapter.CoverHolder>() {
    override fun getItemCount(): Int = releases.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverHolder =
        CoverHolder(LayoutInflater.from(parent.context).inflate(R.layout.release_carousel_item, parent, false))

    override fun onBindViewHolder(holder: CoverHolder, position: Int) = holder.bind(releases[position])

    inner class CoverHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val cover: ImageView = view.findViewById(R.id.carousel_item_cover)
        private val name: TextView = view.findViewById(R.id.carousel_item_title)

        fun bind(item: Release) {
            imageLoader.loadImage(cover, item.cover.orEmpty())
            name.text = item.title
            itemView.setOnClickListener { onReleaseClick(item.id) }
        }
    }
}
