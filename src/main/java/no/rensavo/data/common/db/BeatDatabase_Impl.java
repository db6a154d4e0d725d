package no.rensavo.data.common.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.migration.AutoMigrationSpec;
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

/**
 * This database implementation creates each DAO lazily, with one instance per database object, and
 * passes this object to the DAO's constructor. Field names do not follow the types they hold. Pair
 * a field with its getter by reading the code, for example trackDao, which holds the
 * ReleaseGenreDaoImpl returned by getTrackDao.
 */
public final class BeatDatabase_Impl extends BeatDatabase {
  /**
   * The fields are volatile for the double-checked getters below. Without it, a thread could see a
   * non-null reference to a DAO whose constructor has not finished.
   */
  public volatile PostponedActionDaoImpl actorDao;

  public volatile ReleaseGenreDaoImpl trackDao;

  public volatile PriceDaoImpl bannerDao;

  public volatile OverlayDaoImpl seriesDao;

  public volatile ReleaseExternalIdRepository releaseDao;

  public volatile ReaderThemeDaoImpl mediaProgressDao;

  public volatile MimeTypeDaoImpl streamContextDao;

  public volatile ReleaseAlternateDao_Impl userFeatureDao;

  public volatile StreamContextDaoImpl wishlistReleaseDao;

  public volatile RatingDaoImpl layoutSectionDao;

  public volatile UserBaseChangeDaoImpl userActionDao;

  public volatile BannerDaoImpl norleRelDao;

  public volatile ReleaseDaoImpl readerThemeDao;

  public volatile BookmarkDaoImpl favoriteReleaseDao;

  public volatile FeatureDao userTrackingDao;

  public volatile MediaProgressDaoImpl downloadDao;

  public volatile ReleaseFeatureDaoImpl releaseActorDao;

  public volatile UserTrackingDaoImpl playbackSpeedDao;

  public volatile ReleaseGroupDaoImpl postponedActionDao;

  public volatile TrackDaoImpl releaseGenreDao;

  public volatile ActorDaoImpl aggregatedRatingDao;

  public volatile ImageDaoImpl ratingDao;

  public volatile SeriesDaoImpl priceDao;

  public volatile BannerOverlayDaoImpl purchasedReleaseDao;

  /**
   * This ChapterDao is handed out by getReleaseTechnicalProtectionDao as an ImageDao. It is the
   * only field whose name, type and getter share no pattern with the others.
   */
  public volatile ChapterDao chapterDao;

  public volatile PlaybackSpeedDaoImpl releaseFeatureDao;

  public volatile AggregatedRatingDao recentReleaseDao;

  public volatile SearchQueryDaoImpl searchQueryDao;

  public volatile UserActionDaoImpl userBookmarkDao;

  public volatile DownloadDaoImpl borrowedReleaseDao;

  public volatile UserProfileDaoImpl userProfileDao;

  public volatile NorleRelDaoImpl seriesReleaseDao;

  public volatile UserProfileDao_Impl userBaseChangeIdDao;

