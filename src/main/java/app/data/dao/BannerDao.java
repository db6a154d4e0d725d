/*
 * Declares the banner data-access contract: two lookups keyed by a string that return Flow
 * streams, and two save operations that each take a persist function and return Object.
 */
package app.data.dao;

import kotlinx.coroutines.flow.Flow;
import app.entity.NorleRelEntity;
import norlerel.PersistBannerGroupsFunction;
import norlerel.PersistBannersFunction;

import java.util.List;

public interface BannerDao {

    Flow observe(String str);

    Flow observeNorleRel(String str);

    Object saveBannerGroups(List<NorleRelEntity> list, PersistBannerGroupsFunction persistBannerGroupsFunction);

    Object saveBanner(NorleRelEntity norleRelEntity,
                      PersistBannersFunction persistBannersFunction);

}
