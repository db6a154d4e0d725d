/*
 * Implements the abstract BeatDatabase on Room and SQLite. It hands out 33 DAO objects and builds
 * the open helper that creates, drops, checks and upgrades a 50-table schema at version 37. It can
 * also wipe all stored rows on request. Each DAO getter builds its object once, under a lock on
 * this database, and keeps it in a volatile field so later calls skip the lock. The table list
 * appears in four places that must agree: createAllTables(), dropAllTables(), onValidateSchema()
 * and the InvalidationTracker names, all in the same order. clearAllTables() reaches the helper
 * from createOpenHelper() through getOpenHelper().
 */
package no.rensavo.data.common.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.TableInfo;
import android.database.Cursor;

import android.content.Context;

import app.data.dao.ActorDaoImpl;
import app.data.dao.AggregatedRatingDao;
import app.data.dao.AggregatedRatingDao2;
import app.data.dao.BannerDao;
import app.data.dao.BannerDaoImpl;
import app.data.dao.NorleRelDaoImpl;
import app.data.dao.BannerOverlayDaoImpl;
import app.data.dao.BatchStore;
import app.data.dao.BookmarkDaoImpl;
import app.data.dao.ChapterDao;
import app.data.dao.CollectionStore;
import app.data.dao.ContactRepository;
import app.data.dao.ContentDao;
import app.data.dao.ContentRepository;
import app.data.dao.ContentStore;
import app.data.dao.DownloadDaoImpl;
import app.data.dao.FeatureDao;
import app.data.dao.GroupStore;
import app.data.dao.ImageDao;
import app.data.dao.ImageDaoImpl;
import app.data.dao.ItemStore;
import app.data.dao.ListRepository;
import app.data.dao.LocalStore;
import app.data.dao.MediaProgressDaoImpl;
import app.data.dao.MessageRepository;
import app.data.dao.MimeTypeDaoImpl;
import app.data.dao.OverlayDaoImpl;
import app.data.dao.PlaybackSpeedDaoImpl;
import app.data.dao.PostponedActionDao;
import app.data.dao.PostponedActionDaoImpl;
import app.data.dao.PriceDao;
import app.data.dao.PriceDaoImpl;
import app.data.dao.ProgressDao;
import app.data.dao.RatingDaoImpl;
import app.data.dao.ReaderThemeDaoImpl;
import app.data.dao.ReleaseAlternateDao_Impl;
import app.data.dao.ReleaseDao;
import app.data.dao.ReleaseDao2;
import app.data.dao.ReleaseDaoImpl;
import app.data.dao.ReleaseFeatureDaoImpl;
import app.data.dao.ReleaseGroupDao;
import app.data.dao.ReleaseGroupDaoImpl;
import app.data.dao.ReleaseGenreDaoImpl;
import app.data.dao.ReleaseSyncDao;
import app.data.dao.ReleaseSyncSource;
import app.data.dao.ReleaseWriteDao;
import app.data.dao.RemoteDocumentSource;
import app.data.dao.SearchQueryDao;
import app.data.dao.StreamContextDao;
import app.data.dao.StreamContextDaoImpl;
import app.data.dao.SyncRepository;
import app.data.dao.SyncRepository2;
import app.data.dao.TaskRepository;
import app.data.dao.TrackDaoImpl;
import app.data.dao.UserActionDaoImpl;
import app.data.dao.UserBaseChangeDao;
import app.data.dao.UserBaseChangeDaoImpl;
import app.data.dao.UserProfileDao_Impl;
import app.data.dao.UserRepository;
import app.data.dao.UserTrackingDao;
import app.data.dao.UserTrackingDaoImpl;

import app.data.db.ActorTopAndWishlistMigration;
import app.data.db.AddMediaProgressPositionType;
import app.data.db.AddUserProfileAvatarId;
import app.data.db.AddUserProfileEmailAndMsisdn;
import app.data.db.CreateChapterTable;
import app.data.db.CreateLayoutSectionTables;
import app.data.db.CreateMimeTypeTable;
import app.data.db.CreatePlaybackSpeedTable;
import app.data.db.CreateQuotaTable;
import app.data.db.CreateReaderThemeTable;
import app.data.db.CreateReleaseAlternateTable;
import app.data.db.CreateReleaseFeatureTables;
import app.data.db.CreateUserReleaseGroupTable;
import app.data.db.CreateUserTrackingIdTable;
import app.data.db.DropQuotaTable;
import app.data.db.RecentReleaseMigration;
import app.data.db.RenameItemProgressToMediaProgress;
import app.data.db.UserBookmarkMigration;

