/*
 * Bundles the inputs for one configuration run: a credential, the configuration type, system and
 * site ids, the resource being configured, and an optional compatibility mode version. getLock and
 * getUpdater use the type to decide which concrete class to cast the resource to, and return null
 * for the other kind. Equality and hashing cover all six fields.
 */
package com.welvivo.multifamconftool.model;

import com.welvivo.multifamconftool.seos.ConfigurableResource;
import com.welvivo.multifamconftool.seos.Credential;

import java.util.Objects;

public class ConfigurationScheme {
	private String siteId;
	private String systemId;
	private ConfigurationType configurationType;
	private Credential mCredential;
	private ConfigurableResource configurableResource;
	private String compatibilityModeVersion;

	/**
	 * The parameters come in a different order from the fields (credential, type, systemId,
	 * siteId, resource), so take care with positional calls. This constructor leaves
	 * compatibilityModeVersion null.
	 */
	public ConfigurationScheme(Credential mCredential, ConfigurationType configurationType, String systemId, String siteId, ConfigurableResource configurableResource) {
		this.siteId = siteId;
		this.systemId = systemId;
		this.configurationType = configurationType;
		this.mCredential = mCredential;
		this.configurableResource = configurableResource;
	}
	/**
	 * Same as the five-argument constructor, but also sets compatibilityModeVersion.
	 */
	public ConfigurationScheme(Credential mCredential, ConfigurationType configurationType, String systemId, String siteId, ConfigurableResource configurableResource, String compatibilityModeVersion) {
		this(mCredential, configurationType, systemId, siteId, configurableResource);
		this.compatibilityModeVersion = compatibilityModeVersion;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ConfigurationScheme that = (ConfigurationScheme) o;
		// Negates a chain of mismatch checks, so the result is true only when every field matches.
		return !(!Objects.equals(mCredential, that.mCredential) ||
				!Objects.equals(configurableResource, that.configurableResource) ||
				configurationType != that.configurationType ||
				!Objects.equals(systemId, that.systemId) ||
				!Objects.equals(siteId, that.siteId) ||
				!Objects.equals(compatibilityModeVersion, that.compatibilityModeVersion));
	}

	@Override
	public int hashCode() {
		return Objects.hash(mCredential, configurableResource, configurationType, systemId, siteId, compatibilityModeVersion);
	}

	@Override
	public String toString() {
		return "ConfigurationScheme{" +
				"mCredential=" + mCredential +
				", configurableResource=" + configurableResource +
				", configurationType=" + configurationType +
				", systemId='" + systemId + '\'' +
				", siteId='" + siteId + '\'' +
				", compatibilityModeVersion='" + compatibilityModeVersion + '\'' +
				'}';
	}

	public Credential getCredential() {
		return mCredential;
	}

	public void setCredential(Credential credential) {
		this.mCredential = credential;
	}

	public ConfigurationType getConfigurationType() {
		return configurationType;
	}

	public void setConfigurationType(ConfigurationType configurationType) {
		this.configurationType = configurationType;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public ConfigurableResource getConfigurableResource() {
		return configurableResource;
	}

	public void setConfigurableResource(ConfigurableResource configurableResource) {
		this.configurableResource = configurableResource;
	}

	public AccentraLock getLock() {
		// configurationType must be non-null. If the type says lock but the resource is not an
		// AccentraLock, the cast throws ClassCastException.
		if (getConfigurationType().isLock()) {
			return (AccentraLock) getConfigurableResource();
		} else {
			return null;
		}
	}

	public AccentraUpdater getUpdater() {
		// Works like getLock, but checks isUpdater and casts to AccentraUpdater.
		if (getConfigurationType().isUpdater()) {
			return (AccentraUpdater) getConfigurableResource();
		} else {
			return null;
		}
	}

	public String getCompatibilityModeVersion() {
		return compatibilityModeVersion;
	}

	public void setCompatibilityModeVersion(String compatibilityModeVersion) {
		this.compatibilityModeVersion = compatibilityModeVersion;
	}
}
