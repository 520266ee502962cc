/*
 * Lists up to NUM_TRANSITIONS upcoming daylight-saving transitions for a time zone using
 * Joda-Time, starting from a given instant or from now. getNextTransitions asks the zone for the
 * next transition after the previous one, and wraps each found instant together with its zone in a
 * DSTTransition.
 */
package com.welvivo.multifamconftool.util;

import com.welvivo.multifamconftool.model.DSTTransition;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DSTUtil {

    public final static int NUM_TRANSITIONS = 4; // getNextTransitions will return no more than this many DST transitions in the future
    
    public static List<DSTTransition> getNextTransitions(DateTimeZone timezone, DateTime now) {      
        List<DSTTransition> dstTransitions = new ArrayList<>();
    
        // A null zone falls back to the JVM default zone, so callers may pass null.
        if(timezone == null) {
            timezone = DateTimeZone.getDefault();
        }
    
        long nowLong = now == null ? DateTime.now(timezone).getMillis() : now.getMillis();
        long nextLong = nowLong;   
        int i = 0;
    
        while(i < NUM_TRANSITIONS) {
            nextLong = nextTransition(nowLong, timezone);
            // Joda's nextTransition returns the same instant when no later transition exists, as
            // in a fixed-offset zone such as UTC, so the loop stops early and the list may hold
            // fewer than four entries or none.
            if(nowLong == nextLong) {
                break;
            }
    
            dstTransitions.add(new DSTTransition(nextLong, timezone));
            // The search continues from the transition just found, so each pass moves strictly
            // forward in time.
            nowLong = nextLong ;
            i++;
        }
        
        return dstTransitions;
    }
    
    public static long nextTransition(long time, DateTimeZone timezone) {
        return timezone.nextTransition(time);
    }
}
