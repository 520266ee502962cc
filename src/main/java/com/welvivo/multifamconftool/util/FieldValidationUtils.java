/*
 * Validators for login fields and lock settings. The simple checks return booleans.
 * validate(LockSettings) collects failures in a map from a string resource id to that message's
 * format arguments, and throws ValidationException carrying the map, which a caller can turn into
 * localized messages. Auto-relock times pass only between 3 and 180 seconds inclusive, and
 * timeouts only between 0 and 60000.
 */
package com.welvivo.multifamconftool.util;

import android.text.TextUtils;
import android.util.Patterns;

import com.welvivo.multifamconftool.R;
import com.welvivo.multifamconftool.model.LockSettings;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class FieldValidationUtils {
    public static final String TAG = "Validations";

    private static final int AUTO_RELOCK_MIN = 3;
    private static final int AUTO_RELOCK_MAX = 180;


    public static boolean validateEmail(String email) {
        // TextUtils.isEmpty covers both null and "", and it runs before the matcher, which would
        // throw on null.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean validatePassword(String password) {
        // Any non-empty string passes, including one made only of spaces.
        return (password != null) && !password.isEmpty();
    }


    /**
     * Only the auto-relock time is checked. When auto-relock is disabled, any stored time, even
     * null, passes.
     */
    public static void validate(LockSettings lockSettings) throws ValidationException {
        Map<Integer, Object[]> errorResIds = new HashMap<>();
        // validate auto relock setting
        if(lockSettings.isAutoRelockEnabled() && !isAutoRelockValid(lockSettings.getAutoRelockTime())) {
            // The min and max are stored as format arguments, so the message can show the allowed
            // range 3 to 180.
            errorResIds.put(R.string.auto_relock_validation_error, new Object[]{AUTO_RELOCK_MIN, AUTO_RELOCK_MAX});
        }
        else {
            // This branch also runs when auto-relock is disabled, so it logs a possibly invalid
            // time under "valid".
            Timber.v("auto relock valid %s", lockSettings.getAutoRelockTime());
        }
        if (!errorResIds.isEmpty()) {
            throw new ValidationException(errorResIds);
        }
        // we can get here since there is no validation for mastercode yet.. but there should be..
    }

    public static boolean isMasterCodeValid(String masterCode) {
        // Null or empty counts as valid. Any other string passes on length alone, 4 to 8
        // characters, so "123" fails, "1234" passes and letters are not rejected.
        return StringUtils.isNullOrEmpty(masterCode) ||  ( (masterCode.length() >= 4) && (masterCode.length() <= 8) );
    }

    static boolean isAutoRelockValid(Integer autoRelockTimeSeconds) {
        if(autoRelockTimeSeconds == null){
            return false;
        }
        // Both bounds are inclusive: 3 and 180 pass, while 2 and 181 fail.
        return (autoRelockTimeSeconds >= AUTO_RELOCK_MIN) && (autoRelockTimeSeconds <= AUTO_RELOCK_MAX);
    }

    public static boolean isAutoRelockValid(String autoRelockTimeSeconds) {
        try {
            // Integer.valueOf throws NumberFormatException for null, "", " 5" or "abc", and all of
            // those map to false.
            Integer value = Integer.valueOf(autoRelockTimeSeconds);
            return isAutoRelockValid(value);
        }
        catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isTimeoutValid(String timeout) {
        try {
            Integer value = Integer.parseInt(timeout);
            // Both ends are inclusive: "0" and "60000" pass, "-1" and "60001" fail.
            return (value >= 0) && (value <= 60000);
        }
        catch(NumberFormatException ex) {
            Timber.w(ex);
            return false;
        }
    }

    /**
     * Checked exception whose only payload is the map of resource ids to format arguments. Its
     * constructor is package-private.
     */
    public static class ValidationException extends Exception {
        private final Map<Integer, Object[]> errorResIds;
        ValidationException(Map<Integer, Object[]> errorResIds) {
            this.errorResIds = errorResIds;
        }

        /**
         * Returns the map it was built with, not a copy.
         */
        public Map<Integer, Object[]> getErrorResIds() {
            return errorResIds;
        }
    }
}
