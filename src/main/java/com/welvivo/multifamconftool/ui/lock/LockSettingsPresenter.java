/*
 * Loads the default lock settings for the attached settings screen, and validates and saves edits
 * made there. On attach it subscribes to the storage's default-settings stream on the IO scheduler
 * and delivers results on the UI scheduler. Only the first value is passed to the screen; later
 * values just refresh the cached copy. An edit is validated on the caller's thread and saved on
 * the IO scheduler. The screen is then told either of success or of the validation errors.
 */
package com.welvivo.multifamconftool.ui.lock;

import com.welvivo.multifamconftool.manager.Schedulers;
import com.welvivo.multifamconftool.model.LockSettings;
import com.welvivo.multifamconftool.storage.LockSettingStorageService;
import com.welvivo.multifamconftool.ui.base.NotAttachedException;
import com.welvivo.multifamconftool.ui.base.Presenter;
import com.welvivo.multifamconftool.util.FieldValidationUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class LockSettingsPresenter extends Presenter<LockSettingsPresentation> {
    private final LockSettingStorageService mSettingStorage;
    /**
     * Latest settings from storage; null until the first emission, and that null is what marks the
     * first value as the one to show.
     */
    private LockSettings mLockSettings;
    private Disposable mDefaultSettingsDisposable;

    public LockSettingsPresenter(LockSettingStorageService settingStorage) {
        super();

        mSettingStorage = settingStorage;
    }

    @Override
    protected void onPresentationAttached(LockSettingsPresentation presentation) {
        // Disposing the previous subscription keeps a re-attach from leaving two streams feeding
        // this presenter.
        if (mDefaultSettingsDisposable != null) {
            mDefaultSettingsDisposable.dispose();
        }
        mDefaultSettingsDisposable = mSettingStorage.observeDefaultSettings()
            .subscribeOn(Schedulers.ioScheduler())
            .observeOn(Schedulers.uiScheduler())
            .subscribe(this::onDefaultSettingsLoaded, this::onErrorLoadingDefaultSettings);
    }

    private void onDefaultSettingsLoaded(LockSettings lockSettings) {
        Timber.v("onDefaultSettingsLoaded lockSettings");
        if (mLockSettings == null) {
            // Cached before show is attempted, so if show fails, later emissions go to the else
            // branch and show is never retried.
            mLockSettings = lockSettings;
            try {
                getPresentation().show(mLockSettings);
            } catch (Exception exception) {
                // Any exception from getPresentation or show is only logged.
                Timber.d(exception, "Error showing loaded settings");
            }
        } else {
            mLockSettings = lockSettings;
        }
    }

    private void onErrorLoadingDefaultSettings(Throwable throwable) {
        Timber.d(throwable, "settings load on error");
    }

    public void onSettingsChanged(final LockSettings lockSettings) {
        try {
            try {
                // Throws ValidationException before saving, so settings that fail validation are
                // never stored.
                FieldValidationUtils.validate(lockSettings);
                saveSettings(lockSettings);
                // Called as soon as the save is scheduled, not when it finishes; a failed save
                // reaches only the log.
                getPresentation().showSaveSuccessfulMessage();
            } catch (FieldValidationUtils.ValidationException exception) {
                getPresentation().showErrorMessages(exception.getErrorResIds());
            }
        } catch (NotAttachedException exception) {
            Timber.v(exception, "not attached to show messages");
        }
    }

    private void saveSettings(final LockSettings settings) {
        // save runs inside map, so it executes on the IO scheduler and any exception it throws
        // goes to onErrorSavingSettings. With no observeOn, both result handlers also run on that
        // IO thread.
        Observable.just(settings)
            .map(lockSettings -> {
                mSettingStorage.save(lockSettings);
                return lockSettings;
            })
            .subscribeOn(Schedulers.ioScheduler())
            .subscribe(this::onSettingsSaved, this::onErrorSavingSettings);
    }

    private void onErrorSavingSettings(Throwable throwable) {
        Timber.e(throwable, "settingsChanged save error");
    }

    private void onSettingsSaved(LockSettings lockSettings) {
        Timber.d("settings saved: %s", lockSettings);
    }
}
