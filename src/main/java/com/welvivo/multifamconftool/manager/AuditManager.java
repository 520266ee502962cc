/*
 * Reads an audit from a mobile credential one page per detected key use. The caller first applies
 * prepareForFirstPage, which starts the audit on the credential and sets the step to START, then
 * subscribes to getAuditPages, which starts a KeyUsageManager watch. Each matching key use reads
 * one page in a SEOS session on the I/O scheduler and pushes it to a shared PublishSubject. When
 * no pages remain, the step becomes FINISH and the next key use completes the page stream. The HCE
 * listener vibrates briefly when a reader session opens.
 */
package com.welvivo.multifamconftool.manager;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback;
import com.assaabloy.mobilekeys.api.hce.HceConnectionListener;
import com.assaabloy.seos.access.Select;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.auth.DisabledPrivacyKeyset;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.welvivo.multifamconftool.model.AuditInfo;
import com.welvivo.multifamconftool.model.AuditPage;
import com.welvivo.multifamconftool.model.IssuedCredential;
import com.welvivo.multifamconftool.seos.Credential;
import com.welvivo.multifamconftool.seos.MobileKeysSessionUtil;
import com.welvivo.multifamconftool.seos.SeosUtil;
import com.pribeto.seos.core.MobileKeyTransaction;
import com.pribeto.seos.core.TransactionException;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.Objects;

import timber.log.Timber;

public class AuditManager extends Manager {
    private KeyUsageManager mKeyUsageManager;
    private final PublishSubject<AuditPage> mPageSubject;
    private final HceConnectionCallback hceConnectionCallback;
    private final MobileKeysSessionUtil mSessionUtil;
    private SeosUtil mSeosUtil;
    private Disposable keyWatchDisposable;
    private final Vibrator mVibrator;
    /**
     * Written both by the key-use handler and by the page transaction running on the I/O
     * scheduler. While it is INIT, key uses are ignored.
     */
    private AuditStep mAuditStep;

    public AuditManager(SeosUtil seosUtil, MobileKeysSessionUtil mobileKeysSessionUtil, HceConnectionCallback hceConnectionCallback, Vibrator vibrator) {
        mSeosUtil = seosUtil;
        mSessionUtil = mobileKeysSessionUtil;
        mVibrator = vibrator;
        this.hceConnectionCallback = hceConnectionCallback;
        // Registered once here and unregistered when the key watch completes or errors;
        // getAuditPages does not register it again.
        hceConnectionCallback.registerReceiver(hceConnectionListener);
        // One subject for the lifetime of this manager: after it completes or errors, later
        // getAuditPages calls return the same terminated subject.
        mPageSubject = PublishSubject.create();
        mAuditStep = AuditStep.INIT;
    }

    enum AuditStep {
        INIT,
        START,
        READ,
        FINISH
    }

    private final HceConnectionListener hceConnectionListener = new HceConnectionListener() {
        @Override
        public void onHceSessionOpened() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // VibrationEffect exists only from API 26, so older devices get no vibration.
                mVibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        }

        @Override
        public void onHceSessionClosed(int error) {
            // unused
        }

