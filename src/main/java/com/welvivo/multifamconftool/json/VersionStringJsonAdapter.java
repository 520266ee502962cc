/*
 * Moshi converter between JSON strings and SemanticVersion values, found through the @FromJson and
 * @ToJson annotated methods.
 */
package com.welvivo.multifamconftool.json;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;
import com.welvivo.multifamconftool.model.SemanticVersion;

import java.text.ParseException;

import timber.log.Timber;

public class VersionStringJsonAdapter {
    @FromJson
    SemanticVersion fromJson(String str) {
        try {
            return SemanticVersion.fromString(str);
        } catch (ParseException e) {
            Timber.e(e);
            return null;
        }
    }

    @ToJson
    String toJson(SemanticVersion version) {
        return version.toString();
    }
}
