/*
 * Holds one page of audit entries along with the command and counters that came with it, and
 * AuditInfo copies those counters. Entries are added one at a time to the list that
 * getAuditEntries returns.
 */
package com.welvivo.multifamconftool.model;

import java.util.ArrayList;
import java.util.List;

public class AuditPage {

	/**
	 * Starts as an empty list so addEntry works without a setter call; passing null to
	 * setAuditEntries makes addEntry throw.
	 */
	List<AuditEntry> auditEntries = new ArrayList<>();
	int command;
	int pageNumber;
	int pageCount;
	int eventCount;
	int eventSize;

	public int getRemainingPageCount() {
		// For pageCount 4 and pageNumber 1 the result is 3.
		return pageCount - pageNumber;
	}

	public void addEntry(AuditEntry entry) {
		getAuditEntries().add(entry);
	}

	@Override
	public String toString() {
		return "AuditPage{" +
				"auditEntries=" + auditEntries +
				", command=" + command +
				", pageNumber=" + pageNumber +
				", pageCount=" + pageCount +
				", eventCount=" + eventCount +
				", eventSize=" + eventSize +
				'}';
	}

	public List<AuditEntry> getAuditEntries() {
		return auditEntries;
	}

	public void setAuditEntries(List<AuditEntry> auditEntries) {
		this.auditEntries = auditEntries;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getCommand() {
		return command;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getEventCount() {
		return eventCount;
	}

	public void setEventCount(int eventCount) {
		this.eventCount = eventCount;
	}

	public int getEventSize() {
		return eventSize;
	}

	public void setEventSize(int eventSize) {
		this.eventSize = eventSize;
	}
}
