/*
 * Declares the data-access contract for releases, series, episodes, downloads, images and related
 * links; implementations live elsewhere. Members come in two shapes. The four observe methods
 * return a kotlinx Flow that callers collect for ongoing updates. Every other member returns
 * Object, and most of them end with a continuation type, which is the shape Kotlin suspend
 * functions take when called from Java. A result may therefore arrive through that trailing
 * argument rather than through the return value.
 */
package app.data.dao;

import app.catalog.DownloadFailureReason;
import app.catalog.DownloadStatus2;
import app.download.ControllerRemoveAllDownloadsContinuation;
import app.download.DeleteReleaseLinksContinuation;
import app.download.FailedDownloadHandler;
import app.download.GetActiveDownloadFilesRepositoryContinuation;
import app.download.GetDownloadTrackUrlsContinuation;
import app.download.GetDownloadedTrackNumberContinuation;
import app.download.InitQueueHandlerContinuation;
import app.download.ReleaseDownloadCoroutine;
import app.download.RemoveUserDownloadsContinuation;
import app.download.RepositoryDownloadedTrackNumberPerReleaseContinuation;
import app.download.RepositoryLinkDownloadedReleaseContinuation;
import app.download.RepositoryNextQueuedDownloadItemContinuation;
import app.download.RepositoryOtherUserDownloadedTrackNumberContinuation;
import app.download.RepositoryReleaseDownloadActiveContinuation;
import app.download.SaveNorleRelContinuation;
import app.reader2.SubtitleEntry;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;

public interface ContentDao {
	Object loadProfile(String str, RemoveUserDownloadsContinuation continuation);

	/**
	 * The List is raw, so its element type is not checked at compile time.
	 */
	Flow observeReleases(String str, List list);

	/**
	 * Takes an array of statuses, so one call can carry several, whereas observeEpisodes takes a
	 * single status.
	 */
	Flow observeSeries(String str, DownloadStatus2[] downloadStatus2Arr);

	Flow observeEpisodes(String episodeId, DownloadStatus2 status);

	/**
	 * Both parameters are Strings, so the compiler cannot catch swapped arguments.
	 */
	Flow observeByIds(String id, String otherId);

	Object saveRelease(String releaseId, String title, DownloadStatus2 status, RepositoryOtherUserDownloadedTrackNumberContinuation endMarker);

	/**
	 * The parameter named trackUrl is typed DownloadFailureReason, and source is a
	 * FailedDownloadHandler. Pass values by their types, not by their names.
	 */
	Object saveTrackLink(String trackId, String releaseId, String title, DownloadFailureReason trackUrl, FailedDownloadHandler source);

	Object saveMediaLink(String type, String title, String streamUri, FailedDownloadHandler status);

	Object saveDownload(String releaseId, DownloadStatus2 downloadState, RepositoryDownloadedTrackNumberPerReleaseContinuation description);

	Object saveSubtitle(String type, String contentUrl, String releaseId, DownloadStatus2 status, SubtitleEntry retryCount);

	Object saveEpisode(String releaseId, DownloadStatus2 status, GetActiveDownloadFilesRepositoryContinuation endTime);

	Object saveWishlistItem(String type, DownloadStatus2 streamUrl, InitQueueHandlerContinuation content);

	Object saveSeason(String id, String title, GetDownloadTrackUrlsContinuation address);

	Object saveEntityImageByRef(String seasonId, String status, RepositoryLinkDownloadedReleaseContinuation retryCount);

	Object saveArtwork(String releaseId, String number, String trackId, DownloadStatus2 duration, kotlin.coroutines.jvm.internal.SuspendLambda premiereAt);

	Object saveEntityImage(String accessToken, DownloadStatus2 status, RepositoryLinkDownloadedReleaseContinuation content);

	Object saveLabels(DownloadStatus2[] videoUrl, String avatarUrl, RepositoryNextQueuedDownloadItemContinuation cancellationTime);

	Object saveCredit(String stream, String episodeId, DownloadStatus2 idx, ReleaseDownloadCoroutine id);

	/**
	 * This has seven parameters, with three leading Strings of the same type, so check argument
	 * order by hand at each call site.
	 */
	Object saveStreamSource(String url, String uri, String streamContext, DownloadStatus2 releaseDate, DownloadFailureReason descriptionEndIndex, int title, FailedDownloadHandler variantTracks);

	Object savePlaylistItem(String size, String trackId, DownloadStatus2 imageUrl, RepositoryReleaseDownloadActiveContinuation startTime);

	/**
	 * title2 is a raw List, so its element type goes unchecked.
	 */
	Object saveCatalogItems(String id, String title, List title2, DownloadStatus2 grandPrixId, GetDownloadedTrackNumberContinuation pattern);

	/**
	 * Ends with a plain ContinuationImpl instead of a dedicated continuation class, so any suspend
	 * frame of that base type is accepted.
	 */
	Object saveSeriesReleases(String releaseId, DownloadStatus2[] source, DownloadStatus2 config, ContinuationImpl continuation);

	Object saveNorleRel(String groupId, String titel, String contentUrl, DownloadStatus2 uiMode, SaveNorleRelContinuation bool);

	Object deleteReleaseLinks(String id, String status, String token, DeleteReleaseLinksContinuation source);

	/**
	 * Requires a concrete ArrayList, not just any List, so a caller holding another List type must
	 * copy it into an ArrayList first.
	 */
	Object insertEntityImages(ArrayList arrayList, ContinuationImpl continuation);

	Object deleteEntityImages(String entityId, String entityType, ContinuationImpl continuation);

	/**
	 * Takes nothing but its continuation, so all the data it works on comes from the
	 * implementation itself.
	 */
	Object saveSeriesBatch(ControllerRemoveAllDownloadsContinuation lastAccessDate);
}