import app.dispatch.ReleaseExternalIdRepository;
import app.entity.EntityStore;
import app.entity.UserProfileDaoImpl;
import app.progress5.SeriesDaoImpl;
import schema.AutoMigration17To18;
import schema.AutoMigration20To21;
import schema.AutoMigration21To22;
import schema.AutoMigration22To23;
import schema.AutoMigration24To25;
import schema.AutoMigration25To26;
import schema.Migration18To19;
import schema.Migration23To24;
import sql.SqlUtil;
import reader.usecase.SearchQueryDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BeatDatabase_Impl extends BeatDatabase {
  /**
   * Cache for getActorDao(). It stays null until that getter first runs. Being volatile lets the
   * unlocked null check in each getter see a fully built object made by another thread, never a
   * half-built one.
   */
  public volatile PostponedActionDaoImpl actorDao;

  /**
   * Cache for getTrackDao(), which hands it out typed as ReleaseDao.
   */
  public volatile ReleaseGenreDaoImpl trackDao;

  /**
   * Cache for getBannerDao(), which exposes it as ReleaseWriteDao.
   */
  public volatile PriceDaoImpl bannerDao;

  /**
   * Cache for getSeriesDao(), which exposes it as UserRepository.
   */
  public volatile OverlayDaoImpl seriesDao;

  /**
   * Cache for getReleaseDao(), which exposes it as ReleaseSyncDao.
   */
  public volatile ReleaseExternalIdRepository releaseDao;

  /**
   * Cache for getMediaProgressDao(), which exposes it as ProgressDao.
   */
  public volatile ReaderThemeDaoImpl mediaProgressDao;

  /**
   * Cache for getStreamContextDao(), which exposes it as ReleaseGroupDao.
   */
  public volatile MimeTypeDaoImpl streamContextDao;

  /**
   * Cache for getUserFeatureDao(), which exposes it as BatchStore.
   */
  public volatile ReleaseAlternateDao_Impl userFeatureDao;

  /**
   * Cache for getWishlistReleaseDao(), which exposes it as StreamContextDao.
   */
  public volatile StreamContextDaoImpl wishlistReleaseDao;

  /**
   * Cache for getLayoutSectionDao(), which exposes it as MessageRepository.
   */
  public volatile RatingDaoImpl layoutSectionDao;

  /**
   * Cache for getUserActionDao(), which exposes it as UserBaseChangeDao.
   */
  public volatile UserBaseChangeDaoImpl userActionDao;

  /**
   * Cache for getNorleRelDao(), which exposes it as ListRepository.
   */
  public volatile BannerDaoImpl norleRelDao;

  /**
   * Cache for getReaderThemeDao(), which exposes it as ReleaseDao2.
   */
  public volatile ReleaseDaoImpl readerThemeDao;

  /**
   * Cache for getFavoriteReleaseDao(), which exposes it as ContentStore.
   */
  public volatile BookmarkDaoImpl favoriteReleaseDao;

  /**
   * Cache for getUserTrackingDao(), which exposes it as CollectionStore.
   */
  public volatile FeatureDao userTrackingDao;

  /**
   * Cache for getDownloadDao(), which exposes it as RemoteDocumentSource.
   */
  public volatile MediaProgressDaoImpl downloadDao;

  /**
   * Cache for getReleaseActorDao(), which exposes it as ContentRepository.
   */
  public volatile ReleaseFeatureDaoImpl releaseActorDao;

  /**
   * Cache for getPlaybackSpeedDao(), which exposes it as UserTrackingDao.
   */
  public volatile UserTrackingDaoImpl playbackSpeedDao;

  /**
   * Cache for getPostponedActionDao(), which exposes it as SyncRepository2.
   */
  public volatile ReleaseGroupDaoImpl postponedActionDao;

  /**
   * Cache for getReleaseGenreDao(), which exposes it as TaskRepository.
   */
  public volatile TrackDaoImpl releaseGenreDao;

  /**
   * Cache for getAggregatedRatingDao(), which exposes it as LocalStore.
   */
  public volatile ActorDaoImpl aggregatedRatingDao;

  /**
   * Cache for getRatingDao(), which exposes it as ItemStore.
   */
  public volatile ImageDaoImpl ratingDao;

  /**
   * Cache for getPriceDao(), which exposes it as PriceDao.
   */
  public volatile SeriesDaoImpl priceDao;

  /**
   * Cache for getPurchasedReleaseDao(), which exposes it as ContactRepository.
   */
  public volatile BannerOverlayDaoImpl purchasedReleaseDao;

  /**
   * Cache for getReleaseTechnicalProtectionDao(), which exposes it as ImageDao. No getter in this
   * class is named after chapterDao, so search by the field, not by a getter name, when tracing
   * it.
   */
  public volatile ChapterDao chapterDao;

  /**
   * Cache for getReleaseFeatureDao(), which exposes it as SyncRepository.
   */
  public volatile PlaybackSpeedDaoImpl releaseFeatureDao;

  /**
   * Cache for getRecentReleaseDao(), which exposes it as AggregatedRatingDao2.
   */
  public volatile AggregatedRatingDao recentReleaseDao;

  /**
   * Cache for getSearchQueryDao(), which exposes it as SearchQueryDao.
   */
  public volatile SearchQueryDaoImpl searchQueryDao;

  /**
   * Cache for getUserBookmarkDao(), which exposes it as ReleaseSyncSource.
   */
  public volatile UserActionDaoImpl userBookmarkDao;

  /**
   * Cache for getBorrowedReleaseDao(), which exposes it as ContentDao.
   */
  public volatile DownloadDaoImpl borrowedReleaseDao;

  /**
   * Cache for getUserProfileDao(), which exposes it as EntityStore.
   */
  public volatile UserProfileDaoImpl userProfileDao;

  /**
   * Cache for getSeriesReleaseDao(), which exposes it as BannerDao.
   */
  public volatile NorleRelDaoImpl seriesReleaseDao;

  /**
   * Cache for getUserBaseChangeIdDao(), which exposes it as GroupStore.
   */
  public volatile UserProfileDao_Impl userBaseChangeIdDao;

  /**
   * Returns one shared ReleaseGenreDaoImpl by double-checked locking. Once trackDao is set, the
   * unlocked read returns it without locking. Before that, the lock on this database admits one
   * thread at a time, and the second null check stops a thread that waited from building a second
   * object. Example: two threads call this on a fresh database and both see null. One builds the
   * object inside the lock; the other enters afterwards, finds it set and returns the same
   * instance.
   */
  @Override
  public ReleaseDao getTrackDao() {
    if (trackDao != null) {
      return trackDao;
    } else {
      // Every getter in this class locks the same object, this database. Building one DAO
      // therefore briefly holds up the slow path of every other getter, though never the unlocked
      // fast path.
      synchronized(this) {
        // Checked again under the lock because another thread may have filled the field between
        // the unlocked read and getting the lock. Without this check two instances could be built
        // and the first one lost.
        if(trackDao == null) {
          trackDao = new ReleaseGenreDaoImpl(this);
        }
        return trackDao;
      }
    }
  }

  /**
   * Same lazy pattern as getTrackDao(). The ImageDaoImpl it builds is kept in ratingDao and handed
   * out as ItemStore, so all callers of one database object share a single instance.
   */
  @Override
  public ItemStore getRatingDao() {
    if (ratingDao != null) {
      return ratingDao;
    } else {
      synchronized(this) {
        if(ratingDao == null) {
          ratingDao = new ImageDaoImpl(this);
        }
        return ratingDao;
      }
    }
  }

  /**
   * Builds at most one OverlayDaoImpl, stores it in seriesDao and returns it typed as
   * UserRepository. The type appears as a key in getRequiredTypeConverters().
   */
  @Override
  public UserRepository getSeriesDao() {
    if (seriesDao != null) {
      return seriesDao;
    } else {
      synchronized(this) {
        if(seriesDao == null) {
          seriesDao = new OverlayDaoImpl(this);
        }
        return seriesDao;
      }
    }
  }

  /**
   * Caches a MediaProgressDaoImpl in downloadDao and returns it as RemoteDocumentSource. The field
   * is written only inside the synchronized block, and no code in this class sets it back to null.
   */
  @Override
  public RemoteDocumentSource getDownloadDao() {
    if (downloadDao != null) {
      return downloadDao;
    } else {
      synchronized(this) {
        if(downloadDao == null) {
          downloadDao = new MediaProgressDaoImpl(this);
        }
        return downloadDao;
      }
    }
  }

  /**
   * Lazily creates a MimeTypeDaoImpl in streamContextDao and returns it typed as ReleaseGroupDao.
   * Despite its name, the field is unrelated to getStreamContextDao's return type.
   */
  @Override
  public ReleaseGroupDao getStreamContextDao() {
    if (streamContextDao != null) {
      return streamContextDao;
    } else {
      synchronized(this) {
        if(streamContextDao == null) {
          streamContextDao = new MimeTypeDaoImpl(this);
        }
        return streamContextDao;
      }
    }
  }

  /**
   * Lazily creates a PlaybackSpeedDaoImpl in releaseFeatureDao and exposes it as SyncRepository.
   * The instance lasts as long as this database object, including after clearAllTables().
   */
  @Override
  public SyncRepository getReleaseFeatureDao() {
    if (releaseFeatureDao != null) {
      return releaseFeatureDao;
    } else {
      synchronized(this) {
        if(releaseFeatureDao == null) {
          releaseFeatureDao = new PlaybackSpeedDaoImpl(this);
        }
        return releaseFeatureDao;
      }
    }
  }

  /**
   * Builds the PostponedActionDaoImpl once, keeps it in actorDao and returns it as
   * PostponedActionDao. Later calls return the cached object without taking the lock.
   */
  @Override
  public PostponedActionDao getActorDao() {
    if (actorDao != null) {
      return actorDao;
    } else {
      synchronized(this) {
        if(actorDao == null) {
          actorDao = new PostponedActionDaoImpl(this);
        }
        return actorDao;
      }
    }
  }

  /**
   * Lazily creates a PriceDaoImpl in bannerDao and hands it out as ReleaseWriteDao. Concurrent
   * first calls still yield one instance because of the second null check.
   */
  @Override
  public ReleaseWriteDao getBannerDao() {
    if (bannerDao != null) {
      return bannerDao;
    } else {
      synchronized(this) {
        if(bannerDao == null) {
          bannerDao = new PriceDaoImpl(this);
        }
        return bannerDao;
      }
    }
  }

  /**
   * Lazily creates a RatingDaoImpl in layoutSectionDao and exposes it as MessageRepository. The
   * object is built with this database as its only constructor argument.
   */
  @Override
  public MessageRepository getLayoutSectionDao() {
    if (layoutSectionDao != null) {
      return layoutSectionDao;
    } else {
      synchronized(this) {
        if(layoutSectionDao == null) {
          layoutSectionDao = new RatingDaoImpl(this);
        }
        return layoutSectionDao;
      }
    }
  }

  /**
   * Lazily creates a ReaderThemeDaoImpl in mediaProgressDao and returns it as ProgressDao. The
   * first call pays for the lock; every later call reads the volatile field only.
   */
  @Override
  public ProgressDao getMediaProgressDao() {
    if (mediaProgressDao != null) {
      return mediaProgressDao;
    } else {
      synchronized(this) {
        if(mediaProgressDao == null) {
          mediaProgressDao = new ReaderThemeDaoImpl(this);
        }
        return mediaProgressDao;
      }
    }
  }

  /**
   * Lazily creates a ReleaseAlternateDao_Impl in userFeatureDao and exposes it as BatchStore. It
   * shares the database-wide lock with the other getters.
   */
  @Override
  public BatchStore getUserFeatureDao() {
    if (userFeatureDao != null) {
      return userFeatureDao;
    } else {
      synchronized(this) {
        if(userFeatureDao == null) {
          userFeatureDao = new ReleaseAlternateDao_Impl(this);
        }
        return userFeatureDao;
      }
    }
  }

  /**
   * Lazily creates a ReleaseDaoImpl in readerThemeDao and returns it as ReleaseDao2. The field is
   * assigned in no other method.
   */
  @Override
  public ReleaseDao2 getReaderThemeDao() {
    if (readerThemeDao != null) {
      return readerThemeDao;
    } else {
      synchronized(this) {
        if(readerThemeDao == null) {
          readerThemeDao = new ReleaseDaoImpl(this);
        }
        return readerThemeDao;
      }
    }
  }

  /**
   * Lazily creates a ReleaseExternalIdRepository in releaseDao and returns it as ReleaseSyncDao.
   * Repeated calls return the identical object.
   */
  @Override
  public ReleaseSyncDao getReleaseDao() {
    if (releaseDao != null) {
      return releaseDao;
    } else {
      synchronized(this) {
        if(releaseDao == null) {
          releaseDao = new ReleaseExternalIdRepository(this);
        }
        return releaseDao;
      }
    }
  }

  /**
   * Lazily creates a ReleaseFeatureDaoImpl in releaseActorDao and exposes it as ContentRepository.
   * A null field means only that no caller has asked for it yet.
   */
  @Override
  public ContentRepository getReleaseActorDao() {
    if (releaseActorDao != null) {
      return releaseActorDao;
    } else {
      synchronized(this) {
        if(releaseActorDao == null) {
          releaseActorDao = new ReleaseFeatureDaoImpl(this);
        }
        return releaseActorDao;
      }
    }
  }

  /**
   * Lazily creates a ReleaseGroupDaoImpl in postponedActionDao and hands it out as
   * SyncRepository2. SyncRepository2 is one of the keys in getRequiredTypeConverters().
   */
  @Override
  public SyncRepository2 getPostponedActionDao() {
    if (postponedActionDao != null) {
      return postponedActionDao;
    } else {
      synchronized(this) {
        if(postponedActionDao == null) {
          postponedActionDao = new ReleaseGroupDaoImpl(this);
        }
        return postponedActionDao;
      }
    }
  }

  /**
   * Lazily creates a UserProfileDaoImpl in userProfileDao and returns it as EntityStore. The
   * instance is created on the calling thread while the lock is held.
   */
  @Override
  public EntityStore getUserProfileDao() {
    if (userProfileDao != null) {
      return userProfileDao;
    } else {
      synchronized(this) {
        if(userProfileDao == null) {
          userProfileDao = new UserProfileDaoImpl(this);
        }
        return userProfileDao;
      }
    }
  }

  /**
   * Lazily creates a SearchQueryDaoImpl in searchQueryDao and returns it as SearchQueryDao. This
   * is one of the few getters whose field name matches its getter name.
   */
  @Override
  public SearchQueryDao getSearchQueryDao() {
    if (searchQueryDao != null) {
      return searchQueryDao;
    } else {
      synchronized(this) {
        if(searchQueryDao == null) {
          searchQueryDao = new SearchQueryDaoImpl(this);
        }
        return searchQueryDao;
      }
    }
  }

  /**
   * Lazily creates a SeriesDaoImpl in priceDao and returns it as PriceDao. Once built, it is never
   * replaced for the life of this database object.
   */
  @Override
  public PriceDao getPriceDao() {
    if (priceDao != null) {
      return priceDao;
    } else {
      synchronized(this) {
        if(priceDao == null) {
          priceDao = new SeriesDaoImpl(this);
        }
        return priceDao;
      }
    }
  }

  /**
   * Lazily creates a StreamContextDaoImpl in wishlistReleaseDao and exposes it as
   * StreamContextDao. The getter's name follows the field, not the implementation type.
   */
  @Override
  public StreamContextDao getWishlistReleaseDao() {
    if (wishlistReleaseDao != null) {
      return wishlistReleaseDao;
    } else {
      synchronized(this) {
        if(wishlistReleaseDao == null) {
          wishlistReleaseDao = new StreamContextDaoImpl(this);
        }
        return wishlistReleaseDao;
      }
    }
  }

  /**
   * Lazily creates a TrackDaoImpl in releaseGenreDao and returns it as TaskRepository. Only one
   * thread at a time can reach the construction step.
   */
  @Override
  public TaskRepository getReleaseGenreDao() {
    if (releaseGenreDao != null) {
      return releaseGenreDao;
    } else {
      synchronized(this) {
        if(releaseGenreDao == null) {
          releaseGenreDao = new TrackDaoImpl(this);
        }
        return releaseGenreDao;
      }
    }
  }

  /**
   * Lazily creates a UserActionDaoImpl in userBookmarkDao and exposes it as ReleaseSyncSource.
   * Later calls skip the lock once the field is set.
   */
  @Override
  public ReleaseSyncSource getUserBookmarkDao() {
    if (userBookmarkDao != null) {
      return userBookmarkDao;
    } else {
      synchronized(this) {
        if(userBookmarkDao == null) {
          userBookmarkDao = new UserActionDaoImpl(this);
        }
        return userBookmarkDao;
      }
    }
  }

  /**
   * Lazily creates a UserBaseChangeDaoImpl in userActionDao and returns it as UserBaseChangeDao.
   * The field is written only under the lock on this database.
   */
  @Override
  public UserBaseChangeDao getUserActionDao() {
    if (userActionDao != null) {
      return userActionDao;
    } else {
      synchronized(this) {
        if(userActionDao == null) {
          userActionDao = new UserBaseChangeDaoImpl(this);
        }
        return userActionDao;
      }
    }
  }

  /**
   * Lazily creates a FeatureDao in userTrackingDao and hands it out as CollectionStore. The
   * pattern matches the other getters: an unlocked read, then a locked re-check.
   */
  @Override
  public CollectionStore getUserTrackingDao() {
    if (userTrackingDao != null) {
      return userTrackingDao;
    } else {
      synchronized(this) {
        if(userTrackingDao == null) {
          userTrackingDao = new FeatureDao(this);
        }
        return userTrackingDao;
      }
    }
  }

  /**
   * Lazily creates a UserProfileDao_Impl in userBaseChangeIdDao and exposes it as GroupStore. It
   * is distinct from the UserProfileDaoImpl that getUserProfileDao() caches.
   */
  @Override
  public GroupStore getUserBaseChangeIdDao() {
    if (userBaseChangeIdDao != null) {
      return userBaseChangeIdDao;
    } else {
      synchronized(this) {
        if(userBaseChangeIdDao == null) {
          userBaseChangeIdDao = new UserProfileDao_Impl(this);
        }
        return userBaseChangeIdDao;
      }
    }
  }

  /**
   * Lazily creates a UserTrackingDaoImpl in playbackSpeedDao and returns it as UserTrackingDao.
   * Racing first callers both end up with the same object.
   */
  @Override
  public UserTrackingDao getPlaybackSpeedDao() {
    if (playbackSpeedDao != null) {
      return playbackSpeedDao;
    } else {
      synchronized(this) {
        if(playbackSpeedDao == null) {
          playbackSpeedDao = new UserTrackingDaoImpl(this);
        }
        return playbackSpeedDao;
      }
    }
  }

  /**
   * The 50 names passed here are the tables that createAllTables() creates and dropAllTables() drops, excluding
   * room_master_table. A table added to createAllTables() or dropAllTables() has to be added to this list too.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty. createAllTables() creates no views, so no view-to-table entries are needed.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names follow the same order as createAllTables(), dropAllTables() and
    // onValidateSchema(), so walking the four lists side by side shows a gap quickly. Only tables
    // named here can be observed through this tracker.
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "actor","release","release_actor","release_group","banner","banner_group","banner_group_banner","image","actor_top_release","series","recent_release","purchased_release","borrowed_release","finished_release","reviewed_release","release_group_release","aggregated_rating","bookmark","user_bookmark","track","mime_type","media_progress","search_query","rating","user_release_rating","download","related_release","postponed_action","price","wishlist_release","release_genre","release_external_id","release_alternate","layout_section","banner_overlay","reader_theme","user_release_group","pending_removal_user_group_release","release_feature","user_feature","favorite_release","release_technical_protection","user_profile","series_release","stream_context","playback_speed","user_base_change_id","user_action","chapter","user_tracking_id");
  }

  /**
   * Builds the RoomOpenHelper with the schema delegate below, then wraps it in a
   * SupportSQLiteOpenHelper from the factory in the Room configuration. getOpenHelper() later
   * returns that helper, which clearAllTables() uses.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 37 given here equals the end version of the last step registered in getAutoMigrations(),
    // CreateUserTrackingIdTable(36, 37). A step added there that ends at 38 needs this number
    // changed with it, or the two disagree about the current schema version.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(37) {
      // Builds the full version-37 schema for a new file in one pass; RoomOpenHelper also runs it
      // again after dropAllTables(). Every table and index uses IF NOT EXISTS, so a second run
      // does not fail on existing objects. It also leaves an existing table's shape unchanged, so
      // onValidateSchema() is what catches a difference.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // release_actor's unique index spans release_id, actor_id and role, so one actor can
        // appear twice on a release only under two different roles. Example: rows (r1, a1,
        // narrator) and (r1, a1, author) can both exist, but a second (r1, a1, narrator) violates
        // the index. Each CREATE INDEX comes after the CREATE TABLE of its table, as SQLite
        // requires.
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `actor` (`actor_id` TEXT NOT NULL, `name` TEXT NOT NULL, `sort_name` TEXT, `bio_summary` TEXT, `bio_content` TEXT, PRIMARY KEY(`actor_id`))", "CREATE TABLE IF NOT EXISTS `release` (`release_id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `copyright` TEXT, `description` TEXT, `language` TEXT, `original_title` TEXT, `release_date` TEXT, `media_available_from` TEXT, `url` TEXT, `series_id` TEXT, `release_number` INTEGER, PRIMARY KEY(`release_id`))", "CREATE TABLE IF NOT EXISTS `release_actor` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `actor_id` TEXT NOT NULL, `role` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_release_actor_release_id_actor_id_role` ON `release_actor` (`release_id`, `actor_id`, `role`)");
        // release_group pairs an AUTOINCREMENT reference_id with a unique release_group_id.
        // reference_id keys the row, while the text id is what the unique index keeps distinct.
        // banner_group below follows the same shape, with its index in the next batch.
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `release_group` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_group_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_release_group_release_group_id` ON `release_group` (`release_group_id`)", "CREATE TABLE IF NOT EXISTS `banner` (`banner_id` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `subtitle` TEXT, `title` TEXT, PRIMARY KEY(`banner_id`))", "CREATE TABLE IF NOT EXISTS `banner_group` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_group_id` TEXT NOT NULL, `name` TEXT NOT NULL)");
        // image has no surrogate key: its primary key is (entity_id, entity_type, width). One
        // entity can therefore keep one URL per width, such as a 200 and a 400 variant, and a
        // second row for the same width conflicts. banner_group_banner allows each banner only
        // once per group.
        SqlUtil.executeAll(_db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_banner_group_banner_group_id` ON `banner_group` (`banner_group_id`)", "CREATE TABLE IF NOT EXISTS `banner_group_banner` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_group_id` TEXT NOT NULL, `banner_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_banner_group_banner_banner_group_id_banner_id` ON `banner_group_banner` (`banner_group_id`, `banner_id`)", "CREATE TABLE IF NOT EXISTS `image` (`entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `width` INTEGER NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`entity_id`, `entity_type`, `width`))");
        // series, like actor and release, is keyed directly by its text id. actor_top_release and
        // recent_release are link tables with an AUTOINCREMENT reference_id and a unique pair
        // index that blocks duplicate links.
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `actor_top_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `actor_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_actor_top_release_release_id_actor_id` ON `actor_top_release` (`release_id`, `actor_id`)", "CREATE TABLE IF NOT EXISTS `series` (`series_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`series_id`))", "CREATE TABLE IF NOT EXISTS `recent_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)");
        // purchased_release and borrowed_release are unique per (release_id, user_id) and carry an
        // INTEGER NOT NULL flag. Each user therefore has at most one row per release, and that
        // row's flag holds the state instead of the row's presence.
        SqlUtil.executeAll(_db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_release_release_id_user_id` ON `recent_release` (`release_id`, `user_id`)", "CREATE TABLE IF NOT EXISTS `purchased_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `is_purchased` INTEGER NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_purchased_release_release_id_user_id` ON `purchased_release` (`release_id`, `user_id`)", "CREATE TABLE IF NOT EXISTS `borrowed_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `is_borrowed` INTEGER NOT NULL)");
        // finished_release and reviewed_release have no flag column, so for these the presence of
        // a (release_id, user_id) row is the only record. Their unique indexes keep that pair
        // single.
        SqlUtil.executeAll(_db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_borrowed_release_release_id_user_id` ON `borrowed_release` (`release_id`, `user_id`)", "CREATE TABLE IF NOT EXISTS `finished_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_finished_release_release_id_user_id` ON `finished_release` (`release_id`, `user_id`)", "CREATE TABLE IF NOT EXISTS `reviewed_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)");
        // aggregated_rating holds one row per release, keyed by release_id. Its
        // aggregated_rating_value is REAL NOT NULL, while aggregated_rating_total is a nullable
        // INTEGER. release_group_release links groups to releases, each pair once.
        SqlUtil.executeAll(_db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_reviewed_release_release_id_user_id` ON `reviewed_release` (`release_id`, `user_id`)", "CREATE TABLE IF NOT EXISTS `release_group_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_group_id` TEXT NOT NULL, `release_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_release_group_release_release_group_id_release_id` ON `release_group_release` (`release_group_id`, `release_id`)", "CREATE TABLE IF NOT EXISTS `aggregated_rating` (`release_id` TEXT NOT NULL, `aggregated_rating_value` REAL NOT NULL, `aggregated_rating_total` INTEGER, PRIMARY KEY(`release_id`))");
        // In bookmark, only bookmark_id, entity_type and entity_id are required; the position
        // fields are all nullable. user_bookmark ties a bookmark to a user, each pair once. track
        // is unique per (release_id, track_id), with duration and title both required.
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `bookmark` (`bookmark_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `note` TEXT, `added` TEXT, `position_type` TEXT, `position` INTEGER, `reader_position_selector` TEXT, `reader_position_ratio` REAL, PRIMARY KEY(`bookmark_id`))", "CREATE TABLE IF NOT EXISTS `user_bookmark` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookmark_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_bookmark_bookmark_id_user_id` ON `user_bookmark` (`bookmark_id`, `user_id`)", "CREATE TABLE IF NOT EXISTS `track` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `duration` INTEGER NOT NULL, `title` TEXT NOT NULL)");
        // mime_type is keyed on entity_id alone, so two entity types with the same entity_id share
        // one row. media_progress keys (user_id, entity_id, entity_type) and keeps the local and
        // remote positions side by side in that single row.
        SqlUtil.executeAll(_db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_track_release_id_track_id` ON `track` (`release_id`, `track_id`)", "CREATE TABLE IF NOT EXISTS `mime_type` (`entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `mime_type` TEXT NOT NULL, PRIMARY KEY(`entity_id`))", "CREATE TABLE IF NOT EXISTS `media_progress` (`user_id` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `position_type` TEXT, `local_position_changed_at` TEXT, `remote_position_changed_at` TEXT, `local_position` INTEGER, `remote_position` INTEGER, `local_position_selector` TEXT, `local_position_ratio` REAL, `remote_position_selector` TEXT, `remote_position_ratio` REAL, PRIMARY KEY(`user_id`, `entity_id`, `entity_type`))", "CREATE TABLE IF NOT EXISTS `search_query` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL, `user_id` TEXT NOT NULL)");
        // search_query's unique index on (query, user_id) stores the same text once per user. Two
        // users may each hold the same query. rating is keyed by rating_id, with value an INTEGER
        // NOT NULL.
        SqlUtil.executeAll(_db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_search_query_query_user_id` ON `search_query` (`query`, `user_id`)", "CREATE TABLE IF NOT EXISTS `rating` (`rating_id` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `value` INTEGER NOT NULL, `note` TEXT, PRIMARY KEY(`rating_id`))", "CREATE TABLE IF NOT EXISTS `user_release_rating` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rating_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_release_rating_rating_id_user_id` ON `user_release_rating` (`rating_id`, `user_id`)");
        // download is keyed by (release_id, track_id, user_id), so one user has one row per track.
        // Its DEFAULT 0 applies when an INSERT omits download_attempt. postponed_action keeps one
        // row per action name per user.
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `download` (`release_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `url` TEXT, `target_file_path` TEXT NOT NULL, `status` TEXT NOT NULL, `failure_reason` TEXT, `download_attempt` INTEGER NOT NULL DEFAULT 0, `added_at` TEXT NOT NULL, PRIMARY KEY(`release_id`, `track_id`, `user_id`))", "CREATE TABLE IF NOT EXISTS `related_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `related_release_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_related_release_release_id_related_release_id` ON `related_release` (`release_id`, `related_release_id`)", "CREATE TABLE IF NOT EXISTS `postponed_action` (`user_id` TEXT NOT NULL, `postponed_action` TEXT NOT NULL, `action_info` TEXT, PRIMARY KEY(`user_id`, `postponed_action`))");
        // price is keyed by (release_id, currency), giving one price per currency per release.
        // release_genre rows consist only of their two key columns, so a genre repeats on a
        // release only as a conflict.
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `price` (`release_id` TEXT NOT NULL, `currency` TEXT NOT NULL, `price` REAL NOT NULL, PRIMARY KEY(`release_id`, `currency`))", "CREATE TABLE IF NOT EXISTS `wishlist_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_wishlist_release_release_id_user_id` ON `wishlist_release` (`release_id`, `user_id`)", "CREATE TABLE IF NOT EXISTS `release_genre` (`release_id` TEXT NOT NULL, `genre` TEXT NOT NULL, PRIMARY KEY(`release_id`, `genre`))");
        // release_alternate keys (alternate_release_id, source_release_id) and leaves type outside
        // the key, so one pair cannot be stored under two types. layout_section has no unique
        // index, so identical rows differ only by reference_id.
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `release_external_id` (`release_id` TEXT NOT NULL, `release_external_id` TEXT NOT NULL, `release_external_id_type` TEXT NOT NULL, PRIMARY KEY(`release_id`, `release_external_id`, `release_external_id_type`))", "CREATE TABLE IF NOT EXISTS `release_alternate` (`alternate_release_id` TEXT NOT NULL, `type` TEXT NOT NULL, `source_release_id` TEXT NOT NULL, PRIMARY KEY(`alternate_release_id`, `source_release_id`))", "CREATE TABLE IF NOT EXISTS `layout_section` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_group_id` TEXT NOT NULL, `link_value` TEXT, `link_type` TEXT, `style` TEXT, `user_id` TEXT)", "CREATE TABLE IF NOT EXISTS `banner_overlay` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_id` TEXT NOT NULL, `overlay_type` TEXT NOT NULL, `overlay_value` TEXT NOT NULL)");
        // reader_theme keeps one row per user, and every setting column is NOT NULL.
        // pending_removal_user_group_release uses all three of its columns as the key, so each
        // triple is stored once.
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `reader_theme` (`user_id` TEXT NOT NULL, `font_scale_factor` REAL NOT NULL, `line_interval` TEXT NOT NULL, `palette` TEXT NOT NULL, `font` TEXT NOT NULL, PRIMARY KEY(`user_id`))", "CREATE TABLE IF NOT EXISTS `user_release_group` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_group_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_release_group_release_group_id_user_id` ON `user_release_group` (`release_group_id`, `user_id`)", "CREATE TABLE IF NOT EXISTS `pending_removal_user_group_release` (`user_id` TEXT NOT NULL, `user_release_group_id` TEXT NOT NULL, `release_id` TEXT NOT NULL, PRIMARY KEY(`user_id`, `user_release_group_id`, `release_id`))");
        // release_feature and user_feature have no unique index, and their user_id may be NULL.
        // favorite_release follows the usual link shape, unique per (release_id, user_id).
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `release_feature` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `raw_properties` TEXT)", "CREATE TABLE IF NOT EXISTS `user_feature` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `raw_properties` TEXT)", "CREATE TABLE IF NOT EXISTS `favorite_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_release_release_id_user_id` ON `favorite_release` (`release_id`, `user_id`)");
        // user_profile is keyed by reference_id but kept unique on user_id by its index.
        // avatar_id, email and msisdn are nullable, while profile_type and master_user_id are
        // required.
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `release_technical_protection` (`release_id` TEXT NOT NULL, `protection` TEXT NOT NULL, PRIMARY KEY(`release_id`, `protection`))", "CREATE TABLE IF NOT EXISTS `user_profile` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `username` TEXT, `profile_type` TEXT NOT NULL, `master_user_id` TEXT NOT NULL, `avatar_id` TEXT, `email` TEXT, `msisdn` TEXT)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_profile_user_id` ON `user_profile` (`user_id`)", "CREATE TABLE IF NOT EXISTS `series_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `series_id` TEXT NOT NULL, `release_id` TEXT NOT NULL)");
        // stream_context keeps one context per (user_id, track_id). playback_speed has a nullable
        // user_id and no unique index. user_base_change_id keeps one change_id per user.
        SqlUtil.executeAll(_db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_series_release_series_id_release_id` ON `series_release` (`series_id`, `release_id`)", "CREATE TABLE IF NOT EXISTS `stream_context` (`user_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `context` TEXT NOT NULL, PRIMARY KEY(`user_id`, `track_id`))", "CREATE TABLE IF NOT EXISTS `playback_speed` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `speed` REAL NOT NULL)", "CREATE TABLE IF NOT EXISTS `user_base_change_id` (`user_id` TEXT NOT NULL, `change_id` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // chapter is keyed by (release_id, offset), so two chapters at the same offset of one
        // release conflict. user_tracking_id keeps one row per user. room_master_table is created
        // here, but createInvalidationTracker() does not list it and dropAllTables() does not drop it.
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `user_action` (`user_id` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `action_type` TEXT NOT NULL, `timestamp` TEXT NOT NULL, PRIMARY KEY(`user_id`, `entity_id`, `action_type`))", "CREATE TABLE IF NOT EXISTS `chapter` (`release_id` TEXT NOT NULL, `offset` INTEGER NOT NULL, `title` TEXT, `description` TEXT, PRIMARY KEY(`release_id`, `offset`))", "CREATE TABLE IF NOT EXISTS `user_tracking_id` (`user_id` TEXT NOT NULL, `user_tracking_id` TEXT NOT NULL, PRIMARY KEY(`user_id`))", "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This literal is the same one passed first to RoomOpenHelper after this opener, at the close of the
        // anonymous class; change them together. INSERT OR REPLACE against a fixed id means
        // room_master_table holds a single row however many times this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cf27cdcbc48adce084c0acc8fa2ab278')");
      }

      // Room calls this when it rebuilds the schema from scratch instead of migrating, and then
      // runs createAllTables(). IF EXISTS lets it run on a file that lacks some of these tables,
      // such as one from an older version. Dropping a table in SQLite also removes its indexes, so
      // no DROP INDEX is needed.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops run in the same order as the creates in createAllTables(). No table declares
        // REFERENCES, so the order has no effect on the result.
        SqlUtil.executeAll(_db, "DROP TABLE IF EXISTS `actor`", "DROP TABLE IF EXISTS `release`", "DROP TABLE IF EXISTS `release_actor`", "DROP TABLE IF EXISTS `release_group`");
        SqlUtil.executeAll(_db, "DROP TABLE IF EXISTS `banner`", "DROP TABLE IF EXISTS `banner_group`", "DROP TABLE IF EXISTS `banner_group_banner`", "DROP TABLE IF EXISTS `image`");
        SqlUtil.executeAll(_db, "DROP TABLE IF EXISTS `actor_top_release`", "DROP TABLE IF EXISTS `series`", "DROP TABLE IF EXISTS `recent_release`", "DROP TABLE IF EXISTS `purchased_release`");
        SqlUtil.executeAll(_db, "DROP TABLE IF EXISTS `borrowed_release`", "DROP TABLE IF EXISTS `finished_release`", "DROP TABLE IF EXISTS `reviewed_release`", "DROP TABLE IF EXISTS `release_group_release`");
        SqlUtil.executeAll(_db, "DROP TABLE IF EXISTS `aggregated_rating`", "DROP TABLE IF EXISTS `bookmark`", "DROP TABLE IF EXISTS `user_bookmark`", "DROP TABLE IF EXISTS `track`");
        SqlUtil.executeAll(_db, "DROP TABLE IF EXISTS `mime_type`", "DROP TABLE IF EXISTS `media_progress`", "DROP TABLE IF EXISTS `search_query`", "DROP TABLE IF EXISTS `rating`");
        SqlUtil.executeAll(_db, "DROP TABLE IF EXISTS `user_release_rating`", "DROP TABLE IF EXISTS `download`", "DROP TABLE IF EXISTS `related_release`", "DROP TABLE IF EXISTS `postponed_action`");
        SqlUtil.executeAll(_db, "DROP TABLE IF EXISTS `price`", "DROP TABLE IF EXISTS `wishlist_release`", "DROP TABLE IF EXISTS `release_genre`", "DROP TABLE IF EXISTS `release_external_id`");
        SqlUtil.executeAll(_db, "DROP TABLE IF EXISTS `release_alternate`", "DROP TABLE IF EXISTS `layout_section`", "DROP TABLE IF EXISTS `banner_overlay`", "DROP TABLE IF EXISTS `reader_theme`");
        SqlUtil.executeAll(_db, "DROP TABLE IF EXISTS `user_release_group`", "DROP TABLE IF EXISTS `pending_removal_user_group_release`", "DROP TABLE IF EXISTS `release_feature`", "DROP TABLE IF EXISTS `user_feature`");
        SqlUtil.executeAll(_db, "DROP TABLE IF EXISTS `favorite_release`", "DROP TABLE IF EXISTS `release_technical_protection`", "DROP TABLE IF EXISTS `user_profile`", "DROP TABLE IF EXISTS `series_release`");
        SqlUtil.executeAll(_db, "DROP TABLE IF EXISTS `stream_context`", "DROP TABLE IF EXISTS `playback_speed`", "DROP TABLE IF EXISTS `user_base_change_id`", "DROP TABLE IF EXISTS `user_action`");
        // chapter and user_tracking_id, the last two tables created, are dropped last, each with
        // its own execSQL call.
        _db.execSQL("DROP TABLE IF EXISTS `chapter`");
        _db.execSQL("DROP TABLE IF EXISTS `user_tracking_id`");
        final List _callbacks = BeatDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          // The raw list is cast element by element. An entry that is not a RoomDatabase.Callback throws
          // ClassCastException here, while a null list skips the loop.
          for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
            _callback.getClass();
          }
        }
      }

      // RoomOpenHelper calls this for a newly created file. The list is read and walked the same
      // way as in dropAllTables().
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List _callbacks = BeatDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
            _callback.getClass();
          }
        }
      }

      // RoomOpenHelper calls this on each open of the file, after any creation or migration has
      // finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored in mDatabase before internalInitInvalidationTracker and the callbacks run. Any of them that reads mDatabase
        // through this object then sees this handle rather than an earlier one.
        BeatDatabase_Impl.this.mDatabase = _db;
        // Attaches the InvalidationTracker that createInvalidationTracker() built to this
        // connection. From then on, changes to the 50 listed tables can be reported.
        BeatDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List _callbacks = BeatDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
            // Callbacks run in list order with the same handle. An exception from one stops the
            // rest and leaves onOpen.
            _callback.onOpen(_db);
          }
        }
      }

      // Runs before any migration step. The call removes the sync triggers Room keeps for FTS
      // tables, and createAllTables() here defines no FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares every expected table with the one found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Tables are checked in the order createAllTables() creates them. The first mismatch returns at once, so
        // later tables are not examined. Each map is sized to the table's column count, such as 5
        // for actor and 12 for release. A wrong size affects only initial capacity, not the
        // comparison.
        final HashMap<String, TableInfo.Column> _columnsActor = new HashMap<String, TableInfo.Column>(5);
        // For each column, the first number is its place in the table's PRIMARY KEY clause in createAllTables(),
        // and 0 for columns outside the key. The type string is the declared SQL type, and the
        // boolean after it is whether NOT NULL was given. All three must track the CREATE statement
        // exactly.
        _columnsActor.put("actor_id", new TableInfo.Column("actor_id", "TEXT", true, 1, null, 1));
        _columnsActor.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsActor.put("sort_name", new TableInfo.Column("sort_name", "TEXT", false, 0, null, 1));
        _columnsActor.put("bio_summary", new TableInfo.Column("bio_summary", "TEXT", false, 0, null, 1));
        _columnsActor.put("bio_content", new TableInfo.Column("bio_content", "TEXT", false, 0, null, 1));
        // Every foreign key set in this method is empty because no CREATE TABLE in createAllTables() declares
        // REFERENCES. A table given a foreign key there needs a matching entry here.
        final HashSet _foreignKeysActor = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesActor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActor = new TableInfo("actor", _columnsActor, _foreignKeysActor, _indicesActor);
        // TableInfo.read inspects the table as it exists in the file, so the result reflects that
        // file's own schema. A table that is absent yields no columns and fails the comparison
        // below.
        final TableInfo _existingActor = TableInfo.read(_db, "actor");
        // equals compares the table name, column map, foreign keys and indices; the order in which
        // the map was filled does not matter.
        if (! _infoActor.equals(_existingActor)) {
          // The message names the table, then an entity class, then both descriptions.
          // RoomOpenHelper treats the false result as a failed check and carries this text into
          // its error.
          return new RoomOpenHelper.ValidationResult(false, "actor(no.rensavo.data.common.model.db.ActorEntity).\n"
                  + " Expected:\n" + _infoActor + "\n"
                  + " Found:\n" + _existingActor);
        }
        // release has twelve columns with release_id as the only key column. Only release_id,
        // title and type are NOT NULL, and release_number is its sole INTEGER column. No index is
        // expected.
        final HashMap<String, TableInfo.Column> _columnsRelease = new HashMap<String, TableInfo.Column>(12);
        _columnsRelease.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 1, null, 1));
        _columnsRelease.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsRelease.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsRelease.put("copyright", new TableInfo.Column("copyright", "TEXT", false, 0, null, 1));
        _columnsRelease.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsRelease.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        _columnsRelease.put("original_title", new TableInfo.Column("original_title", "TEXT", false, 0, null, 1));
        _columnsRelease.put("release_date", new TableInfo.Column("release_date", "TEXT", false, 0, null, 1));
        _columnsRelease.put("media_available_from", new TableInfo.Column("media_available_from", "TEXT", false, 0, null, 1));
        _columnsRelease.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsRelease.put("series_id", new TableInfo.Column("series_id", "TEXT", false, 0, null, 1));
        _columnsRelease.put("release_number", new TableInfo.Column("release_number", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysRelease = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesRelease = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRelease = new TableInfo("release", _columnsRelease, _foreignKeysRelease, _indicesRelease);
        final TableInfo _existingRelease = TableInfo.read(_db, "release");
        if (! _infoRelease.equals(_existingRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "release(no.rensavo.data.common.model.db.ReleaseEntity).\n"
                  + " Expected:\n" + _infoRelease + "\n"
                  + " Found:\n" + _existingRelease);
        }
        // reference_id gets position 1 because INTEGER PRIMARY KEY AUTOINCREMENT in
        // createAllTables() makes it the primary key. The unique index is checked separately
        // through the index set.
        final HashMap<String, TableInfo.Column> _columnsReleaseActor = new HashMap<String, TableInfo.Column>(4);
        _columnsReleaseActor.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsReleaseActor.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 0, null, 1));
        _columnsReleaseActor.put("actor_id", new TableInfo.Column("actor_id", "TEXT", true, 0, null, 1));
        _columnsReleaseActor.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysReleaseActor = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesReleaseActor = new HashSet<TableInfo.Index>(1);
        // The index name, the unique flag, the column list and one "ASC" per column must equal the
        // CREATE UNIQUE INDEX in createAllTables(). Reordering its columns there makes this check fail.
        _indicesReleaseActor.add(new TableInfo.Index("index_release_actor_release_id_actor_id_role", true, Arrays.asList("release_id","actor_id","role"), Arrays.asList("ASC","ASC","ASC")));
        final TableInfo _infoReleaseActor = new TableInfo("release_actor", _columnsReleaseActor, _foreignKeysReleaseActor, _indicesReleaseActor);
        final TableInfo _existingReleaseActor = TableInfo.read(_db, "release_actor");
        if (! _infoReleaseActor.equals(_existingReleaseActor)) {
          return new RoomOpenHelper.ValidationResult(false, "release_actor(no.rensavo.data.common.model.db.ReleaseActorEntity).\n"
                  + " Expected:\n" + _infoReleaseActor + "\n"
                  + " Found:\n" + _existingReleaseActor);
        }
        // release_group expects four columns, with description alone nullable, plus one
        // single-column unique index on release_group_id.
        final HashMap<String, TableInfo.Column> _columnsReleaseGroup = new HashMap<String, TableInfo.Column>(4);
        _columnsReleaseGroup.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsReleaseGroup.put("release_group_id", new TableInfo.Column("release_group_id", "TEXT", true, 0, null, 1));
        _columnsReleaseGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsReleaseGroup.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysReleaseGroup = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesReleaseGroup = new HashSet<TableInfo.Index>(1);
        _indicesReleaseGroup.add(new TableInfo.Index("index_release_group_release_group_id", true, Arrays.asList("release_group_id"), Arrays.asList("ASC")));
        final TableInfo _infoReleaseGroup = new TableInfo("release_group", _columnsReleaseGroup, _foreignKeysReleaseGroup, _indicesReleaseGroup);
        final TableInfo _existingReleaseGroup = TableInfo.read(_db, "release_group");
        if (! _infoReleaseGroup.equals(_existingReleaseGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "release_group(no.rensavo.data.common.model.db.ReleaseGroupEntity).\n"
                  + " Expected:\n" + _infoReleaseGroup + "\n"
                  + " Found:\n" + _existingReleaseGroup);
        }
        // banner expects five columns keyed by banner_id. subtitle and title are nullable, and the
        // empty index set means a stray index on banner would also fail the check.
        final HashMap<String, TableInfo.Column> _columnsBanner = new HashMap<String, TableInfo.Column>(5);
        _columnsBanner.put("banner_id", new TableInfo.Column("banner_id", "TEXT", true, 1, null, 1));
        _columnsBanner.put("entity_id", new TableInfo.Column("entity_id", "TEXT", true, 0, null, 1));
        _columnsBanner.put("entity_type", new TableInfo.Column("entity_type", "TEXT", true, 0, null, 1));
        _columnsBanner.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, 1));
        _columnsBanner.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysBanner = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesBanner = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBanner = new TableInfo("banner", _columnsBanner, _foreignKeysBanner, _indicesBanner);
        final TableInfo _existingBanner = TableInfo.read(_db, "banner");
        if (! _infoBanner.equals(_existingBanner)) {
          return new RoomOpenHelper.ValidationResult(false, "banner(no.rensavo.data.common.model.db.BannerEntity).\n"
                  + " Expected:\n" + _infoBanner + "\n"
                  + " Found:\n" + _existingBanner);
        }
        // The _columnsNorleRel, _indicesNorleRel and related variables describe the banner_group
        // table, as the name given to TableInfo shows. It expects three columns and a unique index
        // on banner_group_id.
        final HashMap<String, TableInfo.Column> _columnsNorleRel = new HashMap<String, TableInfo.Column>(3);
        _columnsNorleRel.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsNorleRel.put("banner_group_id", new TableInfo.Column("banner_group_id", "TEXT", true, 0, null, 1));
        _columnsNorleRel.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysNorleRel = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesNorleRel = new HashSet<TableInfo.Index>(1);
        _indicesNorleRel.add(new TableInfo.Index("index_banner_group_banner_group_id", true, Arrays.asList("banner_group_id"), Arrays.asList("ASC")));
        final TableInfo _infoNorleRel = new TableInfo("banner_group", _columnsNorleRel, _foreignKeysNorleRel, _indicesNorleRel);
        final TableInfo _existingNorleRel = TableInfo.read(_db, "banner_group");
        if (! _infoNorleRel.equals(_existingNorleRel)) {
          return new RoomOpenHelper.ValidationResult(false, "banner_group(no.rensavo.data.common.model.db.NorleRelEntity).\n"
                  + " Expected:\n" + _infoNorleRel + "\n"
                  + " Found:\n" + _existingNorleRel);
        }
        // The NorleRelBanner variables describe banner_group_banner. Its unique index lists
        // banner_group_id before banner_id, matching the CREATE INDEX order.
        final HashMap<String, TableInfo.Column> _columnsNorleRelBanner = new HashMap<String, TableInfo.Column>(3);
        _columnsNorleRelBanner.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsNorleRelBanner.put("banner_group_id", new TableInfo.Column("banner_group_id", "TEXT", true, 0, null, 1));
        _columnsNorleRelBanner.put("banner_id", new TableInfo.Column("banner_id", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysNorleRelBanner = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesNorleRelBanner = new HashSet<TableInfo.Index>(1);
        _indicesNorleRelBanner.add(new TableInfo.Index("index_banner_group_banner_banner_group_id_banner_id", true, Arrays.asList("banner_group_id","banner_id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoNorleRelBanner = new TableInfo("banner_group_banner", _columnsNorleRelBanner, _foreignKeysNorleRelBanner, _indicesNorleRelBanner);
        final TableInfo _existingNorleRelBanner = TableInfo.read(_db, "banner_group_banner");
        if (! _infoNorleRelBanner.equals(_existingNorleRelBanner)) {
          return new RoomOpenHelper.ValidationResult(false, "banner_group_banner(no.rensavo.data.common.model.db.NorleRelBannerEntity).\n"
                  + " Expected:\n" + _infoNorleRelBanner + "\n"
                  + " Found:\n" + _existingNorleRelBanner);
        }
        // Positions 1, 2 and 3 follow PRIMARY KEY(entity_id, entity_type, width). Listing width
        // first in that clause would turn these numbers into 2, 3 and 1, and the check would fail
        // until they were updated.
        final HashMap<String, TableInfo.Column> _columnsImage = new HashMap<String, TableInfo.Column>(4);
        _columnsImage.put("entity_id", new TableInfo.Column("entity_id", "TEXT", true, 1, null, 1));
        _columnsImage.put("entity_type", new TableInfo.Column("entity_type", "TEXT", true, 2, null, 1));
        _columnsImage.put("width", new TableInfo.Column("width", "INTEGER", true, 3, null, 1));
        _columnsImage.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysImage = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImage = new TableInfo("image", _columnsImage, _foreignKeysImage, _indicesImage);
        final TableInfo _existingImage = TableInfo.read(_db, "image");
        if (! _infoImage.equals(_existingImage)) {
          return new RoomOpenHelper.ValidationResult(false, "image(no.rensavo.data.common.model.db.ImageEntity).\n"
                  + " Expected:\n" + _infoImage + "\n"
                  + " Found:\n" + _existingImage);
        }
        // actor_top_release expects three required columns and a unique index on release_id then
        // actor_id.
        final HashMap<String, TableInfo.Column> _columnsActorTopRelease = new HashMap<String, TableInfo.Column>(3);
        _columnsActorTopRelease.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsActorTopRelease.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 0, null, 1));
        _columnsActorTopRelease.put("actor_id", new TableInfo.Column("actor_id", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysActorTopRelease = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesActorTopRelease = new HashSet<TableInfo.Index>(1);
        _indicesActorTopRelease.add(new TableInfo.Index("index_actor_top_release_release_id_actor_id", true, Arrays.asList("release_id","actor_id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoActorTopRelease = new TableInfo("actor_top_release", _columnsActorTopRelease, _foreignKeysActorTopRelease, _indicesActorTopRelease);
        final TableInfo _existingActorTopRelease = TableInfo.read(_db, "actor_top_release");
        if (! _infoActorTopRelease.equals(_existingActorTopRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "actor_top_release(no.rensavo.data.common.model.db.ActorTopReleaseEntity).\n"
                  + " Expected:\n" + _infoActorTopRelease + "\n"
                  + " Found:\n" + _existingActorTopRelease);
        }
        // series expects three columns keyed by series_id, with description nullable and no index.
        final HashMap<String, TableInfo.Column> _columnsSeries = new HashMap<String, TableInfo.Column>(3);
        _columnsSeries.put("series_id", new TableInfo.Column("series_id", "TEXT", true, 1, null, 1));
        _columnsSeries.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSeries.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysSeries = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSeries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeries = new TableInfo("series", _columnsSeries, _foreignKeysSeries, _indicesSeries);
        final TableInfo _existingSeries = TableInfo.read(_db, "series");
        if (! _infoSeries.equals(_existingSeries)) {
          return new RoomOpenHelper.ValidationResult(false, "series(no.rensavo.data.common.model.db.SeriesEntity).\n"
                  + " Expected:\n" + _infoSeries + "\n"
                  + " Found:\n" + _existingSeries);
        }
        // recent_release expects the link shape: an INTEGER key, two required text columns, and a
        // unique (release_id, user_id) index.
        final HashMap<String, TableInfo.Column> _columnsRecentRelease = new HashMap<String, TableInfo.Column>(3);
        _columnsRecentRelease.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsRecentRelease.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 0, null, 1));
        _columnsRecentRelease.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysRecentRelease = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesRecentRelease = new HashSet<TableInfo.Index>(1);
        _indicesRecentRelease.add(new TableInfo.Index("index_recent_release_release_id_user_id", true, Arrays.asList("release_id","user_id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoRecentRelease = new TableInfo("recent_release", _columnsRecentRelease, _foreignKeysRecentRelease, _indicesRecentRelease);
        final TableInfo _existingRecentRelease = TableInfo.read(_db, "recent_release");
        if (! _infoRecentRelease.equals(_existingRecentRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_release(no.rensavo.data.common.model.db.RecentReleaseEntity).\n"
                  + " Expected:\n" + _infoRecentRelease + "\n"
                  + " Found:\n" + _existingRecentRelease);
        }
        // purchased_release adds is_purchased, declared INTEGER NOT NULL, so its third argument is
        // true. There are four columns in all.
        final HashMap<String, TableInfo.Column> _columnsPurchasedRelease = new HashMap<String, TableInfo.Column>(4);
        _columnsPurchasedRelease.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsPurchasedRelease.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 0, null, 1));
        _columnsPurchasedRelease.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        _columnsPurchasedRelease.put("is_purchased", new TableInfo.Column("is_purchased", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysPurchasedRelease = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesPurchasedRelease = new HashSet<TableInfo.Index>(1);
        _indicesPurchasedRelease.add(new TableInfo.Index("index_purchased_release_release_id_user_id", true, Arrays.asList("release_id","user_id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoPurchasedRelease = new TableInfo("purchased_release", _columnsPurchasedRelease, _foreignKeysPurchasedRelease, _indicesPurchasedRelease);
        final TableInfo _existingPurchasedRelease = TableInfo.read(_db, "purchased_release");
        if (! _infoPurchasedRelease.equals(_existingPurchasedRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "purchased_release(no.rensavo.data.common.model.db.PurchasedReleaseEntity).\n"
                  + " Expected:\n" + _infoPurchasedRelease + "\n"
                  + " Found:\n" + _existingPurchasedRelease);
        }
        // borrowed_release mirrors purchased_release, with is_borrowed as its required INTEGER
        // flag.
        final HashMap<String, TableInfo.Column> _columnsBorrowedRelease = new HashMap<String, TableInfo.Column>(4);
        _columnsBorrowedRelease.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsBorrowedRelease.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 0, null, 1));
        _columnsBorrowedRelease.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        _columnsBorrowedRelease.put("is_borrowed", new TableInfo.Column("is_borrowed", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysBorrowedRelease = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesBorrowedRelease = new HashSet<TableInfo.Index>(1);
        _indicesBorrowedRelease.add(new TableInfo.Index("index_borrowed_release_release_id_user_id", true, Arrays.asList("release_id","user_id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoBorrowedRelease = new TableInfo("borrowed_release", _columnsBorrowedRelease, _foreignKeysBorrowedRelease, _indicesBorrowedRelease);
        final TableInfo _existingBorrowedRelease = TableInfo.read(_db, "borrowed_release");
        if (! _infoBorrowedRelease.equals(_existingBorrowedRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "borrowed_release(no.rensavo.data.common.model.db.BorrowedReleaseEntity).\n"
                  + " Expected:\n" + _infoBorrowedRelease + "\n"
                  + " Found:\n" + _existingBorrowedRelease);
        }
        // finished_release expects three columns and the unique (release_id, user_id) index, with
        // no flag column.
        final HashMap<String, TableInfo.Column> _columnsFinishedRelease = new HashMap<String, TableInfo.Column>(3);
        _columnsFinishedRelease.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsFinishedRelease.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 0, null, 1));
        _columnsFinishedRelease.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysFinishedRelease = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesFinishedRelease = new HashSet<TableInfo.Index>(1);
        _indicesFinishedRelease.add(new TableInfo.Index("index_finished_release_release_id_user_id", true, Arrays.asList("release_id","user_id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoFinishedRelease = new TableInfo("finished_release", _columnsFinishedRelease, _foreignKeysFinishedRelease, _indicesFinishedRelease);
        final TableInfo _existingFinishedRelease = TableInfo.read(_db, "finished_release");
        if (! _infoFinishedRelease.equals(_existingFinishedRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "finished_release(no.rensavo.data.common.model.db.FinishedReleaseEntity).\n"
                  + " Expected:\n" + _infoFinishedRelease + "\n"
                  + " Found:\n" + _existingFinishedRelease);
        }
        // reviewed_release has the same shape as finished_release: three columns and one unique
        // pair index.
        final HashMap<String, TableInfo.Column> _columnsReviewedRelease = new HashMap<String, TableInfo.Column>(3);
        _columnsReviewedRelease.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsReviewedRelease.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 0, null, 1));
        _columnsReviewedRelease.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysReviewedRelease = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesReviewedRelease = new HashSet<TableInfo.Index>(1);
        _indicesReviewedRelease.add(new TableInfo.Index("index_reviewed_release_release_id_user_id", true, Arrays.asList("release_id","user_id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoReviewedRelease = new TableInfo("reviewed_release", _columnsReviewedRelease, _foreignKeysReviewedRelease, _indicesReviewedRelease);
        final TableInfo _existingReviewedRelease = TableInfo.read(_db, "reviewed_release");
        if (! _infoReviewedRelease.equals(_existingReviewedRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "reviewed_release(no.rensavo.data.common.model.db.ReviewedReleaseEntity).\n"
                  + " Expected:\n" + _infoReviewedRelease + "\n"
                  + " Found:\n" + _existingReviewedRelease);
        }
        // release_group_release's index lists release_group_id before release_id, which must match
        // the CREATE INDEX in createAllTables().
        final HashMap<String, TableInfo.Column> _columnsReleaseGroupRelease = new HashMap<String, TableInfo.Column>(3);
        _columnsReleaseGroupRelease.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsReleaseGroupRelease.put("release_group_id", new TableInfo.Column("release_group_id", "TEXT", true, 0, null, 1));
        _columnsReleaseGroupRelease.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysReleaseGroupRelease = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesReleaseGroupRelease = new HashSet<TableInfo.Index>(1);
        _indicesReleaseGroupRelease.add(new TableInfo.Index("index_release_group_release_release_group_id_release_id", true, Arrays.asList("release_group_id","release_id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoReleaseGroupRelease = new TableInfo("release_group_release", _columnsReleaseGroupRelease, _foreignKeysReleaseGroupRelease, _indicesReleaseGroupRelease);
        final TableInfo _existingReleaseGroupRelease = TableInfo.read(_db, "release_group_release");
        if (! _infoReleaseGroupRelease.equals(_existingReleaseGroupRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "release_group_release(no.rensavo.data.common.model.db.ReleaseGroupReleaseEntity).\n"
                  + " Expected:\n" + _infoReleaseGroupRelease + "\n"
                  + " Found:\n" + _existingReleaseGroupRelease);
        }
        // aggregated_rating expects aggregated_rating_value as REAL and required, and
        // aggregated_rating_total as INTEGER and nullable. release_id is the key.
        final HashMap<String, TableInfo.Column> _columnsAggregatedRating = new HashMap<String, TableInfo.Column>(3);
        _columnsAggregatedRating.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 1, null, 1));
        _columnsAggregatedRating.put("aggregated_rating_value", new TableInfo.Column("aggregated_rating_value", "REAL", true, 0, null, 1));
        _columnsAggregatedRating.put("aggregated_rating_total", new TableInfo.Column("aggregated_rating_total", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysAggregatedRating = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesAggregatedRating = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAggregatedRating = new TableInfo("aggregated_rating", _columnsAggregatedRating, _foreignKeysAggregatedRating, _indicesAggregatedRating);
        final TableInfo _existingAggregatedRating = TableInfo.read(_db, "aggregated_rating");
        if (! _infoAggregatedRating.equals(_existingAggregatedRating)) {
          return new RoomOpenHelper.ValidationResult(false, "aggregated_rating(no.rensavo.data.common.model.db.AggregatedRatingEntity).\n"
                  + " Expected:\n" + _infoAggregatedRating + "\n"
                  + " Found:\n" + _existingAggregatedRating);
        }
        // bookmark expects nine columns. Only bookmark_id, entity_type and entity_id are required,
        // and reader_position_ratio is the one REAL column.
        final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(9);
        _columnsBookmark.put("bookmark_id", new TableInfo.Column("bookmark_id", "TEXT", true, 1, null, 1));
        _columnsBookmark.put("entity_type", new TableInfo.Column("entity_type", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("entity_id", new TableInfo.Column("entity_id", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("added", new TableInfo.Column("added", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("position_type", new TableInfo.Column("position_type", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, 1));
        _columnsBookmark.put("reader_position_selector", new TableInfo.Column("reader_position_selector", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("reader_position_ratio", new TableInfo.Column("reader_position_ratio", "REAL", false, 0, null, 1));
        final HashSet _foreignKeysBookmark = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmark = new TableInfo("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final TableInfo _existingBookmark = TableInfo.read(_db, "bookmark");
        if (! _infoBookmark.equals(_existingBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "bookmark(no.rensavo.data.common.model.db.BookmarkEntity).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
        // user_bookmark expects three columns and a unique index on bookmark_id then user_id.
        final HashMap<String, TableInfo.Column> _columnsUserBookmark = new HashMap<String, TableInfo.Column>(3);
        _columnsUserBookmark.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsUserBookmark.put("bookmark_id", new TableInfo.Column("bookmark_id", "TEXT", true, 0, null, 1));
        _columnsUserBookmark.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysUserBookmark = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesUserBookmark = new HashSet<TableInfo.Index>(1);
        _indicesUserBookmark.add(new TableInfo.Index("index_user_bookmark_bookmark_id_user_id", true, Arrays.asList("bookmark_id","user_id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoUserBookmark = new TableInfo("user_bookmark", _columnsUserBookmark, _foreignKeysUserBookmark, _indicesUserBookmark);
        final TableInfo _existingUserBookmark = TableInfo.read(_db, "user_bookmark");
        if (! _infoUserBookmark.equals(_existingUserBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "user_bookmark(no.rensavo.data.common.model.db.UserBookmarkEntity).\n"
                  + " Expected:\n" + _infoUserBookmark + "\n"
                  + " Found:\n" + _existingUserBookmark);
        }
        // track expects five columns, all required, including duration as INTEGER, plus a unique
        // (release_id, track_id) index.
        final HashMap<String, TableInfo.Column> _columnsTrack = new HashMap<String, TableInfo.Column>(5);
        _columnsTrack.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsTrack.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 0, null, 1));
        _columnsTrack.put("track_id", new TableInfo.Column("track_id", "TEXT", true, 0, null, 1));
        _columnsTrack.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsTrack.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysTrack = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesTrack = new HashSet<TableInfo.Index>(1);
        _indicesTrack.add(new TableInfo.Index("index_track_release_id_track_id", true, Arrays.asList("release_id","track_id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoTrack = new TableInfo("track", _columnsTrack, _foreignKeysTrack, _indicesTrack);
        final TableInfo _existingTrack = TableInfo.read(_db, "track");
        if (! _infoTrack.equals(_existingTrack)) {
          return new RoomOpenHelper.ValidationResult(false, "track(no.rensavo.data.common.model.db.TrackEntity).\n"
                  + " Expected:\n" + _infoTrack + "\n"
                  + " Found:\n" + _existingTrack);
        }
        // entity_type is NOT NULL but gets key position 0, since PRIMARY KEY names entity_id
        // alone.
        final HashMap<String, TableInfo.Column> _columnsMimeType = new HashMap<String, TableInfo.Column>(3);
        _columnsMimeType.put("entity_id", new TableInfo.Column("entity_id", "TEXT", true, 1, null, 1));
        _columnsMimeType.put("entity_type", new TableInfo.Column("entity_type", "TEXT", true, 0, null, 1));
        _columnsMimeType.put("mime_type", new TableInfo.Column("mime_type", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysMimeType = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesMimeType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMimeType = new TableInfo("mime_type", _columnsMimeType, _foreignKeysMimeType, _indicesMimeType);
        final TableInfo _existingMimeType = TableInfo.read(_db, "mime_type");
        if (! _infoMimeType.equals(_existingMimeType)) {
          return new RoomOpenHelper.ValidationResult(false, "mime_type(no.rensavo.data.common.model.db.MimeTypeEntity).\n"
                  + " Expected:\n" + _infoMimeType + "\n"
                  + " Found:\n" + _existingMimeType);
        }
        // media_progress expects twelve columns, with the first three as key positions 1 to 3. The
        // other nine are nullable, including two REAL ratio columns.
        final HashMap<String, TableInfo.Column> _columnsMediaProgress = new HashMap<String, TableInfo.Column>(12);
        _columnsMediaProgress.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        _columnsMediaProgress.put("entity_id", new TableInfo.Column("entity_id", "TEXT", true, 2, null, 1));
        _columnsMediaProgress.put("entity_type", new TableInfo.Column("entity_type", "TEXT", true, 3, null, 1));
        _columnsMediaProgress.put("position_type", new TableInfo.Column("position_type", "TEXT", false, 0, null, 1));
        _columnsMediaProgress.put("local_position_changed_at", new TableInfo.Column("local_position_changed_at", "TEXT", false, 0, null, 1));
        _columnsMediaProgress.put("remote_position_changed_at", new TableInfo.Column("remote_position_changed_at", "TEXT", false, 0, null, 1));
        _columnsMediaProgress.put("local_position", new TableInfo.Column("local_position", "INTEGER", false, 0, null, 1));
        _columnsMediaProgress.put("remote_position", new TableInfo.Column("remote_position", "INTEGER", false, 0, null, 1));
        _columnsMediaProgress.put("local_position_selector", new TableInfo.Column("local_position_selector", "TEXT", false, 0, null, 1));
        _columnsMediaProgress.put("local_position_ratio", new TableInfo.Column("local_position_ratio", "REAL", false, 0, null, 1));
        _columnsMediaProgress.put("remote_position_selector", new TableInfo.Column("remote_position_selector", "TEXT", false, 0, null, 1));
        _columnsMediaProgress.put("remote_position_ratio", new TableInfo.Column("remote_position_ratio", "REAL", false, 0, null, 1));
        final HashSet _foreignKeysMediaProgress = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesMediaProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaProgress = new TableInfo("media_progress", _columnsMediaProgress, _foreignKeysMediaProgress, _indicesMediaProgress);
        final TableInfo _existingMediaProgress = TableInfo.read(_db, "media_progress");
        if (! _infoMediaProgress.equals(_existingMediaProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "media_progress(no.rensavo.data.common.model.db.MediaProgressEntity).\n"
                  + " Expected:\n" + _infoMediaProgress + "\n"
                  + " Found:\n" + _existingMediaProgress);
        }
        // search_query expects a unique index over query then user_id; the reverse order would not
        // match.
        final HashMap<String, TableInfo.Column> _columnsSearchQuery = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchQuery.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsSearchQuery.put("query", new TableInfo.Column("query", "TEXT", true, 0, null, 1));
        _columnsSearchQuery.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysSearchQuery = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSearchQuery = new HashSet<TableInfo.Index>(1);
        _indicesSearchQuery.add(new TableInfo.Index("index_search_query_query_user_id", true, Arrays.asList("query","user_id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoSearchQuery = new TableInfo("search_query", _columnsSearchQuery, _foreignKeysSearchQuery, _indicesSearchQuery);
        final TableInfo _existingSearchQuery = TableInfo.read(_db, "search_query");
        if (! _infoSearchQuery.equals(_existingSearchQuery)) {
          return new RoomOpenHelper.ValidationResult(false, "search_query(no.rensavo.data.common.model.db.SearchQueryEntity).\n"
                  + " Expected:\n" + _infoSearchQuery + "\n"
                  + " Found:\n" + _existingSearchQuery);
        }
        // rating expects five columns keyed by rating_id. value is a required INTEGER and note is
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsRating = new HashMap<String, TableInfo.Column>(5);
        _columnsRating.put("rating_id", new TableInfo.Column("rating_id", "TEXT", true, 1, null, 1));
        _columnsRating.put("entity_id", new TableInfo.Column("entity_id", "TEXT", true, 0, null, 1));
        _columnsRating.put("entity_type", new TableInfo.Column("entity_type", "TEXT", true, 0, null, 1));
        _columnsRating.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
        _columnsRating.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysRating = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesRating = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRating = new TableInfo("rating", _columnsRating, _foreignKeysRating, _indicesRating);
        final TableInfo _existingRating = TableInfo.read(_db, "rating");
        if (! _infoRating.equals(_existingRating)) {
          return new RoomOpenHelper.ValidationResult(false, "rating(no.rensavo.data.common.model.db.RatingEntity).\n"
                  + " Expected:\n" + _infoRating + "\n"
                  + " Found:\n" + _existingRating);
        }
        // user_release_rating expects three columns and a unique (rating_id, user_id) index.
        final HashMap<String, TableInfo.Column> _columnsUserReleaseRating = new HashMap<String, TableInfo.Column>(3);
        _columnsUserReleaseRating.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsUserReleaseRating.put("rating_id", new TableInfo.Column("rating_id", "TEXT", true, 0, null, 1));
        _columnsUserReleaseRating.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysUserReleaseRating = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesUserReleaseRating = new HashSet<TableInfo.Index>(1);
        _indicesUserReleaseRating.add(new TableInfo.Index("index_user_release_rating_rating_id_user_id", true, Arrays.asList("rating_id","user_id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoUserReleaseRating = new TableInfo("user_release_rating", _columnsUserReleaseRating, _foreignKeysUserReleaseRating, _indicesUserReleaseRating);
        final TableInfo _existingUserReleaseRating = TableInfo.read(_db, "user_release_rating");
        if (! _infoUserReleaseRating.equals(_existingUserReleaseRating)) {
          return new RoomOpenHelper.ValidationResult(false, "user_release_rating(no.rensavo.data.common.model.db.UserReleaseRatingEntity).\n"
                  + " Expected:\n" + _infoUserReleaseRating + "\n"
                  + " Found:\n" + _existingUserReleaseRating);
        }
        // download expects nine columns with release_id, track_id and user_id at key positions 1
        // to 3. url and failure_reason are the only nullable ones.
        final HashMap<String, TableInfo.Column> _columnsDownload = new HashMap<String, TableInfo.Column>(9);
        _columnsDownload.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 1, null, 1));
        _columnsDownload.put("track_id", new TableInfo.Column("track_id", "TEXT", true, 2, null, 1));
        _columnsDownload.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 3, null, 1));
        _columnsDownload.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsDownload.put("target_file_path", new TableInfo.Column("target_file_path", "TEXT", true, 0, null, 1));
        _columnsDownload.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsDownload.put("failure_reason", new TableInfo.Column("failure_reason", "TEXT", false, 0, null, 1));
        // The "0" here is the text of the DEFAULT 0 clause on download_attempt in createAllTables(). Changing
        // the default in one place and not the other makes this table fail the check.
        _columnsDownload.put("download_attempt", new TableInfo.Column("download_attempt", "INTEGER", true, 0, "0", 1));
        _columnsDownload.put("added_at", new TableInfo.Column("added_at", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysDownload = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownload = new TableInfo("download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
        final TableInfo _existingDownload = TableInfo.read(_db, "download");
        if (! _infoDownload.equals(_existingDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "download(no.rensavo.data.common.model.db.DownloadItemEntity).\n"
                  + " Expected:\n" + _infoDownload + "\n"
                  + " Found:\n" + _existingDownload);
        }
        // related_release expects a unique index on release_id then related_release_id.
        final HashMap<String, TableInfo.Column> _columnsRelatedRelease = new HashMap<String, TableInfo.Column>(3);
        _columnsRelatedRelease.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsRelatedRelease.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 0, null, 1));
        _columnsRelatedRelease.put("related_release_id", new TableInfo.Column("related_release_id", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysRelatedRelease = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesRelatedRelease = new HashSet<TableInfo.Index>(1);
        _indicesRelatedRelease.add(new TableInfo.Index("index_related_release_release_id_related_release_id", true, Arrays.asList("release_id","related_release_id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoRelatedRelease = new TableInfo("related_release", _columnsRelatedRelease, _foreignKeysRelatedRelease, _indicesRelatedRelease);
        final TableInfo _existingRelatedRelease = TableInfo.read(_db, "related_release");
        if (! _infoRelatedRelease.equals(_existingRelatedRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "related_release(no.rensavo.data.common.model.db.RelatedReleaseEntity).\n"
                  + " Expected:\n" + _infoRelatedRelease + "\n"
                  + " Found:\n" + _existingRelatedRelease);
        }
        // postponed_action's key spans user_id then postponed_action, positions 1 and 2.
        // action_info is nullable.
        final HashMap<String, TableInfo.Column> _columnsPostponedAction = new HashMap<String, TableInfo.Column>(3);
        _columnsPostponedAction.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        _columnsPostponedAction.put("postponed_action", new TableInfo.Column("postponed_action", "TEXT", true, 2, null, 1));
        _columnsPostponedAction.put("action_info", new TableInfo.Column("action_info", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysPostponedAction = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesPostponedAction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostponedAction = new TableInfo("postponed_action", _columnsPostponedAction, _foreignKeysPostponedAction, _indicesPostponedAction);
        final TableInfo _existingPostponedAction = TableInfo.read(_db, "postponed_action");
        if (! _infoPostponedAction.equals(_existingPostponedAction)) {
          return new RoomOpenHelper.ValidationResult(false, "postponed_action(no.rensavo.data.common.model.db.PostponedActionEntity).\n"
                  + " Expected:\n" + _infoPostponedAction + "\n"
                  + " Found:\n" + _existingPostponedAction);
        }
        // price expects release_id and currency as key positions 1 and 2, and price as a required
        // REAL.
        final HashMap<String, TableInfo.Column> _columnsPrice = new HashMap<String, TableInfo.Column>(3);
        _columnsPrice.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 1, null, 1));
        _columnsPrice.put("currency", new TableInfo.Column("currency", "TEXT", true, 2, null, 1));
        _columnsPrice.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
        final HashSet _foreignKeysPrice = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesPrice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrice = new TableInfo("price", _columnsPrice, _foreignKeysPrice, _indicesPrice);
        final TableInfo _existingPrice = TableInfo.read(_db, "price");
        if (! _infoPrice.equals(_existingPrice)) {
          return new RoomOpenHelper.ValidationResult(false, "price(no.rensavo.data.common.model.db.PriceEntity).\n"
                  + " Expected:\n" + _infoPrice + "\n"
                  + " Found:\n" + _existingPrice);
        }
        final HashMap<String, TableInfo.Column> _columnsWishlistRelease = new HashMap<String, TableInfo.Column>(3);
        _columnsWishlistRelease.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsWishlistRelease.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 0, null, 1));
        _columnsWishlistRelease.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysWishlistRelease = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesWishlistRelease = new HashSet<TableInfo.Index>(1);
        _indicesWishlistRelease.add(new TableInfo.Index("index_wishlist_release_release_id_user_id", true, Arrays.asList("release_id","user_id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoWishlistRelease = new TableInfo("wishlist_release", _columnsWishlistRelease, _foreignKeysWishlistRelease, _indicesWishlistRelease);
        final TableInfo _existingWishlistRelease = TableInfo.read(_db, "wishlist_release");
        if (! _infoWishlistRelease.equals(_existingWishlistRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "wishlist_release(no.rensavo.data.common.model.db.WishlistReleaseEntity).\n"
                  + " Expected:\n" + _infoWishlistRelease + "\n"
                  + " Found:\n" + _existingWishlistRelease);
        }
        // release_genre's two columns are both key columns, so the map holds only two entries.
        final HashMap<String, TableInfo.Column> _columnsReleaseGenre = new HashMap<String, TableInfo.Column>(2);
        _columnsReleaseGenre.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 1, null, 1));
        _columnsReleaseGenre.put("genre", new TableInfo.Column("genre", "TEXT", true, 2, null, 1));
        final HashSet _foreignKeysReleaseGenre = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesReleaseGenre = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReleaseGenre = new TableInfo("release_genre", _columnsReleaseGenre, _foreignKeysReleaseGenre, _indicesReleaseGenre);
        final TableInfo _existingReleaseGenre = TableInfo.read(_db, "release_genre");
        if (! _infoReleaseGenre.equals(_existingReleaseGenre)) {
          return new RoomOpenHelper.ValidationResult(false, "release_genre(no.rensavo.data.common.model.db.ReleaseGenreEntity).\n"
                  + " Expected:\n" + _infoReleaseGenre + "\n"
                  + " Found:\n" + _existingReleaseGenre);
        }
        // All three release_external_id columns belong to the key, at positions 1 to 3.
        final HashMap<String, TableInfo.Column> _columnsReleaseExternalId = new HashMap<String, TableInfo.Column>(3);
        _columnsReleaseExternalId.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 1, null, 1));
        _columnsReleaseExternalId.put("release_external_id", new TableInfo.Column("release_external_id", "TEXT", true, 2, null, 1));
        _columnsReleaseExternalId.put("release_external_id_type", new TableInfo.Column("release_external_id_type", "TEXT", true, 3, null, 1));
        final HashSet _foreignKeysReleaseExternalId = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesReleaseExternalId = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReleaseExternalId = new TableInfo("release_external_id", _columnsReleaseExternalId, _foreignKeysReleaseExternalId, _indicesReleaseExternalId);
        final TableInfo _existingReleaseExternalId = TableInfo.read(_db, "release_external_id");
        if (! _infoReleaseExternalId.equals(_existingReleaseExternalId)) {
          return new RoomOpenHelper.ValidationResult(false, "release_external_id(no.rensavo.data.common.model.db.ReleaseExternalIdEntity).\n"
                  + " Expected:\n" + _infoReleaseExternalId + "\n"
                  + " Found:\n" + _existingReleaseExternalId);
        }
        // type gets 0 and source_release_id gets 2 because PRIMARY KEY lists alternate_release_id,
        // then source_release_id. The order in which the map is filled does not set these numbers.
        final HashMap<String, TableInfo.Column> _columnsReleaseAlternate = new HashMap<String, TableInfo.Column>(3);
        _columnsReleaseAlternate.put("alternate_release_id", new TableInfo.Column("alternate_release_id", "TEXT", true, 1, null, 1));
        _columnsReleaseAlternate.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsReleaseAlternate.put("source_release_id", new TableInfo.Column("source_release_id", "TEXT", true, 2, null, 1));
        final HashSet _foreignKeysReleaseAlternate = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesReleaseAlternate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReleaseAlternate = new TableInfo("release_alternate", _columnsReleaseAlternate, _foreignKeysReleaseAlternate, _indicesReleaseAlternate);
        final TableInfo _existingReleaseAlternate = TableInfo.read(_db, "release_alternate");
        if (! _infoReleaseAlternate.equals(_existingReleaseAlternate)) {
          return new RoomOpenHelper.ValidationResult(false, "release_alternate(no.rensavo.data.common.model.db.ReleaseAlternateEntity).\n"
                  + " Expected:\n" + _infoReleaseAlternate + "\n"
                  + " Found:\n" + _existingReleaseAlternate);
        }
        // layout_section expects six columns, with only reference_id and banner_group_id required,
        // and no index.
        final HashMap<String, TableInfo.Column> _columnsLayoutSection = new HashMap<String, TableInfo.Column>(6);
        _columnsLayoutSection.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsLayoutSection.put("banner_group_id", new TableInfo.Column("banner_group_id", "TEXT", true, 0, null, 1));
        _columnsLayoutSection.put("link_value", new TableInfo.Column("link_value", "TEXT", false, 0, null, 1));
        _columnsLayoutSection.put("link_type", new TableInfo.Column("link_type", "TEXT", false, 0, null, 1));
        _columnsLayoutSection.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, 1));
        _columnsLayoutSection.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysLayoutSection = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesLayoutSection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLayoutSection = new TableInfo("layout_section", _columnsLayoutSection, _foreignKeysLayoutSection, _indicesLayoutSection);
        final TableInfo _existingLayoutSection = TableInfo.read(_db, "layout_section");
        if (! _infoLayoutSection.equals(_existingLayoutSection)) {
          return new RoomOpenHelper.ValidationResult(false, "layout_section(no.rensavo.data.common.model.db.LayoutSectionEntity).\n"
                  + " Expected:\n" + _infoLayoutSection + "\n"
                  + " Found:\n" + _existingLayoutSection);
        }
        // banner_overlay expects four columns, all required, and no index.
        final HashMap<String, TableInfo.Column> _columnsBannerOverlay = new HashMap<String, TableInfo.Column>(4);
        _columnsBannerOverlay.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsBannerOverlay.put("banner_id", new TableInfo.Column("banner_id", "TEXT", true, 0, null, 1));
        _columnsBannerOverlay.put("overlay_type", new TableInfo.Column("overlay_type", "TEXT", true, 0, null, 1));
        _columnsBannerOverlay.put("overlay_value", new TableInfo.Column("overlay_value", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysBannerOverlay = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesBannerOverlay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBannerOverlay = new TableInfo("banner_overlay", _columnsBannerOverlay, _foreignKeysBannerOverlay, _indicesBannerOverlay);
        final TableInfo _existingBannerOverlay = TableInfo.read(_db, "banner_overlay");
        if (! _infoBannerOverlay.equals(_existingBannerOverlay)) {
          return new RoomOpenHelper.ValidationResult(false, "banner_overlay(no.rensavo.data.common.model.db.BannerOverlayEntity).\n"
                  + " Expected:\n" + _infoBannerOverlay + "\n"
                  + " Found:\n" + _existingBannerOverlay);
        }
        // reader_theme expects one key column, user_id, and four required settings, with
        // font_scale_factor as REAL.
        final HashMap<String, TableInfo.Column> _columnsReaderTheme = new HashMap<String, TableInfo.Column>(5);
        _columnsReaderTheme.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        _columnsReaderTheme.put("font_scale_factor", new TableInfo.Column("font_scale_factor", "REAL", true, 0, null, 1));
        _columnsReaderTheme.put("line_interval", new TableInfo.Column("line_interval", "TEXT", true, 0, null, 1));
        _columnsReaderTheme.put("palette", new TableInfo.Column("palette", "TEXT", true, 0, null, 1));
        _columnsReaderTheme.put("font", new TableInfo.Column("font", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysReaderTheme = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesReaderTheme = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReaderTheme = new TableInfo("reader_theme", _columnsReaderTheme, _foreignKeysReaderTheme, _indicesReaderTheme);
        final TableInfo _existingReaderTheme = TableInfo.read(_db, "reader_theme");
        if (! _infoReaderTheme.equals(_existingReaderTheme)) {
          return new RoomOpenHelper.ValidationResult(false, "reader_theme(no.rensavo.data.common.model.db.ReaderThemeEntity).\n"
                  + " Expected:\n" + _infoReaderTheme + "\n"
                  + " Found:\n" + _existingReaderTheme);
        }
        // user_release_group expects a unique index on release_group_id then user_id.
        final HashMap<String, TableInfo.Column> _columnsUserReleaseGroup = new HashMap<String, TableInfo.Column>(3);
        _columnsUserReleaseGroup.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsUserReleaseGroup.put("release_group_id", new TableInfo.Column("release_group_id", "TEXT", true, 0, null, 1));
        _columnsUserReleaseGroup.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysUserReleaseGroup = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesUserReleaseGroup = new HashSet<TableInfo.Index>(1);
        _indicesUserReleaseGroup.add(new TableInfo.Index("index_user_release_group_release_group_id_user_id", true, Arrays.asList("release_group_id","user_id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoUserReleaseGroup = new TableInfo("user_release_group", _columnsUserReleaseGroup, _foreignKeysUserReleaseGroup, _indicesUserReleaseGroup);
        final TableInfo _existingUserReleaseGroup = TableInfo.read(_db, "user_release_group");
        if (! _infoUserReleaseGroup.equals(_existingUserReleaseGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "user_release_group(no.rensavo.data.common.model.db.UserReleaseGroupEntity).\n"
                  + " Expected:\n" + _infoUserReleaseGroup + "\n"
                  + " Found:\n" + _existingUserReleaseGroup);
        }
        // pending_removal_user_group_release has every column in its key, positions 1 to 3, and
        // expects no separate index.
        final HashMap<String, TableInfo.Column> _columnsPendingRemovalUserGroupRelease = new HashMap<String, TableInfo.Column>(3);
        _columnsPendingRemovalUserGroupRelease.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        _columnsPendingRemovalUserGroupRelease.put("user_release_group_id", new TableInfo.Column("user_release_group_id", "TEXT", true, 2, null, 1));
        _columnsPendingRemovalUserGroupRelease.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 3, null, 1));
        final HashSet _foreignKeysPendingRemovalUserGroupRelease = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesPendingRemovalUserGroupRelease = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPendingRemovalUserGroupRelease = new TableInfo("pending_removal_user_group_release", _columnsPendingRemovalUserGroupRelease, _foreignKeysPendingRemovalUserGroupRelease, _indicesPendingRemovalUserGroupRelease);
        final TableInfo _existingPendingRemovalUserGroupRelease = TableInfo.read(_db, "pending_removal_user_group_release");
        if (! _infoPendingRemovalUserGroupRelease.equals(_existingPendingRemovalUserGroupRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "pending_removal_user_group_release(no.rensavo.data.common.model.db.PendingRemovalUserGroupReleaseEntity).\n"
                  + " Expected:\n" + _infoPendingRemovalUserGroupRelease + "\n"
                  + " Found:\n" + _existingPendingRemovalUserGroupRelease);
        }
        // release_feature expects seven columns and no index, matching the lack of CREATE INDEX
        // for it in createAllTables().
        final HashMap<String, TableInfo.Column> _columnsReleaseFeature = new HashMap<String, TableInfo.Column>(7);
        _columnsReleaseFeature.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        // user_id is nullable here (false), matching the user_id TEXT in createAllTables() that has no NOT NULL.
        // The same holds for user_feature and playback_speed.
        _columnsReleaseFeature.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsReleaseFeature.put("entity_id", new TableInfo.Column("entity_id", "TEXT", true, 0, null, 1));
        _columnsReleaseFeature.put("entity_type", new TableInfo.Column("entity_type", "TEXT", true, 0, null, 1));
        _columnsReleaseFeature.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsReleaseFeature.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        _columnsReleaseFeature.put("raw_properties", new TableInfo.Column("raw_properties", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysReleaseFeature = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesReleaseFeature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReleaseFeature = new TableInfo("release_feature", _columnsReleaseFeature, _foreignKeysReleaseFeature, _indicesReleaseFeature);
        final TableInfo _existingReleaseFeature = TableInfo.read(_db, "release_feature");
        if (! _infoReleaseFeature.equals(_existingReleaseFeature)) {
          return new RoomOpenHelper.ValidationResult(false, "release_feature(no.rensavo.data.common.model.db.ReleaseFeatureEntity).\n"
                  + " Expected:\n" + _infoReleaseFeature + "\n"
                  + " Found:\n" + _existingReleaseFeature);
        }
        // user_feature expects five columns. Its user_id and raw_properties are nullable, and
        // enabled is a required INTEGER.
        final HashMap<String, TableInfo.Column> _columnsUserFeature = new HashMap<String, TableInfo.Column>(5);
        _columnsUserFeature.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsUserFeature.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsUserFeature.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsUserFeature.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        _columnsUserFeature.put("raw_properties", new TableInfo.Column("raw_properties", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysUserFeature = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesUserFeature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserFeature = new TableInfo("user_feature", _columnsUserFeature, _foreignKeysUserFeature, _indicesUserFeature);
        final TableInfo _existingUserFeature = TableInfo.read(_db, "user_feature");
        if (! _infoUserFeature.equals(_existingUserFeature)) {
          return new RoomOpenHelper.ValidationResult(false, "user_feature(no.rensavo.data.common.model.db.UserFeatureEntity).\n"
                  + " Expected:\n" + _infoUserFeature + "\n"
                  + " Found:\n" + _existingUserFeature);
        }
        // favorite_release expects the usual link shape with a unique (release_id, user_id) index.
        final HashMap<String, TableInfo.Column> _columnsFavoriteRelease = new HashMap<String, TableInfo.Column>(3);
        _columnsFavoriteRelease.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsFavoriteRelease.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 0, null, 1));
        _columnsFavoriteRelease.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysFavoriteRelease = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesFavoriteRelease = new HashSet<TableInfo.Index>(1);
        _indicesFavoriteRelease.add(new TableInfo.Index("index_favorite_release_release_id_user_id", true, Arrays.asList("release_id","user_id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoFavoriteRelease = new TableInfo("favorite_release", _columnsFavoriteRelease, _foreignKeysFavoriteRelease, _indicesFavoriteRelease);
        final TableInfo _existingFavoriteRelease = TableInfo.read(_db, "favorite_release");
        if (! _infoFavoriteRelease.equals(_existingFavoriteRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite_release(no.rensavo.data.common.model.db.FavoriteReleaseEntity).\n"
                  + " Expected:\n" + _infoFavoriteRelease + "\n"
                  + " Found:\n" + _existingFavoriteRelease);
        }
        // release_technical_protection has both columns in its key and expects no index.
        final HashMap<String, TableInfo.Column> _columnsReleaseTechnicalProtection = new HashMap<String, TableInfo.Column>(2);
        _columnsReleaseTechnicalProtection.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 1, null, 1));
        _columnsReleaseTechnicalProtection.put("protection", new TableInfo.Column("protection", "TEXT", true, 2, null, 1));
        final HashSet _foreignKeysReleaseTechnicalProtection = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesReleaseTechnicalProtection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReleaseTechnicalProtection = new TableInfo("release_technical_protection", _columnsReleaseTechnicalProtection, _foreignKeysReleaseTechnicalProtection, _indicesReleaseTechnicalProtection);
        final TableInfo _existingReleaseTechnicalProtection = TableInfo.read(_db, "release_technical_protection");
        if (! _infoReleaseTechnicalProtection.equals(_existingReleaseTechnicalProtection)) {
          return new RoomOpenHelper.ValidationResult(false, "release_technical_protection(no.rensavo.data.common.model.db.ReleaseTechnicalProtectionEntity).\n"
                  + " Expected:\n" + _infoReleaseTechnicalProtection + "\n"
                  + " Found:\n" + _existingReleaseTechnicalProtection);
        }
        // user_profile expects ten columns keyed by reference_id. Uniqueness of user_id comes from
        // the single-column index.
        final HashMap<String, TableInfo.Column> _columnsUserProfile = new HashMap<String, TableInfo.Column>(10);
        _columnsUserProfile.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsUserProfile.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("profile_type", new TableInfo.Column("profile_type", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("master_user_id", new TableInfo.Column("master_user_id", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("avatar_id", new TableInfo.Column("avatar_id", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("msisdn", new TableInfo.Column("msisdn", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysUserProfile = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesUserProfile = new HashSet<TableInfo.Index>(1);
        _indicesUserProfile.add(new TableInfo.Index("index_user_profile_user_id", true, Arrays.asList("user_id"), Arrays.asList("ASC")));
        final TableInfo _infoUserProfile = new TableInfo("user_profile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile);
        final TableInfo _existingUserProfile = TableInfo.read(_db, "user_profile");
        if (! _infoUserProfile.equals(_existingUserProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "user_profile(no.rensavo.data.common.model.db.UserProfileEntity).\n"
                  + " Expected:\n" + _infoUserProfile + "\n"
                  + " Found:\n" + _existingUserProfile);
        }
        // series_release expects a unique index on series_id then release_id.
        final HashMap<String, TableInfo.Column> _columnsSeriesRelease = new HashMap<String, TableInfo.Column>(3);
        _columnsSeriesRelease.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsSeriesRelease.put("series_id", new TableInfo.Column("series_id", "TEXT", true, 0, null, 1));
        _columnsSeriesRelease.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysSeriesRelease = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSeriesRelease = new HashSet<TableInfo.Index>(1);
        _indicesSeriesRelease.add(new TableInfo.Index("index_series_release_series_id_release_id", true, Arrays.asList("series_id","release_id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoSeriesRelease = new TableInfo("series_release", _columnsSeriesRelease, _foreignKeysSeriesRelease, _indicesSeriesRelease);
        final TableInfo _existingSeriesRelease = TableInfo.read(_db, "series_release");
        if (! _infoSeriesRelease.equals(_existingSeriesRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "series_release(no.rensavo.data.common.model.db.SeriesReleaseEntity).\n"
                  + " Expected:\n" + _infoSeriesRelease + "\n"
                  + " Found:\n" + _existingSeriesRelease);
        }
        // stream_context keys user_id and track_id at positions 1 and 2, with context required.
        final HashMap<String, TableInfo.Column> _columnsStreamContext = new HashMap<String, TableInfo.Column>(3);
        _columnsStreamContext.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        _columnsStreamContext.put("track_id", new TableInfo.Column("track_id", "TEXT", true, 2, null, 1));
        _columnsStreamContext.put("context", new TableInfo.Column("context", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysStreamContext = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesStreamContext = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStreamContext = new TableInfo("stream_context", _columnsStreamContext, _foreignKeysStreamContext, _indicesStreamContext);
        final TableInfo _existingStreamContext = TableInfo.read(_db, "stream_context");
        if (! _infoStreamContext.equals(_existingStreamContext)) {
          return new RoomOpenHelper.ValidationResult(false, "stream_context(no.rensavo.data.common.model.db.StreamContextEntity).\n"
                  + " Expected:\n" + _infoStreamContext + "\n"
                  + " Found:\n" + _existingStreamContext);
        }
        // playback_speed expects speed as a required REAL and no index.
        final HashMap<String, TableInfo.Column> _columnsPlaybackSpeed = new HashMap<String, TableInfo.Column>(3);
        _columnsPlaybackSpeed.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1));
        _columnsPlaybackSpeed.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsPlaybackSpeed.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
        final HashSet _foreignKeysPlaybackSpeed = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesPlaybackSpeed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaybackSpeed = new TableInfo("playback_speed", _columnsPlaybackSpeed, _foreignKeysPlaybackSpeed, _indicesPlaybackSpeed);
        final TableInfo _existingPlaybackSpeed = TableInfo.read(_db, "playback_speed");
        if (! _infoPlaybackSpeed.equals(_existingPlaybackSpeed)) {
          return new RoomOpenHelper.ValidationResult(false, "playback_speed(no.rensavo.data.common.model.db.PlaybackSpeedEntity).\n"
                  + " Expected:\n" + _infoPlaybackSpeed + "\n"
                  + " Found:\n" + _existingPlaybackSpeed);
        }
        // user_base_change_id expects user_id as the key and change_id as a required INTEGER.
        final HashMap<String, TableInfo.Column> _columnsUserBaseChangeId = new HashMap<String, TableInfo.Column>(2);
        _columnsUserBaseChangeId.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        _columnsUserBaseChangeId.put("change_id", new TableInfo.Column("change_id", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysUserBaseChangeId = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesUserBaseChangeId = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserBaseChangeId = new TableInfo("user_base_change_id", _columnsUserBaseChangeId, _foreignKeysUserBaseChangeId, _indicesUserBaseChangeId);
        final TableInfo _existingUserBaseChangeId = TableInfo.read(_db, "user_base_change_id");
        if (! _infoUserBaseChangeId.equals(_existingUserBaseChangeId)) {
          return new RoomOpenHelper.ValidationResult(false, "user_base_change_id(no.rensavo.data.common.model.db.UserBaseChangeIdEntity).\n"
                  + " Expected:\n" + _infoUserBaseChangeId + "\n"
                  + " Found:\n" + _existingUserBaseChangeId);
        }
        // user_action keys user_id, entity_id and action_type. timestamp is its only non-key
        // column and is required.
        final HashMap<String, TableInfo.Column> _columnsUserAction = new HashMap<String, TableInfo.Column>(4);
        _columnsUserAction.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        _columnsUserAction.put("entity_id", new TableInfo.Column("entity_id", "TEXT", true, 2, null, 1));
        _columnsUserAction.put("action_type", new TableInfo.Column("action_type", "TEXT", true, 3, null, 1));
        _columnsUserAction.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysUserAction = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesUserAction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserAction = new TableInfo("user_action", _columnsUserAction, _foreignKeysUserAction, _indicesUserAction);
        final TableInfo _existingUserAction = TableInfo.read(_db, "user_action");
        if (! _infoUserAction.equals(_existingUserAction)) {
          return new RoomOpenHelper.ValidationResult(false, "user_action(no.rensavo.data.common.model.db.UserActionEntity).\n"
                  + " Expected:\n" + _infoUserAction + "\n"
                  + " Found:\n" + _existingUserAction);
        }
        // chapter keys release_id and offset, with offset an INTEGER at position 2. title and
        // description are nullable.
        final HashMap<String, TableInfo.Column> _columnsChapter = new HashMap<String, TableInfo.Column>(4);
        _columnsChapter.put("release_id", new TableInfo.Column("release_id", "TEXT", true, 1, null, 1));
        _columnsChapter.put("offset", new TableInfo.Column("offset", "INTEGER", true, 2, null, 1));
        _columnsChapter.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsChapter.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysChapter = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesChapter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChapter = new TableInfo("chapter", _columnsChapter, _foreignKeysChapter, _indicesChapter);
        final TableInfo _existingChapter = TableInfo.read(_db, "chapter");
        if (! _infoChapter.equals(_existingChapter)) {
          return new RoomOpenHelper.ValidationResult(false, "chapter(no.rensavo.data.common.model.db.ChapterEntity).\n"
                  + " Expected:\n" + _infoChapter + "\n"
                  + " Found:\n" + _existingChapter);
        }
        // user_tracking_id is the last table checked; a mismatch anywhere earlier returns before
        // reaching it.
        final HashMap<String, TableInfo.Column> _columnsUserTrackingId = new HashMap<String, TableInfo.Column>(2);
        _columnsUserTrackingId.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        _columnsUserTrackingId.put("user_tracking_id", new TableInfo.Column("user_tracking_id", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysUserTrackingId = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesUserTrackingId = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserTrackingId = new TableInfo("user_tracking_id", _columnsUserTrackingId, _foreignKeysUserTrackingId, _indicesUserTrackingId);
        final TableInfo _existingUserTrackingId = TableInfo.read(_db, "user_tracking_id");
        if (! _infoUserTrackingId.equals(_existingUserTrackingId)) {
          return new RoomOpenHelper.ValidationResult(false, "user_tracking_id(no.rensavo.data.common.model.db.UserTrackingIdEntity).\n"
                  + " Expected:\n" + _infoUserTrackingId + "\n"
                  + " Found:\n" + _existingUserTrackingId);
        }
        // Reaching this line means all 50 tables matched. room_master_table is not part of this
        // check.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cf27cdcbc48adce084c0acc8fa2ab278", "f8a06bc5342c09dfadc4d1c97e64a998");
    final Context _context = configuration.context;
    // The RoomOpenHelper built above is passed as the callback, so the helper the factory makes
    // calls into it for create, upgrade and open events on the file named by configuration.name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, configuration.name, _openHelper, false, false);
    // The factory carried in configuration decides which SQLite implementation backs the helper;
    // this class does not choose it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the schema steps Room can chain by start and end version. Example: a database at 33 runs
   * 33→34, 34→35, 35→36 and 36→37 in that order. getRequiredAutoMigrationSpecs() returns an empty
   * set, so Room has no spec instances to place in autoMigrationSpecs.
   */
  @Override
  public List getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList();
    // The earliest step here starts at 6, so this list cannot carry a database below version 6.
    _autoMigrations.add(new CreateReleaseAlternateTable(6, 7));
    _autoMigrations.add(new CreateReaderThemeTable(7, 8));
    _autoMigrations.add(new RenameItemProgressToMediaProgress(8, 9));
    _autoMigrations.add(new CreateLayoutSectionTables(9, 10));
    // No step in this list starts at 10, 15, 19, 29 or 30, so this list alone cannot carry a
    // database past those versions.
    _autoMigrations.add(new AddMediaProgressPositionType(11, 12));
    _autoMigrations.add(new RecentReleaseMigration(12, 13));
    _autoMigrations.add(new CreateMimeTypeTable(13, 14));
    _autoMigrations.add(new CreateReleaseFeatureTables(14, 15));
    _autoMigrations.add(new CreateUserReleaseGroupTable(16, 17));
    _autoMigrations.add(new AutoMigration17To18(17, 18, 1));
    _autoMigrations.add(new Migration18To19(18, 19));
    _autoMigrations.add(new AutoMigration20To21(20, 21, 1));
    _autoMigrations.add(new AutoMigration21To22(21, 22, 1));
    _autoMigrations.add(new AutoMigration22To23(22, 23, 1));
    _autoMigrations.add(new Migration23To24(23, 24));
    _autoMigrations.add(new AutoMigration24To25(24, 25, 1));
    _autoMigrations.add(new AutoMigration25To26(25, 26, 1));
    _autoMigrations.add(new CreateQuotaTable(26, 27));
    _autoMigrations.add(new AddUserProfileAvatarId(27, 28));
    _autoMigrations.add(new CreatePlaybackSpeedTable(28, 29));
    _autoMigrations.add(new ActorTopAndWishlistMigration(31, 32));
    _autoMigrations.add(new DropQuotaTable(32, 33));
    _autoMigrations.add(new AddUserProfileEmailAndMsisdn(33, 34));
    _autoMigrations.add(new UserBookmarkMigration(34, 35));
    _autoMigrations.add(new CreateChapterTable(35, 36));
    // This step's end version, 37, must match the version given to RoomOpenHelper.Delegate in
    // createOpenHelper().
    _autoMigrations.add(new CreateUserTrackingIdTable(36, 37));
    return _autoMigrations;
  }

  /**
   * Returns an empty, modifiable set, so Room requires no AutoMigrationSpec instances for the
   * steps in getAutoMigrations().
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO type to the type converter classes it needs. Every key gets an empty list, so
   * none needs a converter. The 33 keys are exactly the return types of this class's 33 DAO
   * getters, so a new getter needs a matching entry.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _daoDependenciesMap = new HashMap<Class<?>, List<Class<?>>>();
    _daoDependenciesMap.put(ListRepository.class, Collections.emptyList());
    _daoDependenciesMap.put(BannerDao.class, Collections.emptyList());
    _daoDependenciesMap.put(ReleaseDao2.class, Collections.emptyList());
    _daoDependenciesMap.put(SyncRepository2.class, Collections.emptyList());
    _daoDependenciesMap.put(ItemStore.class, Collections.emptyList());
    _daoDependenciesMap.put(LocalStore.class, Collections.emptyList());
    _daoDependenciesMap.put(PriceDao.class, Collections.emptyList());
    _daoDependenciesMap.put(SearchQueryDao.class, Collections.emptyList());
    _daoDependenciesMap.put(AggregatedRatingDao2.class, Collections.emptyList());
    _daoDependenciesMap.put(TaskRepository.class, Collections.emptyList());
    _daoDependenciesMap.put(RemoteDocumentSource.class, Collections.emptyList());
    _daoDependenciesMap.put(ContentStore.class, Collections.emptyList());
    _daoDependenciesMap.put(MessageRepository.class, Collections.emptyList());
    _daoDependenciesMap.put(ContentDao.class, Collections.emptyList());
    _daoDependenciesMap.put(PostponedActionDao.class, Collections.emptyList());
    _daoDependenciesMap.put(ReleaseWriteDao.class, Collections.emptyList());
    _daoDependenciesMap.put(ReleaseDao.class, Collections.emptyList());
    _daoDependenciesMap.put(ReleaseSyncDao.class, Collections.emptyList());
    _daoDependenciesMap.put(BatchStore.class, Collections.emptyList());
    _daoDependenciesMap.put(UserRepository.class, Collections.emptyList());
    _daoDependenciesMap.put(ContactRepository.class, Collections.emptyList());
    _daoDependenciesMap.put(ProgressDao.class, Collections.emptyList());
    _daoDependenciesMap.put(ReleaseGroupDao.class, Collections.emptyList());
    _daoDependenciesMap.put(ContentRepository.class, Collections.emptyList());
    _daoDependenciesMap.put(CollectionStore.class, Collections.emptyList());
    _daoDependenciesMap.put(EntityStore.class, Collections.emptyList());
    _daoDependenciesMap.put(GroupStore.class, Collections.emptyList());
    _daoDependenciesMap.put(StreamContextDao.class, Collections.emptyList());
    _daoDependenciesMap.put(SyncRepository.class, Collections.emptyList());
    _daoDependenciesMap.put(ReleaseSyncSource.class, Collections.emptyList());
    _daoDependenciesMap.put(UserBaseChangeDao.class, Collections.emptyList());
    _daoDependenciesMap.put(ImageDao.class, Collections.emptyList());
    _daoDependenciesMap.put(UserTrackingDao.class, Collections.emptyList());
    return _daoDependenciesMap;
  }

  /**
   * Lazily creates an ActorDaoImpl in aggregatedRatingDao and exposes it as LocalStore. The double
   * check under the database-wide lock keeps it single.
   */
  @Override
  public LocalStore getAggregatedRatingDao() {
    if (aggregatedRatingDao != null) {
      return aggregatedRatingDao;
    } else {
      synchronized(this) {
        if(aggregatedRatingDao == null) {
          aggregatedRatingDao = new ActorDaoImpl(this);
        }
        return aggregatedRatingDao;
      }
    }
  }

  /**
   * Lazily creates an AggregatedRatingDao in recentReleaseDao and returns it as
   * AggregatedRatingDao2. Later calls skip the lock.
   */
  @Override
  public AggregatedRatingDao2 getRecentReleaseDao() {
    if (recentReleaseDao != null) {
      return recentReleaseDao;
    } else {
      synchronized(this) {
        if(recentReleaseDao == null) {
          recentReleaseDao = new AggregatedRatingDao(this);
        }
        return recentReleaseDao;
      }
    }
  }

  /**
   * Lazily creates a BannerDaoImpl in norleRelDao and exposes it as ListRepository. The instance
   * lasts as long as this database object.
   */
  @Override
  public ListRepository getNorleRelDao() {
    if (norleRelDao != null) {
      return norleRelDao;
    } else {
      synchronized(this) {
        if(norleRelDao == null) {
          norleRelDao = new BannerDaoImpl(this);
        }
        return norleRelDao;
      }
    }
  }

  /**
   * Lazily creates a NorleRelDaoImpl in seriesReleaseDao and returns it as BannerDao. It is
   * distinct from the BannerDaoImpl that getNorleRelDao() caches.
   */
  @Override
  public BannerDao getSeriesReleaseDao() {
    if (seriesReleaseDao != null) {
      return seriesReleaseDao;
    } else {
      synchronized(this) {
        if(seriesReleaseDao == null) {
          seriesReleaseDao = new NorleRelDaoImpl(this);
        }
        return seriesReleaseDao;
      }
    }
  }

  /**
   * Lazily creates a BannerOverlayDaoImpl in purchasedReleaseDao and exposes it as
   * ContactRepository. Only the first caller builds it.
   */
  @Override
  public ContactRepository getPurchasedReleaseDao() {
    if (purchasedReleaseDao != null) {
      return purchasedReleaseDao;
    } else {
      synchronized(this) {
        if(purchasedReleaseDao == null) {
          purchasedReleaseDao = new BannerOverlayDaoImpl(this);
        }
        return purchasedReleaseDao;
      }
    }
  }

  /**
   * Lazily creates a BookmarkDaoImpl in favoriteReleaseDao and returns it as ContentStore. No code
   * in this class clears the field.
   */
  @Override
  public ContentStore getFavoriteReleaseDao() {
    if (favoriteReleaseDao != null) {
      return favoriteReleaseDao;
    } else {
      synchronized(this) {
        if(favoriteReleaseDao == null) {
          favoriteReleaseDao = new BookmarkDaoImpl(this);
        }
        return favoriteReleaseDao;
      }
    }
  }

  /**
   * Lazily creates a ChapterDao and exposes it as ImageDao, caching it in chapterDao rather than a
   * field named after this getter. Any change to the caching has to edit that field.
   */
  @Override
  public ImageDao getReleaseTechnicalProtectionDao() {
    if (chapterDao != null) {
      return chapterDao;
    } else {
      synchronized(this) {
        if(chapterDao == null) {
          chapterDao = new ChapterDao(this);
        }
        return chapterDao;
      }
    }
  }

  /**
   * Lazily creates a DownloadDaoImpl in borrowedReleaseDao and returns it as ContentDao.
   * Concurrent first calls yield one shared object.
   */
  @Override
  public ContentDao getBorrowedReleaseDao() {
    if (borrowedReleaseDao != null) {
      return borrowedReleaseDao;
    } else {
      synchronized(this) {
        if(borrowedReleaseDao == null) {
          borrowedReleaseDao = new DownloadDaoImpl(this);
        }
        return borrowedReleaseDao;
      }
    }
  }

  /** Deletes every row of every table the schema holds, in one transaction. */
  @Override
  public void clearAllTables() {
    // Stops at once when called on the main thread, before any database work, because the deletes,
    // checkpoint and VACUUM can take long.
    assertNotMainThread();
    // Opens the file for writing if it is not open yet, which runs createAllTables() or the
    // migrations first when needed.
    SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    try {
      // One transaction covers every DELETE, so a failure part way rolls all of them back and no
      // table is left half cleared.
      db.beginTransaction();
      // Lists every table present in the file, including any left from older versions, not just
      // the 50 this schema creates. room_master_table keeps the identity row. sqlite_sequence is
      // also skipped, so AUTOINCREMENT counters survive. Example: if the largest reference_id was
      // 10 before clearing, the next insert still gets 11.
      try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table'"
          + " AND name NOT IN ('room_master_table', 'android_metadata', 'sqlite_sequence')")) {
        while (cursor.moveToNext()) {
          // The name read from sqlite_master is wrapped in backticks so that table names matching
          // SQL keywords still work.
          db.execSQL("DELETE FROM `" + cursor.getString(0) + "`");
        }
      }
      // Marks the work as successful so endTransaction() commits. If any DELETE throws, this line
      // is skipped and the transaction rolls back.
      db.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the transaction ends and the cleanup steps below run whether or not
      // the deletes succeeded.
      db.endTransaction();
      // Forces a full WAL checkpoint so the deletes are written into the main file. The cursor
      // from query is closed at once, since only the side effect matters.
      db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If a caller's outer transaction is still open
      // on this connection, the file is not compacted on this call.
      if (!db.inTransaction()) {
        db.execSQL("VACUUM");
      }
    }
  }
}
