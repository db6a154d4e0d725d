/*
 * Continuation for the account repository's createAccount, with slots for a repository reference
 * and a MsisdnDto alongside the resumed value in result and the current step in label.
 */
package app.userprofile;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import no.rensavo.data.common.model.dto.MsisdnDto;

@DebugMetadata(c = "no.rensavo.data.user.UserRemoteDataSource", f = "UserRemoteDataSource.kt", l = {33, 41}, m = "submitMsisdn-goO2S48")
public final class UserRemoteMsisdnSubmitContinuation extends ContinuationImpl {
    public final AccountRepository outer;
    public AccountRepository repository;
    public Object result;
    public MsisdnDto msisdn;
    public int label;

    public UserRemoteMsisdnSubmitContinuation(AccountRepository userRemoteDataSource, ContinuationImpl completion) {
        super(completion);
        this.outer = userRemoteDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the re-entry into createAccount below as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.outer.createAccount(null, this);
    }
}
