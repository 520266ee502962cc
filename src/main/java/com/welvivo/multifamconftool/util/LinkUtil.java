/*
 * Returns the href of the first link whose rel equals the given rel exactly, with case counting.
 * It returns null when rel is null or empty, when the list is null or empty, or when nothing
 * matches.
 */
package com.welvivo.multifamconftool.util;

import com.welvivo.multifamconftool.model.Link;

import java.util.List;

public class LinkUtil {

    public static String getHref(String rel, List<Link> links) {
        if(StringUtils.isNullOrEmpty(rel) || links == null || links.isEmpty()) {
            return null;
        }

        String href = null;
        for(Link link : links) {
            if(rel.equals(link.getRel())) {
                href = link.getHref();
                break;
            }
        }

        return href;
    }

}
