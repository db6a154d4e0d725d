/*
 * Holds the saved state of a suspended ListRepository.DefaultImpls.replaceAll call and re-enters
 * that method when resumed.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.BannerDao$DefaultImpls", f = "BannerDao.kt", l = {26, 27, 34}, m = "replaceBanners")
public final class BannerReplaceContinuation extends ContinuationImpl {
    public BannerDao dao;
    public List banners;
    public String bannerId;
    public Object result;
    public int label;

    public BannerReplaceContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the top bit marks a resumption, e.g. label 2 becomes 2 | Integer.MIN_VALUE; the
        // other arguments are null, so the saved fields carry the inputs on this path.
        this.label |= Integer.MIN_VALUE;
        return ListRepository.DefaultImpls.replaceAll(null, null, null, this);
    }
}