  @Override
  public ReleaseDao getTrackDao() {
    if (trackDao != null) {
      return trackDao;
    } else {
      synchronized(this) {
        if(trackDao == null) {
          trackDao = new ReleaseGenreDaoImpl(this);
        }
        return trackDao;
      }
    }
  }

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
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "actor","release","release_actor","release_group","banner","banner_group","banner_group_banner","image","actor_top_release","series","recent_release","purchased_release","borrowed_release","finished_release","reviewed_release","release_group_release","aggregated_rating","bookmark","user_bookmark","track","mime_type","media_progress","search_query","rating","user_release_rating","download","related_release","postponed_action","price","wishlist_release","release_genre","release_external_id","release_alternate","layout_section","banner_overlay","reader_theme","user_release_group","pending_removal_user_group_release","release_feature","user_feature","favorite_release","release_technical_protection","user_profile","series_release","stream_context","playback_speed","user_base_change_id","user_action","chapter","user_tracking_id");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 37 given here equals the end version of the last step registered in getAutoMigrations(),
    // CreateUserTrackingIdTable(36, 37). A step added there that ends at 38 needs this number
    // changed with it, or the two disagree about the current schema version.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(37) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every identifier is backtick-quoted. That quoting is required for `release`, `query` and
        // `offset`, which are SQLite keywords, and dropping it would break those statements. Each
        // CREATE UNIQUE INDEX is listed after the CREATE TABLE it indexes, because an index cannot
        // be built on a table that does not yet exist. IF NOT EXISTS lets this run over a file
        // that already holds some of these tables without failing.
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `actor` (`actor_id` TEXT NOT NULL, `name` TEXT NOT NULL, `sort_name` TEXT, `bio_summary` TEXT, `bio_content` TEXT, PRIMARY KEY(`actor_id`))", "CREATE TABLE IF NOT EXISTS `release` (`release_id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `copyright` TEXT, `description` TEXT, `language` TEXT, `original_title` TEXT, `release_date` TEXT, `media_available_from` TEXT, `url` TEXT, `series_id` TEXT, `release_number` INTEGER, PRIMARY KEY(`release_id`))", "CREATE TABLE IF NOT EXISTS `release_actor` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `actor_id` TEXT NOT NULL, `role` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_release_actor_release_id_actor_id_role` ON `release_actor` (`release_id`, `actor_id`, `role`)");
        // In tables keyed by an AUTOINCREMENT reference_id, uniqueness comes from the CREATE
        // UNIQUE INDEX on the natural columns. A second release_group row with an existing
        // release_group_id is rejected, and AUTOINCREMENT stops reference_id values of deleted
        // rows from being handed out again.
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `release_group` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_group_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_release_group_release_group_id` ON `release_group` (`release_group_id`)", "CREATE TABLE IF NOT EXISTS `banner` (`banner_id` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `subtitle` TEXT, `title` TEXT, PRIMARY KEY(`banner_id`))", "CREATE TABLE IF NOT EXISTS `banner_group` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_group_id` TEXT NOT NULL, `name` TEXT NOT NULL)");
        SqlUtil.executeAll(_db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_banner_group_banner_group_id` ON `banner_group` (`banner_group_id`)", "CREATE TABLE IF NOT EXISTS `banner_group_banner` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_group_id` TEXT NOT NULL, `banner_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_banner_group_banner_banner_group_id_banner_id` ON `banner_group_banner` (`banner_group_id`, `banner_id`)", "CREATE TABLE IF NOT EXISTS `image` (`entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `width` INTEGER NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`entity_id`, `entity_type`, `width`))");
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `actor_top_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `actor_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_actor_top_release_release_id_actor_id` ON `actor_top_release` (`release_id`, `actor_id`)", "CREATE TABLE IF NOT EXISTS `series` (`series_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`series_id`))", "CREATE TABLE IF NOT EXISTS `recent_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)");
        SqlUtil.executeAll(_db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_release_release_id_user_id` ON `recent_release` (`release_id`, `user_id`)", "CREATE TABLE IF NOT EXISTS `purchased_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `is_purchased` INTEGER NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_purchased_release_release_id_user_id` ON `purchased_release` (`release_id`, `user_id`)", "CREATE TABLE IF NOT EXISTS `borrowed_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `is_borrowed` INTEGER NOT NULL)");
        SqlUtil.executeAll(_db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_borrowed_release_release_id_user_id` ON `borrowed_release` (`release_id`, `user_id`)", "CREATE TABLE IF NOT EXISTS `finished_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_finished_release_release_id_user_id` ON `finished_release` (`release_id`, `user_id`)", "CREATE TABLE IF NOT EXISTS `reviewed_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)");
        SqlUtil.executeAll(_db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_reviewed_release_release_id_user_id` ON `reviewed_release` (`release_id`, `user_id`)", "CREATE TABLE IF NOT EXISTS `release_group_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_group_id` TEXT NOT NULL, `release_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_release_group_release_release_group_id_release_id` ON `release_group_release` (`release_group_id`, `release_id`)", "CREATE TABLE IF NOT EXISTS `aggregated_rating` (`release_id` TEXT NOT NULL, `aggregated_rating_value` REAL NOT NULL, `aggregated_rating_total` INTEGER, PRIMARY KEY(`release_id`))");
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `bookmark` (`bookmark_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `note` TEXT, `added` TEXT, `position_type` TEXT, `position` INTEGER, `reader_position_selector` TEXT, `reader_position_ratio` REAL, PRIMARY KEY(`bookmark_id`))", "CREATE TABLE IF NOT EXISTS `user_bookmark` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookmark_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_bookmark_bookmark_id_user_id` ON `user_bookmark` (`bookmark_id`, `user_id`)", "CREATE TABLE IF NOT EXISTS `track` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `duration` INTEGER NOT NULL, `title` TEXT NOT NULL)");
        // mime_type is keyed on entity_id alone, so one entity_id holds a single row whatever its
        // entity_type. media_progress keeps one row per (user_id, entity_id, entity_type). Every
        // local and remote position column in it may be NULL.
        SqlUtil.executeAll(_db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_track_release_id_track_id` ON `track` (`release_id`, `track_id`)", "CREATE TABLE IF NOT EXISTS `mime_type` (`entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `mime_type` TEXT NOT NULL, PRIMARY KEY(`entity_id`))", "CREATE TABLE IF NOT EXISTS `media_progress` (`user_id` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `position_type` TEXT, `local_position_changed_at` TEXT, `remote_position_changed_at` TEXT, `local_position` INTEGER, `remote_position` INTEGER, `local_position_selector` TEXT, `local_position_ratio` REAL, `remote_position_selector` TEXT, `remote_position_ratio` REAL, PRIMARY KEY(`user_id`, `entity_id`, `entity_type`))", "CREATE TABLE IF NOT EXISTS `search_query` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL, `user_id` TEXT NOT NULL)");
        SqlUtil.executeAll(_db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_search_query_query_user_id` ON `search_query` (`query`, `user_id`)", "CREATE TABLE IF NOT EXISTS `rating` (`rating_id` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `value` INTEGER NOT NULL, `note` TEXT, PRIMARY KEY(`rating_id`))", "CREATE TABLE IF NOT EXISTS `user_release_rating` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rating_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_release_rating_rating_id_user_id` ON `user_release_rating` (`rating_id`, `user_id`)");
        // The download key is (release_id, track_id, user_id), so each user has one row per track
        // of a release. An insert that leaves out download_attempt stores 0. The postponed_action
        // key is (user_id, postponed_action), so each user has at most one row per action value,
        // and a second row for the same action conflicts.
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `download` (`release_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `url` TEXT, `target_file_path` TEXT NOT NULL, `status` TEXT NOT NULL, `failure_reason` TEXT, `download_attempt` INTEGER NOT NULL DEFAULT 0, `added_at` TEXT NOT NULL, PRIMARY KEY(`release_id`, `track_id`, `user_id`))", "CREATE TABLE IF NOT EXISTS `related_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `related_release_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_related_release_release_id_related_release_id` ON `related_release` (`release_id`, `related_release_id`)", "CREATE TABLE IF NOT EXISTS `postponed_action` (`user_id` TEXT NOT NULL, `postponed_action` TEXT NOT NULL, `action_info` TEXT, PRIMARY KEY(`user_id`, `postponed_action`))");
        // Price is keyed by (release_id, currency): one release priced in two currencies takes two
        // rows, and a second price in the same currency conflicts. release_genre keeps one row per
        // genre of a release.
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `price` (`release_id` TEXT NOT NULL, `currency` TEXT NOT NULL, `price` REAL NOT NULL, PRIMARY KEY(`release_id`, `currency`))", "CREATE TABLE IF NOT EXISTS `wishlist_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_wishlist_release_release_id_user_id` ON `wishlist_release` (`release_id`, `user_id`)", "CREATE TABLE IF NOT EXISTS `release_genre` (`release_id` TEXT NOT NULL, `genre` TEXT NOT NULL, PRIMARY KEY(`release_id`, `genre`))");
        // release_alternate leaves type out of its key. The same alternate/source pair with a
        // second type therefore conflicts with the first. layout_section and banner_overlay have
        // an AUTOINCREMENT reference_id but no unique index, so rows with identical values are all
        // accepted.
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `release_external_id` (`release_id` TEXT NOT NULL, `release_external_id` TEXT NOT NULL, `release_external_id_type` TEXT NOT NULL, PRIMARY KEY(`release_id`, `release_external_id`, `release_external_id_type`))", "CREATE TABLE IF NOT EXISTS `release_alternate` (`alternate_release_id` TEXT NOT NULL, `type` TEXT NOT NULL, `source_release_id` TEXT NOT NULL, PRIMARY KEY(`alternate_release_id`, `source_release_id`))", "CREATE TABLE IF NOT EXISTS `layout_section` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_group_id` TEXT NOT NULL, `link_value` TEXT, `link_type` TEXT, `style` TEXT, `user_id` TEXT)", "CREATE TABLE IF NOT EXISTS `banner_overlay` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_id` TEXT NOT NULL, `overlay_type` TEXT NOT NULL, `overlay_value` TEXT NOT NULL)");
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `reader_theme` (`user_id` TEXT NOT NULL, `font_scale_factor` REAL NOT NULL, `line_interval` TEXT NOT NULL, `palette` TEXT NOT NULL, `font` TEXT NOT NULL, PRIMARY KEY(`user_id`))", "CREATE TABLE IF NOT EXISTS `user_release_group` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_group_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_release_group_release_group_id_user_id` ON `user_release_group` (`release_group_id`, `user_id`)", "CREATE TABLE IF NOT EXISTS `pending_removal_user_group_release` (`user_id` TEXT NOT NULL, `user_release_group_id` TEXT NOT NULL, `release_id` TEXT NOT NULL, PRIMARY KEY(`user_id`, `user_release_group_id`, `release_id`))");
        // release_feature and user_feature have a nullable user_id and no unique index. Several
        // rows with the same name, for the same user or for no user, can coexist.
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `release_feature` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `raw_properties` TEXT)", "CREATE TABLE IF NOT EXISTS `user_feature` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `raw_properties` TEXT)", "CREATE TABLE IF NOT EXISTS `favorite_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_release_release_id_user_id` ON `favorite_release` (`release_id`, `user_id`)");
        // user_profile rows are unique by user_id through index_user_profile_user_id. profile_type
        // and master_user_id may not be NULL, while the name, avatar, email and msisdn columns
        // may.
        SqlUtil.executeAll(_db, "CREATE TABLE IF NOT EXISTS `release_technical_protection` (`release_id` TEXT NOT NULL, `protection` TEXT NOT NULL, PRIMARY KEY(`release_id`, `protection`))", "CREATE TABLE IF NOT EXISTS `user_profile` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `username` TEXT, `profile_type` TEXT NOT NULL, `master_user_id` TEXT NOT NULL, `avatar_id` TEXT, `email` TEXT, `msisdn` TEXT)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_profile_user_id` ON `user_profile` (`user_id`)", "CREATE TABLE IF NOT EXISTS `series_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `series_id` TEXT NOT NULL, `release_id` TEXT NOT NULL)");
        // stream_context keeps one context per (user_id, track_id). playback_speed allows a NULL
        // user_id and has no index, so several rows can exist for one user. user_base_change_id
        // holds one change_id per user.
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

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The drop order carries no dependency, because no table has a foreign key.
        // room_master_table is not dropped.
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

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List _callbacks = BeatDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored in mDatabase before internalInitInvalidationTracker and the callbacks run. Any of them that reads mDatabase
        // through this object then sees this handle rather than an earlier one.
        BeatDatabase_Impl.this.mDatabase = _db;
        BeatDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List _callbacks = BeatDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
            // Callbacks run in list order, and each receives the same handle.
            _callback.onOpen(_db);
          }
        }
      }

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
        final HashMap<String, K1.d_2.a_2> _columnsActor = new HashMap<String, K1.d_2.a_2>(5);
        // For each column, the first number is its place in the table's PRIMARY KEY clause in createAllTables(),
        // and 0 for columns outside the key. The type string is the declared SQL type, and the
        // final boolean is whether NOT NULL was given. All three must track the CREATE statement
        // exactly.
        _columnsActor.put("actor_id", new K1.d_2.a_2(1, 1, "actor_id", "TEXT", null, true));
        _columnsActor.put("name", new K1.d_2.a_2(0, 1, "name", "TEXT", null, true));
        _columnsActor.put("sort_name", new K1.d_2.a_2(0, 1, "sort_name", "TEXT", null, false));
        _columnsActor.put("bio_summary", new K1.d_2.a_2(0, 1, "bio_summary", "TEXT", null, false));
        _columnsActor.put("bio_content", new K1.d_2.a_2(0, 1, "bio_content", "TEXT", null, false));
        // Every foreign key set in this method is empty because no CREATE TABLE in createAllTables() declares
        // REFERENCES. A table given a foreign key there needs a matching entry here.
        final HashSet _foreignKeysActor = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesActor = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoActor = new K1.d_2("actor", _columnsActor, _foreignKeysActor, _indicesActor);
        final K1.d_2 _existingActor = K1.d_2.a(_db, "actor");
        if (! _infoActor.equals(_existingActor)) {
          // The failure text names the table and its entity class, then prints the expected
          // description followed by the one read from the database, so the first differing table
          // can be read straight from the message.
          return new RoomOpenHelper.ValidationResult(false, "actor(no.rensavo.data.common.model.db.ActorEntity).\n"
                  + " Expected:\n" + _infoActor + "\n"
                  + " Found:\n" + _existingActor);
        }
        final HashMap<String, K1.d_2.a_2> _columnsRelease = new HashMap<String, K1.d_2.a_2>(12);
        _columnsRelease.put("release_id", new K1.d_2.a_2(1, 1, "release_id", "TEXT", null, true));
        _columnsRelease.put("title", new K1.d_2.a_2(0, 1, "title", "TEXT", null, true));
        _columnsRelease.put("type", new K1.d_2.a_2(0, 1, "type", "TEXT", null, true));
        _columnsRelease.put("copyright", new K1.d_2.a_2(0, 1, "copyright", "TEXT", null, false));
        _columnsRelease.put("description", new K1.d_2.a_2(0, 1, "description", "TEXT", null, false));
        _columnsRelease.put("language", new K1.d_2.a_2(0, 1, "language", "TEXT", null, false));
        _columnsRelease.put("original_title", new K1.d_2.a_2(0, 1, "original_title", "TEXT", null, false));
        _columnsRelease.put("release_date", new K1.d_2.a_2(0, 1, "release_date", "TEXT", null, false));
        _columnsRelease.put("media_available_from", new K1.d_2.a_2(0, 1, "media_available_from", "TEXT", null, false));
        _columnsRelease.put("url", new K1.d_2.a_2(0, 1, "url", "TEXT", null, false));
        _columnsRelease.put("series_id", new K1.d_2.a_2(0, 1, "series_id", "TEXT", null, false));
        _columnsRelease.put("release_number", new K1.d_2.a_2(0, 1, "release_number", "INTEGER", null, false));
        final HashSet _foreignKeysRelease = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesRelease = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoRelease = new K1.d_2("release", _columnsRelease, _foreignKeysRelease, _indicesRelease);
        final K1.d_2 _existingRelease = K1.d_2.a(_db, "release");
        if (! _infoRelease.equals(_existingRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "release(no.rensavo.data.common.model.db.ReleaseEntity).\n"
                  + " Expected:\n" + _infoRelease + "\n"
                  + " Found:\n" + _existingRelease);
        }
        final HashMap<String, K1.d_2.a_2> _columnsReleaseActor = new HashMap<String, K1.d_2.a_2>(4);
        _columnsReleaseActor.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsReleaseActor.put("release_id", new K1.d_2.a_2(0, 1, "release_id", "TEXT", null, true));
        _columnsReleaseActor.put("actor_id", new K1.d_2.a_2(0, 1, "actor_id", "TEXT", null, true));
        _columnsReleaseActor.put("role", new K1.d_2.a_2(0, 1, "role", "TEXT", null, true));
        final HashSet _foreignKeysReleaseActor = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesReleaseActor = new HashSet<K1.d_2.d_3>(1);
        // The index name, the unique flag, the column list and one "ASC" per column must equal the
        // CREATE UNIQUE INDEX in createAllTables(). Reordering its columns there makes this check fail.
        _indicesReleaseActor.add(new K1.d_2.d_3("index_release_actor_release_id_actor_id_role", true, Arrays.asList("release_id","actor_id","role"), Arrays.asList("ASC","ASC","ASC")));
        final K1.d_2 _infoReleaseActor = new K1.d_2("release_actor", _columnsReleaseActor, _foreignKeysReleaseActor, _indicesReleaseActor);
        final K1.d_2 _existingReleaseActor = K1.d_2.a(_db, "release_actor");
        if (! _infoReleaseActor.equals(_existingReleaseActor)) {
          return new RoomOpenHelper.ValidationResult(false, "release_actor(no.rensavo.data.common.model.db.ReleaseActorEntity).\n"
                  + " Expected:\n" + _infoReleaseActor + "\n"
                  + " Found:\n" + _existingReleaseActor);
        }
        final HashMap<String, K1.d_2.a_2> _columnsReleaseGroup = new HashMap<String, K1.d_2.a_2>(4);
        _columnsReleaseGroup.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsReleaseGroup.put("release_group_id", new K1.d_2.a_2(0, 1, "release_group_id", "TEXT", null, true));
        _columnsReleaseGroup.put("name", new K1.d_2.a_2(0, 1, "name", "TEXT", null, true));
        _columnsReleaseGroup.put("description", new K1.d_2.a_2(0, 1, "description", "TEXT", null, false));
        final HashSet _foreignKeysReleaseGroup = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesReleaseGroup = new HashSet<K1.d_2.d_3>(1);
        _indicesReleaseGroup.add(new K1.d_2.d_3("index_release_group_release_group_id", true, Arrays.asList("release_group_id"), Arrays.asList("ASC")));
        final K1.d_2 _infoReleaseGroup = new K1.d_2("release_group", _columnsReleaseGroup, _foreignKeysReleaseGroup, _indicesReleaseGroup);
        final K1.d_2 _existingReleaseGroup = K1.d_2.a(_db, "release_group");
        if (! _infoReleaseGroup.equals(_existingReleaseGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "release_group(no.rensavo.data.common.model.db.ReleaseGroupEntity).\n"
                  + " Expected:\n" + _infoReleaseGroup + "\n"
                  + " Found:\n" + _existingReleaseGroup);
        }
        final HashMap<String, K1.d_2.a_2> _columnsBanner = new HashMap<String, K1.d_2.a_2>(5);
        _columnsBanner.put("banner_id", new K1.d_2.a_2(1, 1, "banner_id", "TEXT", null, true));
        _columnsBanner.put("entity_id", new K1.d_2.a_2(0, 1, "entity_id", "TEXT", null, true));
        _columnsBanner.put("entity_type", new K1.d_2.a_2(0, 1, "entity_type", "TEXT", null, true));
        _columnsBanner.put("subtitle", new K1.d_2.a_2(0, 1, "subtitle", "TEXT", null, false));
        _columnsBanner.put("title", new K1.d_2.a_2(0, 1, "title", "TEXT", null, false));
        final HashSet _foreignKeysBanner = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesBanner = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoBanner = new K1.d_2("banner", _columnsBanner, _foreignKeysBanner, _indicesBanner);
        final K1.d_2 _existingBanner = K1.d_2.a(_db, "banner");
        if (! _infoBanner.equals(_existingBanner)) {
          return new RoomOpenHelper.ValidationResult(false, "banner(no.rensavo.data.common.model.db.BannerEntity).\n"
                  + " Expected:\n" + _infoBanner + "\n"
                  + " Found:\n" + _existingBanner);
        }
        final HashMap<String, K1.d_2.a_2> _columnsNorleRel = new HashMap<String, K1.d_2.a_2>(3);
        _columnsNorleRel.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsNorleRel.put("banner_group_id", new K1.d_2.a_2(0, 1, "banner_group_id", "TEXT", null, true));
        _columnsNorleRel.put("name", new K1.d_2.a_2(0, 1, "name", "TEXT", null, true));
        final HashSet _foreignKeysNorleRel = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesNorleRel = new HashSet<K1.d_2.d_3>(1);
        _indicesNorleRel.add(new K1.d_2.d_3("index_banner_group_banner_group_id", true, Arrays.asList("banner_group_id"), Arrays.asList("ASC")));
        final K1.d_2 _infoNorleRel = new K1.d_2("banner_group", _columnsNorleRel, _foreignKeysNorleRel, _indicesNorleRel);
        final K1.d_2 _existingNorleRel = K1.d_2.a(_db, "banner_group");
        if (! _infoNorleRel.equals(_existingNorleRel)) {
          return new RoomOpenHelper.ValidationResult(false, "banner_group(no.rensavo.data.common.model.db.NorleRelEntity).\n"
                  + " Expected:\n" + _infoNorleRel + "\n"
                  + " Found:\n" + _existingNorleRel);
        }
        final HashMap<String, K1.d_2.a_2> _columnsNorleRelBanner = new HashMap<String, K1.d_2.a_2>(3);
        _columnsNorleRelBanner.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsNorleRelBanner.put("banner_group_id", new K1.d_2.a_2(0, 1, "banner_group_id", "TEXT", null, true));
        _columnsNorleRelBanner.put("banner_id", new K1.d_2.a_2(0, 1, "banner_id", "TEXT", null, true));
        final HashSet _foreignKeysNorleRelBanner = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesNorleRelBanner = new HashSet<K1.d_2.d_3>(1);
        _indicesNorleRelBanner.add(new K1.d_2.d_3("index_banner_group_banner_banner_group_id_banner_id", true, Arrays.asList("banner_group_id","banner_id"), Arrays.asList("ASC","ASC")));
        final K1.d_2 _infoNorleRelBanner = new K1.d_2("banner_group_banner", _columnsNorleRelBanner, _foreignKeysNorleRelBanner, _indicesNorleRelBanner);
        final K1.d_2 _existingNorleRelBanner = K1.d_2.a(_db, "banner_group_banner");
        if (! _infoNorleRelBanner.equals(_existingNorleRelBanner)) {
          return new RoomOpenHelper.ValidationResult(false, "banner_group_banner(no.rensavo.data.common.model.db.NorleRelBannerEntity).\n"
                  + " Expected:\n" + _infoNorleRelBanner + "\n"
                  + " Found:\n" + _existingNorleRelBanner);
        }
        final HashMap<String, K1.d_2.a_2> _columnsImage = new HashMap<String, K1.d_2.a_2>(4);
        // Composite key example: PRIMARY KEY(`entity_id`, `entity_type`, `width`) gives the places
        // 1, 2 and 3. url, outside the key, gets 0.
        _columnsImage.put("entity_id", new K1.d_2.a_2(1, 1, "entity_id", "TEXT", null, true));
        _columnsImage.put("entity_type", new K1.d_2.a_2(2, 1, "entity_type", "TEXT", null, true));
        _columnsImage.put("width", new K1.d_2.a_2(3, 1, "width", "INTEGER", null, true));
        _columnsImage.put("url", new K1.d_2.a_2(0, 1, "url", "TEXT", null, true));
        final HashSet _foreignKeysImage = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesImage = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoImage = new K1.d_2("image", _columnsImage, _foreignKeysImage, _indicesImage);
        final K1.d_2 _existingImage = K1.d_2.a(_db, "image");
        if (! _infoImage.equals(_existingImage)) {
          return new RoomOpenHelper.ValidationResult(false, "image(no.rensavo.data.common.model.db.ImageEntity).\n"
                  + " Expected:\n" + _infoImage + "\n"
                  + " Found:\n" + _existingImage);
        }
        final HashMap<String, K1.d_2.a_2> _columnsActorTopRelease = new HashMap<String, K1.d_2.a_2>(3);
        _columnsActorTopRelease.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsActorTopRelease.put("release_id", new K1.d_2.a_2(0, 1, "release_id", "TEXT", null, true));
        _columnsActorTopRelease.put("actor_id", new K1.d_2.a_2(0, 1, "actor_id", "TEXT", null, true));
        final HashSet _foreignKeysActorTopRelease = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesActorTopRelease = new HashSet<K1.d_2.d_3>(1);
        _indicesActorTopRelease.add(new K1.d_2.d_3("index_actor_top_release_release_id_actor_id", true, Arrays.asList("release_id","actor_id"), Arrays.asList("ASC","ASC")));
        final K1.d_2 _infoActorTopRelease = new K1.d_2("actor_top_release", _columnsActorTopRelease, _foreignKeysActorTopRelease, _indicesActorTopRelease);
        final K1.d_2 _existingActorTopRelease = K1.d_2.a(_db, "actor_top_release");
        if (! _infoActorTopRelease.equals(_existingActorTopRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "actor_top_release(no.rensavo.data.common.model.db.ActorTopReleaseEntity).\n"
                  + " Expected:\n" + _infoActorTopRelease + "\n"
                  + " Found:\n" + _existingActorTopRelease);
        }
        final HashMap<String, K1.d_2.a_2> _columnsSeries = new HashMap<String, K1.d_2.a_2>(3);
        _columnsSeries.put("series_id", new K1.d_2.a_2(1, 1, "series_id", "TEXT", null, true));
        _columnsSeries.put("name", new K1.d_2.a_2(0, 1, "name", "TEXT", null, true));
        _columnsSeries.put("description", new K1.d_2.a_2(0, 1, "description", "TEXT", null, false));
        final HashSet _foreignKeysSeries = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesSeries = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoSeries = new K1.d_2("series", _columnsSeries, _foreignKeysSeries, _indicesSeries);
        final K1.d_2 _existingSeries = K1.d_2.a(_db, "series");
        if (! _infoSeries.equals(_existingSeries)) {
          return new RoomOpenHelper.ValidationResult(false, "series(no.rensavo.data.common.model.db.SeriesEntity).\n"
                  + " Expected:\n" + _infoSeries + "\n"
                  + " Found:\n" + _existingSeries);
        }
        final HashMap<String, K1.d_2.a_2> _columnsRecentRelease = new HashMap<String, K1.d_2.a_2>(3);
        _columnsRecentRelease.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsRecentRelease.put("release_id", new K1.d_2.a_2(0, 1, "release_id", "TEXT", null, true));
        _columnsRecentRelease.put("user_id", new K1.d_2.a_2(0, 1, "user_id", "TEXT", null, true));
        final HashSet _foreignKeysRecentRelease = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesRecentRelease = new HashSet<K1.d_2.d_3>(1);
        _indicesRecentRelease.add(new K1.d_2.d_3("index_recent_release_release_id_user_id", true, Arrays.asList("release_id","user_id"), Arrays.asList("ASC","ASC")));
        final K1.d_2 _infoRecentRelease = new K1.d_2("recent_release", _columnsRecentRelease, _foreignKeysRecentRelease, _indicesRecentRelease);
        final K1.d_2 _existingRecentRelease = K1.d_2.a(_db, "recent_release");
        if (! _infoRecentRelease.equals(_existingRecentRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_release(no.rensavo.data.common.model.db.RecentReleaseEntity).\n"
                  + " Expected:\n" + _infoRecentRelease + "\n"
                  + " Found:\n" + _existingRecentRelease);
        }
        final HashMap<String, K1.d_2.a_2> _columnsPurchasedRelease = new HashMap<String, K1.d_2.a_2>(4);
        _columnsPurchasedRelease.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsPurchasedRelease.put("release_id", new K1.d_2.a_2(0, 1, "release_id", "TEXT", null, true));
        _columnsPurchasedRelease.put("user_id", new K1.d_2.a_2(0, 1, "user_id", "TEXT", null, true));
        _columnsPurchasedRelease.put("is_purchased", new K1.d_2.a_2(0, 1, "is_purchased", "INTEGER", null, true));
        final HashSet _foreignKeysPurchasedRelease = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesPurchasedRelease = new HashSet<K1.d_2.d_3>(1);
        _indicesPurchasedRelease.add(new K1.d_2.d_3("index_purchased_release_release_id_user_id", true, Arrays.asList("release_id","user_id"), Arrays.asList("ASC","ASC")));
        final K1.d_2 _infoPurchasedRelease = new K1.d_2("purchased_release", _columnsPurchasedRelease, _foreignKeysPurchasedRelease, _indicesPurchasedRelease);
        final K1.d_2 _existingPurchasedRelease = K1.d_2.a(_db, "purchased_release");
        if (! _infoPurchasedRelease.equals(_existingPurchasedRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "purchased_release(no.rensavo.data.common.model.db.PurchasedReleaseEntity).\n"
                  + " Expected:\n" + _infoPurchasedRelease + "\n"
                  + " Found:\n" + _existingPurchasedRelease);
        }
        final HashMap<String, K1.d_2.a_2> _columnsBorrowedRelease = new HashMap<String, K1.d_2.a_2>(4);
        _columnsBorrowedRelease.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsBorrowedRelease.put("release_id", new K1.d_2.a_2(0, 1, "release_id", "TEXT", null, true));
        _columnsBorrowedRelease.put("user_id", new K1.d_2.a_2(0, 1, "user_id", "TEXT", null, true));
        _columnsBorrowedRelease.put("is_borrowed", new K1.d_2.a_2(0, 1, "is_borrowed", "INTEGER", null, true));
        final HashSet _foreignKeysBorrowedRelease = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesBorrowedRelease = new HashSet<K1.d_2.d_3>(1);
        _indicesBorrowedRelease.add(new K1.d_2.d_3("index_borrowed_release_release_id_user_id", true, Arrays.asList("release_id","user_id"), Arrays.asList("ASC","ASC")));
        final K1.d_2 _infoBorrowedRelease = new K1.d_2("borrowed_release", _columnsBorrowedRelease, _foreignKeysBorrowedRelease, _indicesBorrowedRelease);
        final K1.d_2 _existingBorrowedRelease = K1.d_2.a(_db, "borrowed_release");
        if (! _infoBorrowedRelease.equals(_existingBorrowedRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "borrowed_release(no.rensavo.data.common.model.db.BorrowedReleaseEntity).\n"
                  + " Expected:\n" + _infoBorrowedRelease + "\n"
                  + " Found:\n" + _existingBorrowedRelease);
        }
        final HashMap<String, K1.d_2.a_2> _columnsFinishedRelease = new HashMap<String, K1.d_2.a_2>(3);
        _columnsFinishedRelease.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsFinishedRelease.put("release_id", new K1.d_2.a_2(0, 1, "release_id", "TEXT", null, true));
        _columnsFinishedRelease.put("user_id", new K1.d_2.a_2(0, 1, "user_id", "TEXT", null, true));
        final HashSet _foreignKeysFinishedRelease = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesFinishedRelease = new HashSet<K1.d_2.d_3>(1);
        _indicesFinishedRelease.add(new K1.d_2.d_3("index_finished_release_release_id_user_id", true, Arrays.asList("release_id","user_id"), Arrays.asList("ASC","ASC")));
        final K1.d_2 _infoFinishedRelease = new K1.d_2("finished_release", _columnsFinishedRelease, _foreignKeysFinishedRelease, _indicesFinishedRelease);
        final K1.d_2 _existingFinishedRelease = K1.d_2.a(_db, "finished_release");
        if (! _infoFinishedRelease.equals(_existingFinishedRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "finished_release(no.rensavo.data.common.model.db.FinishedReleaseEntity).\n"
                  + " Expected:\n" + _infoFinishedRelease + "\n"
                  + " Found:\n" + _existingFinishedRelease);
        }
        final HashMap<String, K1.d_2.a_2> _columnsReviewedRelease = new HashMap<String, K1.d_2.a_2>(3);
        _columnsReviewedRelease.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsReviewedRelease.put("release_id", new K1.d_2.a_2(0, 1, "release_id", "TEXT", null, true));
        _columnsReviewedRelease.put("user_id", new K1.d_2.a_2(0, 1, "user_id", "TEXT", null, true));
        final HashSet _foreignKeysReviewedRelease = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesReviewedRelease = new HashSet<K1.d_2.d_3>(1);
        _indicesReviewedRelease.add(new K1.d_2.d_3("index_reviewed_release_release_id_user_id", true, Arrays.asList("release_id","user_id"), Arrays.asList("ASC","ASC")));
        final K1.d_2 _infoReviewedRelease = new K1.d_2("reviewed_release", _columnsReviewedRelease, _foreignKeysReviewedRelease, _indicesReviewedRelease);
        final K1.d_2 _existingReviewedRelease = K1.d_2.a(_db, "reviewed_release");
        if (! _infoReviewedRelease.equals(_existingReviewedRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "reviewed_release(no.rensavo.data.common.model.db.ReviewedReleaseEntity).\n"
                  + " Expected:\n" + _infoReviewedRelease + "\n"
                  + " Found:\n" + _existingReviewedRelease);
        }
        final HashMap<String, K1.d_2.a_2> _columnsReleaseGroupRelease = new HashMap<String, K1.d_2.a_2>(3);
        _columnsReleaseGroupRelease.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsReleaseGroupRelease.put("release_group_id", new K1.d_2.a_2(0, 1, "release_group_id", "TEXT", null, true));
        _columnsReleaseGroupRelease.put("release_id", new K1.d_2.a_2(0, 1, "release_id", "TEXT", null, true));
        final HashSet _foreignKeysReleaseGroupRelease = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesReleaseGroupRelease = new HashSet<K1.d_2.d_3>(1);
        _indicesReleaseGroupRelease.add(new K1.d_2.d_3("index_release_group_release_release_group_id_release_id", true, Arrays.asList("release_group_id","release_id"), Arrays.asList("ASC","ASC")));
        final K1.d_2 _infoReleaseGroupRelease = new K1.d_2("release_group_release", _columnsReleaseGroupRelease, _foreignKeysReleaseGroupRelease, _indicesReleaseGroupRelease);
        final K1.d_2 _existingReleaseGroupRelease = K1.d_2.a(_db, "release_group_release");
        if (! _infoReleaseGroupRelease.equals(_existingReleaseGroupRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "release_group_release(no.rensavo.data.common.model.db.ReleaseGroupReleaseEntity).\n"
                  + " Expected:\n" + _infoReleaseGroupRelease + "\n"
                  + " Found:\n" + _existingReleaseGroupRelease);
        }
        final HashMap<String, K1.d_2.a_2> _columnsAggregatedRating = new HashMap<String, K1.d_2.a_2>(3);
        _columnsAggregatedRating.put("release_id", new K1.d_2.a_2(1, 1, "release_id", "TEXT", null, true));
        _columnsAggregatedRating.put("aggregated_rating_value", new K1.d_2.a_2(0, 1, "aggregated_rating_value", "REAL", null, true));
        _columnsAggregatedRating.put("aggregated_rating_total", new K1.d_2.a_2(0, 1, "aggregated_rating_total", "INTEGER", null, false));
        final HashSet _foreignKeysAggregatedRating = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesAggregatedRating = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoAggregatedRating = new K1.d_2("aggregated_rating", _columnsAggregatedRating, _foreignKeysAggregatedRating, _indicesAggregatedRating);
        final K1.d_2 _existingAggregatedRating = K1.d_2.a(_db, "aggregated_rating");
        if (! _infoAggregatedRating.equals(_existingAggregatedRating)) {
          return new RoomOpenHelper.ValidationResult(false, "aggregated_rating(no.rensavo.data.common.model.db.AggregatedRatingEntity).\n"
                  + " Expected:\n" + _infoAggregatedRating + "\n"
                  + " Found:\n" + _existingAggregatedRating);
        }
        final HashMap<String, K1.d_2.a_2> _columnsBookmark = new HashMap<String, K1.d_2.a_2>(9);
        _columnsBookmark.put("bookmark_id", new K1.d_2.a_2(1, 1, "bookmark_id", "TEXT", null, true));
        _columnsBookmark.put("entity_type", new K1.d_2.a_2(0, 1, "entity_type", "TEXT", null, true));
        _columnsBookmark.put("entity_id", new K1.d_2.a_2(0, 1, "entity_id", "TEXT", null, true));
        _columnsBookmark.put("note", new K1.d_2.a_2(0, 1, "note", "TEXT", null, false));
        _columnsBookmark.put("added", new K1.d_2.a_2(0, 1, "added", "TEXT", null, false));
        _columnsBookmark.put("position_type", new K1.d_2.a_2(0, 1, "position_type", "TEXT", null, false));
        _columnsBookmark.put("position", new K1.d_2.a_2(0, 1, "position", "INTEGER", null, false));
        _columnsBookmark.put("reader_position_selector", new K1.d_2.a_2(0, 1, "reader_position_selector", "TEXT", null, false));
        _columnsBookmark.put("reader_position_ratio", new K1.d_2.a_2(0, 1, "reader_position_ratio", "REAL", null, false));
        final HashSet _foreignKeysBookmark = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesBookmark = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoBookmark = new K1.d_2("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final K1.d_2 _existingBookmark = K1.d_2.a(_db, "bookmark");
        if (! _infoBookmark.equals(_existingBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "bookmark(no.rensavo.data.common.model.db.BookmarkEntity).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
        final HashMap<String, K1.d_2.a_2> _columnsUserBookmark = new HashMap<String, K1.d_2.a_2>(3);
        _columnsUserBookmark.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsUserBookmark.put("bookmark_id", new K1.d_2.a_2(0, 1, "bookmark_id", "TEXT", null, true));
        _columnsUserBookmark.put("user_id", new K1.d_2.a_2(0, 1, "user_id", "TEXT", null, true));
        final HashSet _foreignKeysUserBookmark = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesUserBookmark = new HashSet<K1.d_2.d_3>(1);
        _indicesUserBookmark.add(new K1.d_2.d_3("index_user_bookmark_bookmark_id_user_id", true, Arrays.asList("bookmark_id","user_id"), Arrays.asList("ASC","ASC")));
        final K1.d_2 _infoUserBookmark = new K1.d_2("user_bookmark", _columnsUserBookmark, _foreignKeysUserBookmark, _indicesUserBookmark);
        final K1.d_2 _existingUserBookmark = K1.d_2.a(_db, "user_bookmark");
        if (! _infoUserBookmark.equals(_existingUserBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "user_bookmark(no.rensavo.data.common.model.db.UserBookmarkEntity).\n"
                  + " Expected:\n" + _infoUserBookmark + "\n"
                  + " Found:\n" + _existingUserBookmark);
        }
        final HashMap<String, K1.d_2.a_2> _columnsTrack = new HashMap<String, K1.d_2.a_2>(5);
        _columnsTrack.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsTrack.put("release_id", new K1.d_2.a_2(0, 1, "release_id", "TEXT", null, true));
        _columnsTrack.put("track_id", new K1.d_2.a_2(0, 1, "track_id", "TEXT", null, true));
        _columnsTrack.put("duration", new K1.d_2.a_2(0, 1, "duration", "INTEGER", null, true));
        _columnsTrack.put("title", new K1.d_2.a_2(0, 1, "title", "TEXT", null, true));
        final HashSet _foreignKeysTrack = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesTrack = new HashSet<K1.d_2.d_3>(1);
        _indicesTrack.add(new K1.d_2.d_3("index_track_release_id_track_id", true, Arrays.asList("release_id","track_id"), Arrays.asList("ASC","ASC")));
        final K1.d_2 _infoTrack = new K1.d_2("track", _columnsTrack, _foreignKeysTrack, _indicesTrack);
        final K1.d_2 _existingTrack = K1.d_2.a(_db, "track");
        if (! _infoTrack.equals(_existingTrack)) {
          return new RoomOpenHelper.ValidationResult(false, "track(no.rensavo.data.common.model.db.TrackEntity).\n"
                  + " Expected:\n" + _infoTrack + "\n"
                  + " Found:\n" + _existingTrack);
        }
        final HashMap<String, K1.d_2.a_2> _columnsMimeType = new HashMap<String, K1.d_2.a_2>(3);
        _columnsMimeType.put("entity_id", new K1.d_2.a_2(1, 1, "entity_id", "TEXT", null, true));
        _columnsMimeType.put("entity_type", new K1.d_2.a_2(0, 1, "entity_type", "TEXT", null, true));
        _columnsMimeType.put("mime_type", new K1.d_2.a_2(0, 1, "mime_type", "TEXT", null, true));
        final HashSet _foreignKeysMimeType = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesMimeType = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoMimeType = new K1.d_2("mime_type", _columnsMimeType, _foreignKeysMimeType, _indicesMimeType);
        final K1.d_2 _existingMimeType = K1.d_2.a(_db, "mime_type");
        if (! _infoMimeType.equals(_existingMimeType)) {
          return new RoomOpenHelper.ValidationResult(false, "mime_type(no.rensavo.data.common.model.db.MimeTypeEntity).\n"
                  + " Expected:\n" + _infoMimeType + "\n"
                  + " Found:\n" + _existingMimeType);
        }
        final HashMap<String, K1.d_2.a_2> _columnsMediaProgress = new HashMap<String, K1.d_2.a_2>(12);
        _columnsMediaProgress.put("user_id", new K1.d_2.a_2(1, 1, "user_id", "TEXT", null, true));
        _columnsMediaProgress.put("entity_id", new K1.d_2.a_2(2, 1, "entity_id", "TEXT", null, true));
        _columnsMediaProgress.put("entity_type", new K1.d_2.a_2(3, 1, "entity_type", "TEXT", null, true));
        _columnsMediaProgress.put("position_type", new K1.d_2.a_2(0, 1, "position_type", "TEXT", null, false));
        _columnsMediaProgress.put("local_position_changed_at", new K1.d_2.a_2(0, 1, "local_position_changed_at", "TEXT", null, false));
        _columnsMediaProgress.put("remote_position_changed_at", new K1.d_2.a_2(0, 1, "remote_position_changed_at", "TEXT", null, false));
        _columnsMediaProgress.put("local_position", new K1.d_2.a_2(0, 1, "local_position", "INTEGER", null, false));
        _columnsMediaProgress.put("remote_position", new K1.d_2.a_2(0, 1, "remote_position", "INTEGER", null, false));
        _columnsMediaProgress.put("local_position_selector", new K1.d_2.a_2(0, 1, "local_position_selector", "TEXT", null, false));
        _columnsMediaProgress.put("local_position_ratio", new K1.d_2.a_2(0, 1, "local_position_ratio", "REAL", null, false));
        _columnsMediaProgress.put("remote_position_selector", new K1.d_2.a_2(0, 1, "remote_position_selector", "TEXT", null, false));
        _columnsMediaProgress.put("remote_position_ratio", new K1.d_2.a_2(0, 1, "remote_position_ratio", "REAL", null, false));
        final HashSet _foreignKeysMediaProgress = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesMediaProgress = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoMediaProgress = new K1.d_2("media_progress", _columnsMediaProgress, _foreignKeysMediaProgress, _indicesMediaProgress);
        final K1.d_2 _existingMediaProgress = K1.d_2.a(_db, "media_progress");
        if (! _infoMediaProgress.equals(_existingMediaProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "media_progress(no.rensavo.data.common.model.db.MediaProgressEntity).\n"
                  + " Expected:\n" + _infoMediaProgress + "\n"
                  + " Found:\n" + _existingMediaProgress);
        }
        final HashMap<String, K1.d_2.a_2> _columnsSearchQuery = new HashMap<String, K1.d_2.a_2>(3);
        _columnsSearchQuery.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsSearchQuery.put("query", new K1.d_2.a_2(0, 1, "query", "TEXT", null, true));
        _columnsSearchQuery.put("user_id", new K1.d_2.a_2(0, 1, "user_id", "TEXT", null, true));
        final HashSet _foreignKeysSearchQuery = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesSearchQuery = new HashSet<K1.d_2.d_3>(1);
        _indicesSearchQuery.add(new K1.d_2.d_3("index_search_query_query_user_id", true, Arrays.asList("query","user_id"), Arrays.asList("ASC","ASC")));
        final K1.d_2 _infoSearchQuery = new K1.d_2("search_query", _columnsSearchQuery, _foreignKeysSearchQuery, _indicesSearchQuery);
        final K1.d_2 _existingSearchQuery = K1.d_2.a(_db, "search_query");
        if (! _infoSearchQuery.equals(_existingSearchQuery)) {
          return new RoomOpenHelper.ValidationResult(false, "search_query(no.rensavo.data.common.model.db.SearchQueryEntity).\n"
                  + " Expected:\n" + _infoSearchQuery + "\n"
                  + " Found:\n" + _existingSearchQuery);
        }
        final HashMap<String, K1.d_2.a_2> _columnsRating = new HashMap<String, K1.d_2.a_2>(5);
        _columnsRating.put("rating_id", new K1.d_2.a_2(1, 1, "rating_id", "TEXT", null, true));
        _columnsRating.put("entity_id", new K1.d_2.a_2(0, 1, "entity_id", "TEXT", null, true));
        _columnsRating.put("entity_type", new K1.d_2.a_2(0, 1, "entity_type", "TEXT", null, true));
        _columnsRating.put("value", new K1.d_2.a_2(0, 1, "value", "INTEGER", null, true));
        _columnsRating.put("note", new K1.d_2.a_2(0, 1, "note", "TEXT", null, false));
        final HashSet _foreignKeysRating = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesRating = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoRating = new K1.d_2("rating", _columnsRating, _foreignKeysRating, _indicesRating);
        final K1.d_2 _existingRating = K1.d_2.a(_db, "rating");
        if (! _infoRating.equals(_existingRating)) {
          return new RoomOpenHelper.ValidationResult(false, "rating(no.rensavo.data.common.model.db.RatingEntity).\n"
                  + " Expected:\n" + _infoRating + "\n"
                  + " Found:\n" + _existingRating);
        }
        final HashMap<String, K1.d_2.a_2> _columnsUserReleaseRating = new HashMap<String, K1.d_2.a_2>(3);
        _columnsUserReleaseRating.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsUserReleaseRating.put("rating_id", new K1.d_2.a_2(0, 1, "rating_id", "TEXT", null, true));
        _columnsUserReleaseRating.put("user_id", new K1.d_2.a_2(0, 1, "user_id", "TEXT", null, true));
        final HashSet _foreignKeysUserReleaseRating = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesUserReleaseRating = new HashSet<K1.d_2.d_3>(1);
        _indicesUserReleaseRating.add(new K1.d_2.d_3("index_user_release_rating_rating_id_user_id", true, Arrays.asList("rating_id","user_id"), Arrays.asList("ASC","ASC")));
        final K1.d_2 _infoUserReleaseRating = new K1.d_2("user_release_rating", _columnsUserReleaseRating, _foreignKeysUserReleaseRating, _indicesUserReleaseRating);
        final K1.d_2 _existingUserReleaseRating = K1.d_2.a(_db, "user_release_rating");
        if (! _infoUserReleaseRating.equals(_existingUserReleaseRating)) {
          return new RoomOpenHelper.ValidationResult(false, "user_release_rating(no.rensavo.data.common.model.db.UserReleaseRatingEntity).\n"
                  + " Expected:\n" + _infoUserReleaseRating + "\n"
                  + " Found:\n" + _existingUserReleaseRating);
        }
        final HashMap<String, K1.d_2.a_2> _columnsDownload = new HashMap<String, K1.d_2.a_2>(9);
        _columnsDownload.put("release_id", new K1.d_2.a_2(1, 1, "release_id", "TEXT", null, true));
        _columnsDownload.put("track_id", new K1.d_2.a_2(2, 1, "track_id", "TEXT", null, true));
        _columnsDownload.put("user_id", new K1.d_2.a_2(3, 1, "user_id", "TEXT", null, true));
        _columnsDownload.put("url", new K1.d_2.a_2(0, 1, "url", "TEXT", null, false));
        _columnsDownload.put("target_file_path", new K1.d_2.a_2(0, 1, "target_file_path", "TEXT", null, true));
        _columnsDownload.put("status", new K1.d_2.a_2(0, 1, "status", "TEXT", null, true));
        _columnsDownload.put("failure_reason", new K1.d_2.a_2(0, 1, "failure_reason", "TEXT", null, false));
        // The "0" here is the text of the DEFAULT 0 clause on download_attempt in createAllTables(). Changing
        // the default in one place and not the other makes this table fail the check.
        _columnsDownload.put("download_attempt", new K1.d_2.a_2(0, 1, "download_attempt", "INTEGER", "0", true));
        _columnsDownload.put("added_at", new K1.d_2.a_2(0, 1, "added_at", "TEXT", null, true));
        final HashSet _foreignKeysDownload = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesDownload = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoDownload = new K1.d_2("download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
        final K1.d_2 _existingDownload = K1.d_2.a(_db, "download");
        if (! _infoDownload.equals(_existingDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "download(no.rensavo.data.common.model.db.DownloadItemEntity).\n"
                  + " Expected:\n" + _infoDownload + "\n"
                  + " Found:\n" + _existingDownload);
        }
        final HashMap<String, K1.d_2.a_2> _columnsRelatedRelease = new HashMap<String, K1.d_2.a_2>(3);
        _columnsRelatedRelease.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsRelatedRelease.put("release_id", new K1.d_2.a_2(0, 1, "release_id", "TEXT", null, true));
        _columnsRelatedRelease.put("related_release_id", new K1.d_2.a_2(0, 1, "related_release_id", "TEXT", null, true));
        final HashSet _foreignKeysRelatedRelease = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesRelatedRelease = new HashSet<K1.d_2.d_3>(1);
        _indicesRelatedRelease.add(new K1.d_2.d_3("index_related_release_release_id_related_release_id", true, Arrays.asList("release_id","related_release_id"), Arrays.asList("ASC","ASC")));
        final K1.d_2 _infoRelatedRelease = new K1.d_2("related_release", _columnsRelatedRelease, _foreignKeysRelatedRelease, _indicesRelatedRelease);
        final K1.d_2 _existingRelatedRelease = K1.d_2.a(_db, "related_release");
        if (! _infoRelatedRelease.equals(_existingRelatedRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "related_release(no.rensavo.data.common.model.db.RelatedReleaseEntity).\n"
                  + " Expected:\n" + _infoRelatedRelease + "\n"
                  + " Found:\n" + _existingRelatedRelease);
        }
        final HashMap<String, K1.d_2.a_2> _columnsPostponedAction = new HashMap<String, K1.d_2.a_2>(3);
        _columnsPostponedAction.put("user_id", new K1.d_2.a_2(1, 1, "user_id", "TEXT", null, true));
        _columnsPostponedAction.put("postponed_action", new K1.d_2.a_2(2, 1, "postponed_action", "TEXT", null, true));
        _columnsPostponedAction.put("action_info", new K1.d_2.a_2(0, 1, "action_info", "TEXT", null, false));
        final HashSet _foreignKeysPostponedAction = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesPostponedAction = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoPostponedAction = new K1.d_2("postponed_action", _columnsPostponedAction, _foreignKeysPostponedAction, _indicesPostponedAction);
        final K1.d_2 _existingPostponedAction = K1.d_2.a(_db, "postponed_action");
        if (! _infoPostponedAction.equals(_existingPostponedAction)) {
          return new RoomOpenHelper.ValidationResult(false, "postponed_action(no.rensavo.data.common.model.db.PostponedActionEntity).\n"
                  + " Expected:\n" + _infoPostponedAction + "\n"
                  + " Found:\n" + _existingPostponedAction);
        }
        final HashMap<String, K1.d_2.a_2> _columnsPrice = new HashMap<String, K1.d_2.a_2>(3);
        _columnsPrice.put("release_id", new K1.d_2.a_2(1, 1, "release_id", "TEXT", null, true));
        _columnsPrice.put("currency", new K1.d_2.a_2(2, 1, "currency", "TEXT", null, true));
        _columnsPrice.put("price", new K1.d_2.a_2(0, 1, "price", "REAL", null, true));
        final HashSet _foreignKeysPrice = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesPrice = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoPrice = new K1.d_2("price", _columnsPrice, _foreignKeysPrice, _indicesPrice);
        final K1.d_2 _existingPrice = K1.d_2.a(_db, "price");
        if (! _infoPrice.equals(_existingPrice)) {
          return new RoomOpenHelper.ValidationResult(false, "price(no.rensavo.data.common.model.db.PriceEntity).\n"
                  + " Expected:\n" + _infoPrice + "\n"
                  + " Found:\n" + _existingPrice);
        }
        final HashMap<String, K1.d_2.a_2> _columnsWishlistRelease = new HashMap<String, K1.d_2.a_2>(3);
        _columnsWishlistRelease.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsWishlistRelease.put("release_id", new K1.d_2.a_2(0, 1, "release_id", "TEXT", null, true));
        _columnsWishlistRelease.put("user_id", new K1.d_2.a_2(0, 1, "user_id", "TEXT", null, true));
        final HashSet _foreignKeysWishlistRelease = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesWishlistRelease = new HashSet<K1.d_2.d_3>(1);
        _indicesWishlistRelease.add(new K1.d_2.d_3("index_wishlist_release_release_id_user_id", true, Arrays.asList("release_id","user_id"), Arrays.asList("ASC","ASC")));
        final K1.d_2 _infoWishlistRelease = new K1.d_2("wishlist_release", _columnsWishlistRelease, _foreignKeysWishlistRelease, _indicesWishlistRelease);
        final K1.d_2 _existingWishlistRelease = K1.d_2.a(_db, "wishlist_release");
        if (! _infoWishlistRelease.equals(_existingWishlistRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "wishlist_release(no.rensavo.data.common.model.db.WishlistReleaseEntity).\n"
                  + " Expected:\n" + _infoWishlistRelease + "\n"
                  + " Found:\n" + _existingWishlistRelease);
        }
        final HashMap<String, K1.d_2.a_2> _columnsReleaseGenre = new HashMap<String, K1.d_2.a_2>(2);
        _columnsReleaseGenre.put("release_id", new K1.d_2.a_2(1, 1, "release_id", "TEXT", null, true));
        _columnsReleaseGenre.put("genre", new K1.d_2.a_2(2, 1, "genre", "TEXT", null, true));
        final HashSet _foreignKeysReleaseGenre = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesReleaseGenre = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoReleaseGenre = new K1.d_2("release_genre", _columnsReleaseGenre, _foreignKeysReleaseGenre, _indicesReleaseGenre);
        final K1.d_2 _existingReleaseGenre = K1.d_2.a(_db, "release_genre");
        if (! _infoReleaseGenre.equals(_existingReleaseGenre)) {
          return new RoomOpenHelper.ValidationResult(false, "release_genre(no.rensavo.data.common.model.db.ReleaseGenreEntity).\n"
                  + " Expected:\n" + _infoReleaseGenre + "\n"
                  + " Found:\n" + _existingReleaseGenre);
        }
        final HashMap<String, K1.d_2.a_2> _columnsReleaseExternalId = new HashMap<String, K1.d_2.a_2>(3);
        _columnsReleaseExternalId.put("release_id", new K1.d_2.a_2(1, 1, "release_id", "TEXT", null, true));
        _columnsReleaseExternalId.put("release_external_id", new K1.d_2.a_2(2, 1, "release_external_id", "TEXT", null, true));
        _columnsReleaseExternalId.put("release_external_id_type", new K1.d_2.a_2(3, 1, "release_external_id_type", "TEXT", null, true));
        final HashSet _foreignKeysReleaseExternalId = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesReleaseExternalId = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoReleaseExternalId = new K1.d_2("release_external_id", _columnsReleaseExternalId, _foreignKeysReleaseExternalId, _indicesReleaseExternalId);
        final K1.d_2 _existingReleaseExternalId = K1.d_2.a(_db, "release_external_id");
        if (! _infoReleaseExternalId.equals(_existingReleaseExternalId)) {
          return new RoomOpenHelper.ValidationResult(false, "release_external_id(no.rensavo.data.common.model.db.ReleaseExternalIdEntity).\n"
                  + " Expected:\n" + _infoReleaseExternalId + "\n"
                  + " Found:\n" + _existingReleaseExternalId);
        }
        // Key positions follow PRIMARY KEY(alternate_release_id, source_release_id), not column
        // order. source_release_id gets 2 although it is the third column, and type gets 0.
        final HashMap<String, K1.d_2.a_2> _columnsReleaseAlternate = new HashMap<String, K1.d_2.a_2>(3);
        _columnsReleaseAlternate.put("alternate_release_id", new K1.d_2.a_2(1, 1, "alternate_release_id", "TEXT", null, true));
        _columnsReleaseAlternate.put("type", new K1.d_2.a_2(0, 1, "type", "TEXT", null, true));
        _columnsReleaseAlternate.put("source_release_id", new K1.d_2.a_2(2, 1, "source_release_id", "TEXT", null, true));
        final HashSet _foreignKeysReleaseAlternate = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesReleaseAlternate = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoReleaseAlternate = new K1.d_2("release_alternate", _columnsReleaseAlternate, _foreignKeysReleaseAlternate, _indicesReleaseAlternate);
        final K1.d_2 _existingReleaseAlternate = K1.d_2.a(_db, "release_alternate");
        if (! _infoReleaseAlternate.equals(_existingReleaseAlternate)) {
          return new RoomOpenHelper.ValidationResult(false, "release_alternate(no.rensavo.data.common.model.db.ReleaseAlternateEntity).\n"
                  + " Expected:\n" + _infoReleaseAlternate + "\n"
                  + " Found:\n" + _existingReleaseAlternate);
        }
        final HashMap<String, K1.d_2.a_2> _columnsLayoutSection = new HashMap<String, K1.d_2.a_2>(6);
        _columnsLayoutSection.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsLayoutSection.put("banner_group_id", new K1.d_2.a_2(0, 1, "banner_group_id", "TEXT", null, true));
        _columnsLayoutSection.put("link_value", new K1.d_2.a_2(0, 1, "link_value", "TEXT", null, false));
        _columnsLayoutSection.put("link_type", new K1.d_2.a_2(0, 1, "link_type", "TEXT", null, false));
        _columnsLayoutSection.put("style", new K1.d_2.a_2(0, 1, "style", "TEXT", null, false));
        _columnsLayoutSection.put("user_id", new K1.d_2.a_2(0, 1, "user_id", "TEXT", null, false));
        final HashSet _foreignKeysLayoutSection = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesLayoutSection = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoLayoutSection = new K1.d_2("layout_section", _columnsLayoutSection, _foreignKeysLayoutSection, _indicesLayoutSection);
        final K1.d_2 _existingLayoutSection = K1.d_2.a(_db, "layout_section");
        if (! _infoLayoutSection.equals(_existingLayoutSection)) {
          return new RoomOpenHelper.ValidationResult(false, "layout_section(no.rensavo.data.common.model.db.LayoutSectionEntity).\n"
                  + " Expected:\n" + _infoLayoutSection + "\n"
                  + " Found:\n" + _existingLayoutSection);
        }
        final HashMap<String, K1.d_2.a_2> _columnsBannerOverlay = new HashMap<String, K1.d_2.a_2>(4);
        _columnsBannerOverlay.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsBannerOverlay.put("banner_id", new K1.d_2.a_2(0, 1, "banner_id", "TEXT", null, true));
        _columnsBannerOverlay.put("overlay_type", new K1.d_2.a_2(0, 1, "overlay_type", "TEXT", null, true));
        _columnsBannerOverlay.put("overlay_value", new K1.d_2.a_2(0, 1, "overlay_value", "TEXT", null, true));
        final HashSet _foreignKeysBannerOverlay = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesBannerOverlay = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoBannerOverlay = new K1.d_2("banner_overlay", _columnsBannerOverlay, _foreignKeysBannerOverlay, _indicesBannerOverlay);
        final K1.d_2 _existingBannerOverlay = K1.d_2.a(_db, "banner_overlay");
        if (! _infoBannerOverlay.equals(_existingBannerOverlay)) {
          return new RoomOpenHelper.ValidationResult(false, "banner_overlay(no.rensavo.data.common.model.db.BannerOverlayEntity).\n"
                  + " Expected:\n" + _infoBannerOverlay + "\n"
                  + " Found:\n" + _existingBannerOverlay);
        }
        final HashMap<String, K1.d_2.a_2> _columnsReaderTheme = new HashMap<String, K1.d_2.a_2>(5);
        _columnsReaderTheme.put("user_id", new K1.d_2.a_2(1, 1, "user_id", "TEXT", null, true));
        _columnsReaderTheme.put("font_scale_factor", new K1.d_2.a_2(0, 1, "font_scale_factor", "REAL", null, true));
        _columnsReaderTheme.put("line_interval", new K1.d_2.a_2(0, 1, "line_interval", "TEXT", null, true));
        _columnsReaderTheme.put("palette", new K1.d_2.a_2(0, 1, "palette", "TEXT", null, true));
        _columnsReaderTheme.put("font", new K1.d_2.a_2(0, 1, "font", "TEXT", null, true));
        final HashSet _foreignKeysReaderTheme = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesReaderTheme = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoReaderTheme = new K1.d_2("reader_theme", _columnsReaderTheme, _foreignKeysReaderTheme, _indicesReaderTheme);
        final K1.d_2 _existingReaderTheme = K1.d_2.a(_db, "reader_theme");
        if (! _infoReaderTheme.equals(_existingReaderTheme)) {
          return new RoomOpenHelper.ValidationResult(false, "reader_theme(no.rensavo.data.common.model.db.ReaderThemeEntity).\n"
                  + " Expected:\n" + _infoReaderTheme + "\n"
                  + " Found:\n" + _existingReaderTheme);
        }
        final HashMap<String, K1.d_2.a_2> _columnsUserReleaseGroup = new HashMap<String, K1.d_2.a_2>(3);
        _columnsUserReleaseGroup.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsUserReleaseGroup.put("release_group_id", new K1.d_2.a_2(0, 1, "release_group_id", "TEXT", null, true));
        _columnsUserReleaseGroup.put("user_id", new K1.d_2.a_2(0, 1, "user_id", "TEXT", null, true));
        final HashSet _foreignKeysUserReleaseGroup = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesUserReleaseGroup = new HashSet<K1.d_2.d_3>(1);
        _indicesUserReleaseGroup.add(new K1.d_2.d_3("index_user_release_group_release_group_id_user_id", true, Arrays.asList("release_group_id","user_id"), Arrays.asList("ASC","ASC")));
        final K1.d_2 _infoUserReleaseGroup = new K1.d_2("user_release_group", _columnsUserReleaseGroup, _foreignKeysUserReleaseGroup, _indicesUserReleaseGroup);
        final K1.d_2 _existingUserReleaseGroup = K1.d_2.a(_db, "user_release_group");
        if (! _infoUserReleaseGroup.equals(_existingUserReleaseGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "user_release_group(no.rensavo.data.common.model.db.UserReleaseGroupEntity).\n"
                  + " Expected:\n" + _infoUserReleaseGroup + "\n"
                  + " Found:\n" + _existingUserReleaseGroup);
        }
        final HashMap<String, K1.d_2.a_2> _columnsPendingRemovalUserGroupRelease = new HashMap<String, K1.d_2.a_2>(3);
        _columnsPendingRemovalUserGroupRelease.put("user_id", new K1.d_2.a_2(1, 1, "user_id", "TEXT", null, true));
        _columnsPendingRemovalUserGroupRelease.put("user_release_group_id", new K1.d_2.a_2(2, 1, "user_release_group_id", "TEXT", null, true));
        _columnsPendingRemovalUserGroupRelease.put("release_id", new K1.d_2.a_2(3, 1, "release_id", "TEXT", null, true));
        final HashSet _foreignKeysPendingRemovalUserGroupRelease = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesPendingRemovalUserGroupRelease = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoPendingRemovalUserGroupRelease = new K1.d_2("pending_removal_user_group_release", _columnsPendingRemovalUserGroupRelease, _foreignKeysPendingRemovalUserGroupRelease, _indicesPendingRemovalUserGroupRelease);
        final K1.d_2 _existingPendingRemovalUserGroupRelease = K1.d_2.a(_db, "pending_removal_user_group_release");
        if (! _infoPendingRemovalUserGroupRelease.equals(_existingPendingRemovalUserGroupRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "pending_removal_user_group_release(no.rensavo.data.common.model.db.PendingRemovalUserGroupReleaseEntity).\n"
                  + " Expected:\n" + _infoPendingRemovalUserGroupRelease + "\n"
                  + " Found:\n" + _existingPendingRemovalUserGroupRelease);
        }
        final HashMap<String, K1.d_2.a_2> _columnsReleaseFeature = new HashMap<String, K1.d_2.a_2>(7);
        _columnsReleaseFeature.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        // user_id is nullable here (false), matching the user_id TEXT in createAllTables() that has no NOT NULL.
        // The same holds for user_feature and playback_speed.
        _columnsReleaseFeature.put("user_id", new K1.d_2.a_2(0, 1, "user_id", "TEXT", null, false));
        _columnsReleaseFeature.put("entity_id", new K1.d_2.a_2(0, 1, "entity_id", "TEXT", null, true));
        _columnsReleaseFeature.put("entity_type", new K1.d_2.a_2(0, 1, "entity_type", "TEXT", null, true));
        _columnsReleaseFeature.put("name", new K1.d_2.a_2(0, 1, "name", "TEXT", null, true));
        _columnsReleaseFeature.put("enabled", new K1.d_2.a_2(0, 1, "enabled", "INTEGER", null, true));
        _columnsReleaseFeature.put("raw_properties", new K1.d_2.a_2(0, 1, "raw_properties", "TEXT", null, false));
        final HashSet _foreignKeysReleaseFeature = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesReleaseFeature = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoReleaseFeature = new K1.d_2("release_feature", _columnsReleaseFeature, _foreignKeysReleaseFeature, _indicesReleaseFeature);
        final K1.d_2 _existingReleaseFeature = K1.d_2.a(_db, "release_feature");
        if (! _infoReleaseFeature.equals(_existingReleaseFeature)) {
          return new RoomOpenHelper.ValidationResult(false, "release_feature(no.rensavo.data.common.model.db.ReleaseFeatureEntity).\n"
                  + " Expected:\n" + _infoReleaseFeature + "\n"
                  + " Found:\n" + _existingReleaseFeature);
        }
        final HashMap<String, K1.d_2.a_2> _columnsUserFeature = new HashMap<String, K1.d_2.a_2>(5);
        _columnsUserFeature.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsUserFeature.put("user_id", new K1.d_2.a_2(0, 1, "user_id", "TEXT", null, false));
        _columnsUserFeature.put("name", new K1.d_2.a_2(0, 1, "name", "TEXT", null, true));
        _columnsUserFeature.put("enabled", new K1.d_2.a_2(0, 1, "enabled", "INTEGER", null, true));
        _columnsUserFeature.put("raw_properties", new K1.d_2.a_2(0, 1, "raw_properties", "TEXT", null, false));
        final HashSet _foreignKeysUserFeature = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesUserFeature = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoUserFeature = new K1.d_2("user_feature", _columnsUserFeature, _foreignKeysUserFeature, _indicesUserFeature);
        final K1.d_2 _existingUserFeature = K1.d_2.a(_db, "user_feature");
        if (! _infoUserFeature.equals(_existingUserFeature)) {
          return new RoomOpenHelper.ValidationResult(false, "user_feature(no.rensavo.data.common.model.db.UserFeatureEntity).\n"
                  + " Expected:\n" + _infoUserFeature + "\n"
                  + " Found:\n" + _existingUserFeature);
        }
        final HashMap<String, K1.d_2.a_2> _columnsFavoriteRelease = new HashMap<String, K1.d_2.a_2>(3);
        _columnsFavoriteRelease.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsFavoriteRelease.put("release_id", new K1.d_2.a_2(0, 1, "release_id", "TEXT", null, true));
        _columnsFavoriteRelease.put("user_id", new K1.d_2.a_2(0, 1, "user_id", "TEXT", null, true));
        final HashSet _foreignKeysFavoriteRelease = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesFavoriteRelease = new HashSet<K1.d_2.d_3>(1);
        _indicesFavoriteRelease.add(new K1.d_2.d_3("index_favorite_release_release_id_user_id", true, Arrays.asList("release_id","user_id"), Arrays.asList("ASC","ASC")));
        final K1.d_2 _infoFavoriteRelease = new K1.d_2("favorite_release", _columnsFavoriteRelease, _foreignKeysFavoriteRelease, _indicesFavoriteRelease);
        final K1.d_2 _existingFavoriteRelease = K1.d_2.a(_db, "favorite_release");
        if (! _infoFavoriteRelease.equals(_existingFavoriteRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite_release(no.rensavo.data.common.model.db.FavoriteReleaseEntity).\n"
                  + " Expected:\n" + _infoFavoriteRelease + "\n"
                  + " Found:\n" + _existingFavoriteRelease);
        }
        final HashMap<String, K1.d_2.a_2> _columnsReleaseTechnicalProtection = new HashMap<String, K1.d_2.a_2>(2);
        _columnsReleaseTechnicalProtection.put("release_id", new K1.d_2.a_2(1, 1, "release_id", "TEXT", null, true));
        _columnsReleaseTechnicalProtection.put("protection", new K1.d_2.a_2(2, 1, "protection", "TEXT", null, true));
        final HashSet _foreignKeysReleaseTechnicalProtection = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesReleaseTechnicalProtection = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoReleaseTechnicalProtection = new K1.d_2("release_technical_protection", _columnsReleaseTechnicalProtection, _foreignKeysReleaseTechnicalProtection, _indicesReleaseTechnicalProtection);
        final K1.d_2 _existingReleaseTechnicalProtection = K1.d_2.a(_db, "release_technical_protection");
        if (! _infoReleaseTechnicalProtection.equals(_existingReleaseTechnicalProtection)) {
          return new RoomOpenHelper.ValidationResult(false, "release_technical_protection(no.rensavo.data.common.model.db.ReleaseTechnicalProtectionEntity).\n"
                  + " Expected:\n" + _infoReleaseTechnicalProtection + "\n"
                  + " Found:\n" + _existingReleaseTechnicalProtection);
        }
        final HashMap<String, K1.d_2.a_2> _columnsUserProfile = new HashMap<String, K1.d_2.a_2>(10);
        _columnsUserProfile.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsUserProfile.put("user_id", new K1.d_2.a_2(0, 1, "user_id", "TEXT", null, true));
        _columnsUserProfile.put("first_name", new K1.d_2.a_2(0, 1, "first_name", "TEXT", null, false));
        _columnsUserProfile.put("last_name", new K1.d_2.a_2(0, 1, "last_name", "TEXT", null, false));
        _columnsUserProfile.put("username", new K1.d_2.a_2(0, 1, "username", "TEXT", null, false));
        _columnsUserProfile.put("profile_type", new K1.d_2.a_2(0, 1, "profile_type", "TEXT", null, true));
        _columnsUserProfile.put("master_user_id", new K1.d_2.a_2(0, 1, "master_user_id", "TEXT", null, true));
        _columnsUserProfile.put("avatar_id", new K1.d_2.a_2(0, 1, "avatar_id", "TEXT", null, false));
        _columnsUserProfile.put("email", new K1.d_2.a_2(0, 1, "email", "TEXT", null, false));
        _columnsUserProfile.put("msisdn", new K1.d_2.a_2(0, 1, "msisdn", "TEXT", null, false));
        final HashSet _foreignKeysUserProfile = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesUserProfile = new HashSet<K1.d_2.d_3>(1);
        _indicesUserProfile.add(new K1.d_2.d_3("index_user_profile_user_id", true, Arrays.asList("user_id"), Arrays.asList("ASC")));
        final K1.d_2 _infoUserProfile = new K1.d_2("user_profile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile);
        final K1.d_2 _existingUserProfile = K1.d_2.a(_db, "user_profile");
        if (! _infoUserProfile.equals(_existingUserProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "user_profile(no.rensavo.data.common.model.db.UserProfileEntity).\n"
                  + " Expected:\n" + _infoUserProfile + "\n"
                  + " Found:\n" + _existingUserProfile);
        }
        final HashMap<String, K1.d_2.a_2> _columnsSeriesRelease = new HashMap<String, K1.d_2.a_2>(3);
        _columnsSeriesRelease.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsSeriesRelease.put("series_id", new K1.d_2.a_2(0, 1, "series_id", "TEXT", null, true));
        _columnsSeriesRelease.put("release_id", new K1.d_2.a_2(0, 1, "release_id", "TEXT", null, true));
        final HashSet _foreignKeysSeriesRelease = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesSeriesRelease = new HashSet<K1.d_2.d_3>(1);
        _indicesSeriesRelease.add(new K1.d_2.d_3("index_series_release_series_id_release_id", true, Arrays.asList("series_id","release_id"), Arrays.asList("ASC","ASC")));
        final K1.d_2 _infoSeriesRelease = new K1.d_2("series_release", _columnsSeriesRelease, _foreignKeysSeriesRelease, _indicesSeriesRelease);
        final K1.d_2 _existingSeriesRelease = K1.d_2.a(_db, "series_release");
        if (! _infoSeriesRelease.equals(_existingSeriesRelease)) {
          return new RoomOpenHelper.ValidationResult(false, "series_release(no.rensavo.data.common.model.db.SeriesReleaseEntity).\n"
                  + " Expected:\n" + _infoSeriesRelease + "\n"
                  + " Found:\n" + _existingSeriesRelease);
        }
        final HashMap<String, K1.d_2.a_2> _columnsStreamContext = new HashMap<String, K1.d_2.a_2>(3);
        _columnsStreamContext.put("user_id", new K1.d_2.a_2(1, 1, "user_id", "TEXT", null, true));
        _columnsStreamContext.put("track_id", new K1.d_2.a_2(2, 1, "track_id", "TEXT", null, true));
        _columnsStreamContext.put("context", new K1.d_2.a_2(0, 1, "context", "TEXT", null, true));
        final HashSet _foreignKeysStreamContext = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesStreamContext = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoStreamContext = new K1.d_2("stream_context", _columnsStreamContext, _foreignKeysStreamContext, _indicesStreamContext);
        final K1.d_2 _existingStreamContext = K1.d_2.a(_db, "stream_context");
        if (! _infoStreamContext.equals(_existingStreamContext)) {
          return new RoomOpenHelper.ValidationResult(false, "stream_context(no.rensavo.data.common.model.db.StreamContextEntity).\n"
                  + " Expected:\n" + _infoStreamContext + "\n"
                  + " Found:\n" + _existingStreamContext);
        }
        final HashMap<String, K1.d_2.a_2> _columnsPlaybackSpeed = new HashMap<String, K1.d_2.a_2>(3);
        _columnsPlaybackSpeed.put("reference_id", new K1.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true));
        _columnsPlaybackSpeed.put("user_id", new K1.d_2.a_2(0, 1, "user_id", "TEXT", null, false));
        _columnsPlaybackSpeed.put("speed", new K1.d_2.a_2(0, 1, "speed", "REAL", null, true));
        final HashSet _foreignKeysPlaybackSpeed = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesPlaybackSpeed = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoPlaybackSpeed = new K1.d_2("playback_speed", _columnsPlaybackSpeed, _foreignKeysPlaybackSpeed, _indicesPlaybackSpeed);
        final K1.d_2 _existingPlaybackSpeed = K1.d_2.a(_db, "playback_speed");
        if (! _infoPlaybackSpeed.equals(_existingPlaybackSpeed)) {
          return new RoomOpenHelper.ValidationResult(false, "playback_speed(no.rensavo.data.common.model.db.PlaybackSpeedEntity).\n"
                  + " Expected:\n" + _infoPlaybackSpeed + "\n"
                  + " Found:\n" + _existingPlaybackSpeed);
        }
        final HashMap<String, K1.d_2.a_2> _columnsUserBaseChangeId = new HashMap<String, K1.d_2.a_2>(2);
        _columnsUserBaseChangeId.put("user_id", new K1.d_2.a_2(1, 1, "user_id", "TEXT", null, true));
        _columnsUserBaseChangeId.put("change_id", new K1.d_2.a_2(0, 1, "change_id", "INTEGER", null, true));
        final HashSet _foreignKeysUserBaseChangeId = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesUserBaseChangeId = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoUserBaseChangeId = new K1.d_2("user_base_change_id", _columnsUserBaseChangeId, _foreignKeysUserBaseChangeId, _indicesUserBaseChangeId);
        final K1.d_2 _existingUserBaseChangeId = K1.d_2.a(_db, "user_base_change_id");
        if (! _infoUserBaseChangeId.equals(_existingUserBaseChangeId)) {
          return new RoomOpenHelper.ValidationResult(false, "user_base_change_id(no.rensavo.data.common.model.db.UserBaseChangeIdEntity).\n"
                  + " Expected:\n" + _infoUserBaseChangeId + "\n"
                  + " Found:\n" + _existingUserBaseChangeId);
        }
        final HashMap<String, K1.d_2.a_2> _columnsUserAction = new HashMap<String, K1.d_2.a_2>(4);
        _columnsUserAction.put("user_id", new K1.d_2.a_2(1, 1, "user_id", "TEXT", null, true));
        _columnsUserAction.put("entity_id", new K1.d_2.a_2(2, 1, "entity_id", "TEXT", null, true));
        _columnsUserAction.put("action_type", new K1.d_2.a_2(3, 1, "action_type", "TEXT", null, true));
        _columnsUserAction.put("timestamp", new K1.d_2.a_2(0, 1, "timestamp", "TEXT", null, true));
        final HashSet _foreignKeysUserAction = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesUserAction = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoUserAction = new K1.d_2("user_action", _columnsUserAction, _foreignKeysUserAction, _indicesUserAction);
        final K1.d_2 _existingUserAction = K1.d_2.a(_db, "user_action");
        if (! _infoUserAction.equals(_existingUserAction)) {
          return new RoomOpenHelper.ValidationResult(false, "user_action(no.rensavo.data.common.model.db.UserActionEntity).\n"
                  + " Expected:\n" + _infoUserAction + "\n"
                  + " Found:\n" + _existingUserAction);
        }
        final HashMap<String, K1.d_2.a_2> _columnsChapter = new HashMap<String, K1.d_2.a_2>(4);
        _columnsChapter.put("release_id", new K1.d_2.a_2(1, 1, "release_id", "TEXT", null, true));
        _columnsChapter.put("offset", new K1.d_2.a_2(2, 1, "offset", "INTEGER", null, true));
        _columnsChapter.put("title", new K1.d_2.a_2(0, 1, "title", "TEXT", null, false));
        _columnsChapter.put("description", new K1.d_2.a_2(0, 1, "description", "TEXT", null, false));
        final HashSet _foreignKeysChapter = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesChapter = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoChapter = new K1.d_2("chapter", _columnsChapter, _foreignKeysChapter, _indicesChapter);
        final K1.d_2 _existingChapter = K1.d_2.a(_db, "chapter");
        if (! _infoChapter.equals(_existingChapter)) {
          return new RoomOpenHelper.ValidationResult(false, "chapter(no.rensavo.data.common.model.db.ChapterEntity).\n"
                  + " Expected:\n" + _infoChapter + "\n"
                  + " Found:\n" + _existingChapter);
        }
        final HashMap<String, K1.d_2.a_2> _columnsUserTrackingId = new HashMap<String, K1.d_2.a_2>(2);
        _columnsUserTrackingId.put("user_id", new K1.d_2.a_2(1, 1, "user_id", "TEXT", null, true));
        _columnsUserTrackingId.put("user_tracking_id", new K1.d_2.a_2(0, 1, "user_tracking_id", "TEXT", null, true));
        final HashSet _foreignKeysUserTrackingId = new HashSet(0);
        final HashSet<K1.d_2.d_3> _indicesUserTrackingId = new HashSet<K1.d_2.d_3>(0);
        final K1.d_2 _infoUserTrackingId = new K1.d_2("user_tracking_id", _columnsUserTrackingId, _foreignKeysUserTrackingId, _indicesUserTrackingId);
        final K1.d_2 _existingUserTrackingId = K1.d_2.a(_db, "user_tracking_id");
        if (! _infoUserTrackingId.equals(_existingUserTrackingId)) {
          return new RoomOpenHelper.ValidationResult(false, "user_tracking_id(no.rensavo.data.common.model.db.UserTrackingIdEntity).\n"
                  + " Expected:\n" + _infoUserTrackingId + "\n"
                  + " Found:\n" + _existingUserTrackingId);
        }
        // This is reached only when all 50 tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cf27cdcbc48adce084c0acc8fa2ab278", "f8a06bc5342c09dfadc4d1c97e64a998");
    final Context _context = configuration.context;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, configuration.name, _openHelper, false, false);
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Steps are appended in ascending start version, and each one moves the schema by a single
    // version. The list has no entry starting at 10, 15, 19, 29 or 30, so those steps are never
    // taken from this list. A new step goes at the end, starting at 37. The autoMigrationSpecs
    // argument is not read.
    final List _autoMigrations = new ArrayList();
    _autoMigrations.add(new CreateReleaseAlternateTable(6, 7));
    _autoMigrations.add(new CreateReaderThemeTable(7, 8));
    _autoMigrations.add(new RenameItemProgressToMediaProgress(8, 9));
    _autoMigrations.add(new CreateLayoutSectionTables(9, 10));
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
    _autoMigrations.add(new CreateUserTrackingIdTable(36, 37));
    return _autoMigrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A new, empty set is returned on every call.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The keys are exactly the return types of the 33 DAO getters, one per getter, so a getter
    // added to this class needs its type added here. Every dependency list is empty.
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
    assertNotMainThread();
    SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    try {
      db.beginTransaction();
      try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table'"
          + " AND name NOT IN ('room_master_table', 'android_metadata', 'sqlite_sequence')")) {
        while (cursor.moveToNext()) {
          db.execSQL("DELETE FROM `" + cursor.getString(0) + "`");
        }
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!db.inTransaction()) {
        db.execSQL("VACUUM");
      }
    }
  }
}
