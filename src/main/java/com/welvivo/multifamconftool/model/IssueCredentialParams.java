/*
 * Holds the system id and endpoint id for a credential request, plus the encryption key type and
 * device type read from a configuration type, as public fields with a readable toString.
 */
package com.welvivo.multifamconftool.model;

public class IssueCredentialParams {
    /**
     * configurationType is dereferenced here, so passing null throws NullPointerException; only
     * its two derived strings are kept, not the object itself.
     */
    public IssueCredentialParams(final String systemId, final String endpointId, final ConfigurationType configurationType) {
        this.systemId = systemId;
        this.endpointId = endpointId;
        this.encryptionKeyType = configurationType.getEncryptionType();
        this.deviceType = configurationType.getDeviceType();
    }

    public String systemId;
    public String endpointId;
    public String encryptionKeyType;
    public String deviceType;

    @Override
    public String toString() {
        return "IssueCredentialParams{" +
                "systemId='" + systemId + '\'' +
                ", endpointId='" + endpointId + '\'' +
                ", encryptionKeyType='" + encryptionKeyType + '\'' +
                ", deviceType='" + deviceType + '\'' +
                '}';
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }
}
