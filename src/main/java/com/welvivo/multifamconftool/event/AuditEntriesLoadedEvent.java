package com.welvivo.multifamconftool.event;

/**
 * An empty event telling subscribers that audit entries were loaded.
 */
@Deprecated
public class AuditEntriesLoadedEvent {
}
