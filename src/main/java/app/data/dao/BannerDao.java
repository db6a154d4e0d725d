package app.data.dao;

import Pa.k0_2;
import app.entity.NorleRelEntity;
import norlerel.PersistBannerGroupsFunction;
import norlerel.PersistBannersFunction;

import java.util.List;

/**
 * Observers return a stream object directly; the save methods take a continuation, as Kotlin
 * suspend functions do.
 */
public interface BannerDao {

    k0_2 observe(String str);

    k0_2 observeNorleRel(String str);

    Object saveBannerGroups(List<NorleRelEntity> list, PersistBannerGroupsFunction persistBannerGroupsFunction);

    Object saveBanner(NorleRelEntity norleRelEntity,
                      PersistBannersFunction persistBannersFunction);

}
