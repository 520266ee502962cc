/*
 * Watches key-use events for one credential and emits that credential when the device's last key
 * use is newer than a baseline counter and belongs to its mobile key. restartKeyWatch registers
 * with the EventBus and creates a fresh subject. Each KeyUsageEvent is checked on the I/O
 * scheduler and its result is pushed to that subject. cancelKeyWatch unregisters and completes the
 * subject. Dependencies come from Koin at construction.
 */
package com.welvivo.multifamconftool.manager;

import com.assaabloy.mobilekeys.api.MobileKeyIdentifier;
import com.welvivo.multifamconftool.event.KeyUsageEvent;
import com.welvivo.multifamconftool.seos.Credential;
import com.welvivo.multifamconftool.seos.SeosUtil;
import com.pribeto.seos.core.MobileKeyUsage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class KeyUsageManager extends Manager {
    public static final String TAG = "KeyUsageManager";
    private final SeosUtil mSeosUtil;
    private BehaviorSubject<Credential> mKeyUsageSubject;
    private final EventBus mEventBus;
    private final Credential mCredential;
    private final Integer mBaselineKeyUsageCounter;

    public KeyUsageManager(Credential credential, Integer baselineKeyUsesCounter) {
        mSeosUtil = KoinJavaComponent.get(SeosUtil.class);
        mEventBus = KoinJavaComponent.get(EventBus.class);
        mCredential = credential;
        mBaselineKeyUsageCounter = baselineKeyUsesCounter;
    }

    public Observable<Credential> restartKeyWatch() {
        mEventBus.register(this);
        // A new subject is made on each restart; as a BehaviorSubject, it replays the latest
        // credential to a late subscriber.
        mKeyUsageSubject = BehaviorSubject.create();
        return mKeyUsageSubject;
    }

    /**
     * Must follow restartKeyWatch, since the subject is created there and is null before it.
     */
    public void cancelKeyWatch() {
        mEventBus.unregister(this);
        mKeyUsageSubject.onComplete();
    }

    @Subscribe
    public void onEvent(final KeyUsageEvent event) {
        Observable.just(event)
            .map(keyUsageEvent -> {
                MobileKeyUsage mobileKeyUsage = mSeosUtil.getLastKeyUsage();
                Timber.d( "Most recent key usage: %s/%s",
                        mobileKeyUsage.getMobileKey() == null ? null : mobileKeyUsage.getMobileKey().getIdentifier(),
                        mobileKeyUsage.getCounter());

                // Example: a baseline of 7 and a last counter of 8 passes, while a counter of 7 or
                // lower skips the identifier lookup. The baseline must be non-null, since it is
                // unboxed here.
                boolean newer = mobileKeyUsage.getCounter() > mBaselineKeyUsageCounter;
                MobileKeyIdentifier identifier;
                boolean idMatch = newer && (identifier = mSeosUtil.findMobileKeyIdentifier(mCredential)) != null &&
                        identifier.equals(mobileKeyUsage.getMobileKey().getIdentifier());

                // RxJava does not pass null through map, so a non-match ends in the error handler
                // below, which logs it, and the subject receives nothing.
                if (idMatch) {
                    Timber.d( "Usage of key %s successful.", mCredential.getId());
                    return mCredential;
                } else {
                    Timber.w("Key Not Used");
                    return null;
                }
            })
            .compose(applyIOSchedulers())
            .subscribe(mKeyUsageSubject::onNext, e -> Timber.e(e, "error handling KeyUsageEvent"));
    }
}
