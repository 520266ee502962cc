/*
 * Models one updater resource: it carries the updater's fields between Android components through
 * a Parcel and answers questions derived from them. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, because a Parcel reads values back by position. The
 * upstream and downstream getters fill their fields lazily from the configuration links the first
 * time each field is empty, so reading them can change state. supportsReset extracts a dotted
 * version from the firmware string with a regex and compares it with a fixed minimum.
 */
package com.welvivo.multifamconftool.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvivo.multifamconftool.seos.ConfigurableResource;
import com.welvivo.multifamconftool.util.LinkUtil;
import com.welvivo.multifamconftool.util.StringUtils;

import java.text.ParseException;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class AccentraUpdater implements Parcelable, ConfigurableResource {

	private String id;

	private String eTag;

	private String name;

	private String description;
	private String updaterType;
	/**
	 * A boxed Boolean that may be null: getLock returns null in that case, while isLock unboxes it
	 * and throws a NullPointerException.
	 */
	private Boolean lock;
	private String status;
	private List<Link> links;
	/**
	 * Searched by getUpstream and getDownstream for the hrefs named "upstream" and "downstream".
	 */
	private List<Link> configurationLinks;

	/**
	 * Empty or null until set, or until getUpstream derives it from configurationLinks.
	 */
	private String upstream;
	private String downstream;
	private String firmwareVersion;
	private AccentraSite site;

	public AccentraUpdater() {
	}

	/**
	 * Sets only the basic fields; eTag, both link lists, upstream, downstream, firmwareVersion and
	 * site stay null.
	 */
	public AccentraUpdater(String id, String name, String description, String updaterType, Boolean lock, String status) {
		super();
		this.id = id;
		this.name = name;
		this.description = description;
		this.updaterType = updaterType;
		this.lock = lock;
		this.status = status;
	}

	/**
	 * Needs the whole string to end in three dot-separated digit groups, optionally preceded by
	 * text ending in a space. "Build 5.1.2" gives group 1 "5.1.2", and "5.1.2" matches on its own,
	 * but "5.1" or "5.1.2 beta" do not match.
	 */
	private static final Pattern FIRMWARE_PATTERN = Pattern.compile("(?:.* )?(\\d+\\.\\d+\\.\\d+)");
	/**
	 * Firmware must be at least 5.0.0 for supportsReset to return true.
	 */
	private static final SemanticVersion MIN_VERSION_FOR_RESET = new SemanticVersion(5, 0, 0);

	@Override
	public String toString() {
		// eTag, links, upstream, downstream and site are left out of this text.
		return "MFUpdater{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", description='" + description + '\'' + ", updaterType='" + updaterType + '\'' + ", lock=" + lock + ", status='" + status + '\'' + ", firmwareVersion='" + getFirmwareVersion() + '\'' + '}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.eTag);
		dest.writeString(this.name);
		dest.writeString(this.description);
		dest.writeString(this.updaterType);
		// writeValue keeps a null lock as null, which a primitive write could not do.
		dest.writeValue(this.lock);
		dest.writeString(this.status);
		dest.writeTypedList(this.links);
		dest.writeTypedList(this.configurationLinks);
		dest.writeString(this.upstream);
		dest.writeString(this.downstream);
		dest.writeString(this.firmwareVersion);
		dest.writeParcelable(this.site, flags);
	}

	protected AccentraUpdater(Parcel in) {
		this.id = in.readString();
		this.eTag = in.readString();
		this.name = in.readString();
		this.description = in.readString();
		this.updaterType = in.readString();
		// Returns a Boolean or null, matching the writeValue call in writeToParcel.
		this.lock = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.status = in.readString();
		this.links = in.createTypedArrayList(Link.CREATOR);
		this.configurationLinks = in.createTypedArrayList(Link.CREATOR);
		this.upstream = in.readString();
		this.downstream = in.readString();
		this.firmwareVersion = in.readString();
		this.site = in.readParcelable(AccentraSite.class.getClassLoader());
	}

	public static final Creator<AccentraUpdater> CREATOR = new Creator<AccentraUpdater>() {
		@Override
		public AccentraUpdater createFromParcel(Parcel source) {
			return new AccentraUpdater(source);
		}

		@Override
		public AccentraUpdater[] newArray(int size) {
			return new AccentraUpdater[size];
		}
	};

	/**
	 * Case-insensitive substring test, so "Pending" and "UPDATE_PENDING" both give true; status
	 * must be non-null or this throws a NullPointerException.
	 */
	public boolean isPending(){
		return getStatus().toLowerCase().contains("pending");
	}

	/**
	 * Returns false when firmwareVersion is null, when the pattern does not match, or when
	 * SemanticVersion cannot parse the captured group, which is logged. For example, "FW 4.9.9"
	 * gives false and "FW 5.0.0" gives true.
	 */
	public boolean supportsReset() {
		boolean isSupported = false;
		if (firmwareVersion != null) {
			Matcher m = FIRMWARE_PATTERN.matcher(firmwareVersion);
			if (m.matches()) {
				try {
					SemanticVersion version = SemanticVersion.fromString(m.group(1));
					Timber.d("Parsed firmware version '%s' from original string '%s'", version, firmwareVersion);
					// A compareTo result of zero or less means the minimum is not newer than the
					// parsed version, so exactly 5.0.0 counts as supported.
					isSupported = (MIN_VERSION_FOR_RESET.compareTo(version) <= 0);
				} catch (ParseException ex) {
					Timber.w(ex, "Failed to parse a usable version string from input '%s' on Updater '%s'", firmwareVersion, id);
				}
			}
		}
		return isSupported;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		AccentraUpdater that = (AccentraUpdater) o;

		if (!Objects.equals(id, that.id)) return false;
		if (!Objects.equals(eTag, that.eTag)) return false;
		if (!Objects.equals(name, that.name)) return false;
		if (!Objects.equals(description, that.description)) return false;
		if (!Objects.equals(updaterType, that.updaterType)) return false;
		if (!Objects.equals(lock, that.lock)) return false;
		if (!Objects.equals(status, that.status)) return false;
		if (!Objects.equals(links, that.links)) return false;
		if (!Objects.equals(configurationLinks, that.configurationLinks)) return false;
		if (!Objects.equals(upstream, that.upstream)) return false;
		if (!Objects.equals(downstream, that.downstream)) return false;
		if (!Objects.equals(firmwareVersion, that.firmwareVersion)) return false;
		return Objects.equals(site, that.site);
	}

	@Override
	public int hashCode() {
		// Covers the same fields as equals, so the two methods stay consistent.
		return Objects.hash(id, eTag, name, description, updaterType, lock, status, links, configurationLinks, upstream, downstream, firmwareVersion, site);
	}

	/**
	 * id: updater id.
	 *
	 * @param id
	 * 		the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getETag() {
		return eTag;
	}

	@Override
	public void setETag(String eTag) {
		this.eTag = eTag;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setUpdaterType(String updaterType) {
		this.updaterType = updaterType;
	}

	public void setLock(Boolean lock) {
		this.lock = lock;
	}

	@Override
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * links: updater links.
	 *
	 * @return the links
	 */
	public List<Link> getLinks() {
		return links;
	}

	/**
	 * links: updater links.
	 *
	 * @param links
	 * 		the links to set
	 */
	public void setLinks(List<Link> links) {
		this.links = links;
	}

	/**
	 * id: updater id.
	 *
	 * @return the id
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * name: name of the updater.
	 *
	 * @return the name
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * description: description of the updater.
	 *
	 * @return the description
	 */
	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * updaterType: updater types.
	 *
	 * @return the updaterType
	 */
	public String getUpdaterType() {
		return updaterType;
	}

	/**
	 * Throws a NullPointerException when lock is null; use getLock when null is possible.
	 */
	public boolean isLock() {
		return lock;
	}

	public Boolean getLock() {
		return lock;
	}

	/**
	 * status: current status of the updater.
	 *
	 * @return the status
	 */
	@Override
	public String getStatus() {
		return status;
	}

	public List<Link> getConfigurationLinks() {
		return configurationLinks;
	}

	public void setConfigurationLinks(List<Link> configurationLinks) {
		this.configurationLinks = configurationLinks;
	}

	/**
	 * If downstream is null or empty, looks up the "downstream" href in configurationLinks through
	 * LinkUtil and stores it, so later calls return the cached value.
	 */
	public String getDownstream() {
		if (StringUtils.isNullOrEmpty(downstream)) {
			setDownstream(LinkUtil.getHref("downstream", getConfigurationLinks()));
		}
		return downstream;
	}

	public void setDownstream(String downstream) {
		this.downstream = downstream;
	}

	/**
	 * Works the same way as getDownstream, using the "upstream" href and caching it in upstream.
	 */
	public String getUpstream() {
		if (StringUtils.isNullOrEmpty(upstream)) {
			setUpstream(LinkUtil.getHref("upstream", getConfigurationLinks()));
		}
		return upstream;
	}

	public void setUpstream(String upstream) {
		this.upstream = upstream;
	}

	@Override
	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public AccentraSite getSite() {
		return site;
	}

	public void setSite(AccentraSite site) {
		this.site = site;
	}

}
