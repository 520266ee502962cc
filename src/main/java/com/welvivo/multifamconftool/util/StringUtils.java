/*
 * Helpers for pulling values out of auth redirect locations and cookie headers, null-or-empty
 * checks, initials, hex encoding and "not available" placeholders. Every extractor passes its
 * regex to getSubStringWithPattern, which returns capture group 1 of the first match, or an empty
 * string when nothing matches or the input is null.
 */
package com.welvivo.multifamconftool.util;

import android.content.Context;

import com.welvivo.multifamconftool.R;
import com.welvivo.multifamconftool.model.SemanticVersion;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * The lazy group stops at the next "&" or at the end of the string:
     * "…#access_token=abc&expires_in=60" yields "abc".
     */
    private static final Pattern TOKEN_PATTERN = Pattern.compile("access_token=(.*?)(&.*)?$");
    private static final Pattern REFRESH_TOKEN_PATTERN = Pattern.compile("refreshToken=(.*?)(&.*)?$");
    /**
     * Takes everything before the first ";Path", with case counting and no space allowed:
     * "SID=1;Path=/" yields "SID=1", but "SID=1; Path=/" does not match and yields "".
     */
    private static final Pattern COOKIE_PATTERN = Pattern.compile("(.*?);Path");
    /**
     * Takes everything after the first "invitation/" up to the end of the string.
     */
    private static final Pattern INVITATION_ID_PATTERN = Pattern.compile("invitation/(.*?)$");
    private static final Pattern LOGIN_EXPIRATION_PATTERN = Pattern.compile("expires_in=(.*?)(&.*)?$");

    /**
     * True when the array is null or any argument is null or empty. Calling it with no arguments
     * gives false, and whitespace such as " " counts as non-empty.
     */
    public static boolean isNullOrEmpty(String... args) {
        boolean isNullOrEmpty = false;
        if(args == null) {
            isNullOrEmpty = true;
        }
        else {
            for(String arg : args) {
                if (arg == null || arg.isEmpty()) {
                    isNullOrEmpty = true;
                    break;
                }
            }
        }
        return isNullOrEmpty;
    }


    public static String getTokenFromHeaderLocation(String location) {
        return getSubStringWithPattern(location, TOKEN_PATTERN);
    }

    public static String getRefreshTokenFromHeaderLocation(String location) {
        return getSubStringWithPattern(location, REFRESH_TOKEN_PATTERN);
    }

    public static String getInvitationCodeFromLocation(String location) {
        return getSubStringWithPattern(location, INVITATION_ID_PATTERN);
    }

    public static String getRequestIdForInvitation(String location) {
        // Uses the same pattern as getInvitationCodeFromLocation, so both methods return the same
        // result for the same input.
        return getSubStringWithPattern(location, INVITATION_ID_PATTERN);
    }


    public static String getCookieFromSetCookie(String setCookieHeader){
        return getSubStringWithPattern(setCookieHeader, COOKIE_PATTERN);
    }

    private static String getSubStringWithPattern(String targetString, Pattern pattern) {
        String substring = "";
        try {
            Matcher matcher = pattern.matcher(targetString);
            if(matcher.find()) {
                // Group 1 may be empty, as with "access_token=&x", which yields "".
                substring = matcher.group(1);
            }
        }
        catch(Exception e){
            // invalid input (e.g. null) yields an empty string
        }
        return substring;
    }


    /**
     * Builds upper-case initials. One word gives its first two characters ("alice" gives "AL", "x"
     * gives "X"). Two or more words give the first letters of the first two ("mary ann lee" gives
     * "MA"). Null or blank input gives "".
     */
    public static String abbreviate(String theName) {
        if (theName != null && !theName.trim().isEmpty()) {
            StringBuilder nameShort = new StringBuilder();
            // Trimming first keeps a leading space from creating an empty first element, on which
            // charAt(0) would throw.
            String[] splits = theName.trim().toUpperCase().split("\\s+");
            if (splits.length == 1) {
                nameShort.append(splits[0].charAt(0));
                if (splits[0].length() > 1) {
                    nameShort.append(splits[0].charAt(1));
                }
            } else {
                nameShort.append(splits[0].charAt(0));
                nameShort.append(splits[1].charAt(0));
            }
            return nameShort.toString();
        } else {
            return "";
        }
    }



    /**
     * Each byte becomes two upper-case hex digits, high nibble first: {0x0A, (byte) 0xFF} gives
     * "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF undoes sign extension, so negative bytes map to 128..255 instead
            // of negative array indexes.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    public static String getExpirationFromLocation(String location) {
        return getSubStringWithPattern(location, LOGIN_EXPIRATION_PATTERN);
    }

    public static String valueOrNotAvailable(Context context, Number number) {
        // equals(0) compares against an Integer zero, so only an Integer 0 shows the placeholder;
        // a Long 0L or a Double 0.0 prints as "0" or "0.0".
        if(number == null || number.equals(0)) {
            return context.getResources().getString(R.string.na);
        }
        return String.valueOf(number);
    }

    public static String valueOrNotAvailable(Context context, String value) {
        // Null and "" show the placeholder; a string of spaces is returned unchanged.
        if(StringUtils.isNullOrEmpty(value)) {
            return context.getResources().getString(R.string.na);
        }
        return value;
    }

    public static String valueOrNotAvailable(Context context, SemanticVersion version) {
        if(version == null) {
            return context.getResources().getString(R.string.na);
        }
        return version.toString();
    }

    public static String getEmptyIfNull(String text) {
        // Null becomes "". Any other string, empty included, comes back unchanged.
        return isNullOrEmpty(text) ? "" : text;
    }

}
