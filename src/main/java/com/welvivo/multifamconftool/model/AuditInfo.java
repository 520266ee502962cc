/*
 * Tracks paging counters while an audit log is read, and can travel in a Parcel between
 * components. It is built from an AuditPage by copying that page's counts, with the page's number
 * becoming currentPage. The caller moves forward by passing the value from getNextPage to
 * setCurrentPage.
 */
package com.welvivo.multifamconftool.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuditInfo implements Parcelable {

	int pageCount;
	int eventCount;
	int eventSize;
	int currentPage;

	public AuditInfo() {
	}

	/**
	 * The page number of the page that was read becomes currentPage.
	 */
	public AuditInfo(AuditPage auditPage) {
		pageCount = auditPage.getPageCount();
		eventCount = auditPage.getEventCount();
		eventSize = auditPage.getEventSize();
		currentPage = auditPage.getPageNumber();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof AuditInfo)) return false;

		AuditInfo auditInfo = (AuditInfo) o;

		// Equal only when all four counters match.
		return (pageCount == auditInfo.pageCount && eventCount == auditInfo.eventCount && eventSize == auditInfo.eventSize && currentPage == auditInfo.currentPage);
	}

	@Override
	public int hashCode() {
		int result = pageCount;
		result = 31 * result + eventCount;
		result = 31 * result + eventSize;
		result = 31 * result + currentPage;
		return result;
	}

	@Override
	public String toString() {
		return "AuditInfo{" +
				"pageCount=" + pageCount +
				", eventCount=" + eventCount +
				", eventSize=" + eventSize +
				", currentPage=" + currentPage +
				'}';
	}

	// Returns the page after the current one without advancing currentPage.
	public int getNextPage() {
		// With pageCount 3, currentPage 2 returns 3, while currentPage 3 or more throws. A
		// currentPage of 0 returns 1.
		if (currentPage >= pageCount) {
			throw new IllegalStateException("No more pages to read!");
		}
		return currentPage + 1;
	}

	public int getRemainingPageCount() {
		// For pageCount 5 and currentPage 2 the result is 3; it goes negative if currentPage was
		// set past pageCount.
		return pageCount - currentPage;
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

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.pageCount);
		dest.writeInt(this.eventCount);
		dest.writeInt(this.eventSize);
		dest.writeInt(this.currentPage);
	}

	protected AuditInfo(Parcel in) {
		this.pageCount = in.readInt();
		this.eventCount = in.readInt();
		this.eventSize = in.readInt();
		this.currentPage = in.readInt();
	}

	public static final Creator<AuditInfo> CREATOR = new Creator<AuditInfo>() {
		@Override
		public AuditInfo createFromParcel(Parcel source) {
			return new AuditInfo(source);
		}

		@Override
		public AuditInfo[] newArray(int size) {
			return new AuditInfo[size];
		}
	};
}
