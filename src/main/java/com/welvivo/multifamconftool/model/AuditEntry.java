/*
 * One audit record: date text, int description, CSV row.
 */
package com.welvivo.multifamconftool.model;

public interface AuditEntry {

	public String getDateTimeAsString();
	public int getDescription();
	public String toCSVString();

}
