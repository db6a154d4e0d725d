/*
 * Suspend lambda that reads a nullable list of Balance entries and returns the XCR amount as an
 * Integer without suspending. A null list, an empty list or a list with no XCR entry all give 0.
 */
package credits;

import app.catalog.Balance;
import app.catalog.CurrencyUnit;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "no.rensavo.core.balance.usecase.LoadUserCreditsUseCase$invoke$1", f = "LoadUserCreditsUseCase.kt", l = {}, m = "invokeSuspend")
public final class LoadUserCreditsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object creditList;

    // Placeholder constructor that always fails.
    public LoadUserCreditsLambda() {
        super(0);
        throw null;
    }

    public LoadUserCreditsLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        LoadUserCreditsLambda loadUserCreditsLambda = new LoadUserCreditsLambda(2, continuation);
        loadUserCreditsLambda.creditList = obj;
        return (Continuation) loadUserCreditsLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance bound to the list and runs it straight away.
        return ((LoadUserCreditsLambda) (Object) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int balance;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List<Balance> list = (List) this.creditList;
        // A null list skips the search and yields 0.
        if (list != null) {
            Iterator iterator = list.iterator();
            Object found;
            while (true) {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
                // The first XCR entry ends the search, so later XCR entries are ignored: a non-XCR
                // 5, then XCR 40, then XCR 7 gives 40.
                if (((Balance) found).unit == CurrencyUnit.XCR) {
                    break;
                }
            }
            Balance xcrBalance = (Balance) found;
            // When nothing matched, found is null and the result is 0.
            balance = xcrBalance != null ? xcrBalance.amount : 0;
        } else {
            balance = 0;
        }
        // Boxed because the lambda's result type is Object.
        return new Integer(balance);
    }
}