        @Override
        public void onHceSessionInfo(ReaderConnectionInfoType info) {
            //unused
        }
    };

    public Observable<AuditPage> getAuditPages(Credential credential, Integer baselineCounter) {
        // The previous watch is torn down first, so only one KeyUsageManager feeds the page
        // subject.
        if (keyWatchDisposable != null) {
            keyWatchDisposable.dispose();
        }
        if (mKeyUsageManager != null) {
            mKeyUsageManager.cancelKeyWatch();
        }
        mKeyUsageManager = new KeyUsageManager(credential, baselineCounter);
        keyWatchDisposable = mKeyUsageManager.restartKeyWatch()
                .subscribe(this::onNextKeyUsage, this::onKeyUsageError, hceConnectionCallback::unregisterReceiver);

        // The subject is hot, so pages emitted before the caller subscribes are not replayed.
        return mPageSubject;
    }

    void onKeyUsageError(Throwable error) {
        Timber.e(error, "mKeyUsageManager onError");
        hceConnectionCallback.unregisterReceiver();
        mPageSubject.onError(error);
    }

    void onNextKeyUsage(Credential credential) throws TransactionException {
        Timber.v( "mKeyUsageManager onNext");
        if (credential != null) {
            handleKeyWatchSuccessWithSession(credential);
        }
    }

    private void handleKeyWatchSuccessWithSession(Credential credential) throws TransactionException {
        // START moves to READ and reads the first page, and READ reads the next. FINISH, set by
        // the transaction after the last page, stops the watch, resets to INIT and completes the
        // stream. INIT ignores the key use.
        switch (mAuditStep) {
            case START:
                mAuditStep = AuditStep.READ; //fallthrough so we read the first page
            case READ:
                Timber.d( "onKeyWatchSuccess READ");
                processRead(credential);
                break;
            case FINISH:
                Timber.d( "onKeyWatchSuccess FINISH");
                // Cancelling completes the key usage subject, whose completion handler unregisters
                // the HCE listener.
                mKeyUsageManager.cancelKeyWatch();
                mAuditStep = AuditStep.INIT;
                mPageSubject.onComplete();
                break;
            default:
                break;
        }
    }

    private void processRead(Credential credential) {
        // The read runs on the I/O scheduler. A null page becomes an error, and any failure
        // terminates the page stream for all subscribers.
        Observable.just(credential)
            .map(cred -> {
                AuditPage page = mSeosUtil.executeTransaction(getProcessAuditPageTransaction(cred));
                Timber.d( "returning %s", page);
                Objects.requireNonNull(page, "Page was null");
                return page;
            })
            .compose(applyIOSchedulers())
            .subscribe(mPageSubject::onNext, mPageSubject::onError);
    }

    /**
     * Stops the audit: cancels the Key Watch and disposes the key usage subscription,
     * so key usage events from EventBus are no longer received.
     */
    public void cancelAudit() {
        Timber.v("cancelAudit");
        if (mKeyUsageManager != null) {
            mKeyUsageManager.cancelKeyWatch();
        }
        // The audit step and the page subject are left as they are, so subscribers see no
        // completion from a cancel.
        if (keyWatchDisposable != null) {
            keyWatchDisposable.dispose();
        }
    }

    /**
     * Meant for mapping an issued credential before the first key use; if it has not run, that use
     * finds the step at INIT and is ignored.
     */
    private final Function<IssuedCredential, Credential> prepForFirstPage = issuedCred -> {
        Timber.d("preparing for initial page read");
        Credential cred = issuedCred.getCredential();
        mSeosUtil.startAudit(cred);
        mAuditStep = AuditStep.START;
        return cred;
    };

    public Function<IssuedCredential, Credential> prepareForFirstPage() {
        return prepForFirstPage;
    }

    ProcessAuditPageTransaction getProcessAuditPageTransaction(Credential credential) {
        return new ProcessAuditPageTransaction(credential);
    }

    /**
     * No scheduler is applied, so getSodaAuditEvents runs on whichever thread subscribes.
     */
    public Observable<Object> getSodaEventLog(Credential credential) {
        return Observable.just(credential)
                .map(mSeosUtil::getSodaAuditEvents);
    }

    /**
     * Reads the page the previous session prepared and prepares the next one, so each key use
     * advances the audit by one page.
     */
    class ProcessAuditPageTransaction implements MobileKeyTransaction<AuditPage> {
        private final Credential credential;

        ProcessAuditPageTransaction(Credential credential) {
            this.credential = credential;
        }

        @Override
        public SessionParameters getSessionParameters() {
            // Selects the ADF by the OID of the credential's mobile key identifier, with the
            // privacy keyset disabled for key 0.
            return new SessionParameters.Builder()
                    .setSelection(Select.extendedSelectAdf(mSeosUtil.findMobileKeyIdentifier(credential).oid()))
                    .setPrivacyKeyset(new DisabledPrivacyKeyset(KeyNumber.KEY_0))
                    .build();
        }

        @Override
        public AuditPage execute(Session session) throws IOException {
            AuditPage page = mSessionUtil.readAuditPage(session);
            AuditInfo info = new AuditInfo(page);

            Timber.d( "audit info: %s", info);

            // Example: with two pages remaining, the session is primed for the next page and the
            // step stays READ. With zero remaining, the step becomes FINISH, so the following key
            // use completes the stream.
            if (info.getRemainingPageCount() > 0) {
                Timber.d( "%d pages remaining", info.getRemainingPageCount());
                mSessionUtil.prepareToReadAuditPage(session, info.getNextPage(), info.getPageCount());
            } else {
                mAuditStep = AuditStep.FINISH;
                Timber.d( "finishing audit");
                mSessionUtil.finishAudit(session);
            }
            // System data is cleared after either branch, before the page is returned.
            mSessionUtil.clearSystemData(session);
            return page;
        }
    }
}
