/*
 * Deprecated holder that pairs a Throwable with the ConfigurationType it relates to; both are
 * final, set once in the constructor and only read through getters.
 */
package com.welvivo.multifamconftool.event;

import com.welvivo.multifamconftool.model.ConfigurationType;

@Deprecated
public class SetupVerificationFailedEvent {

    private final Throwable throwable;
    private final ConfigurationType configurationType;

    public SetupVerificationFailedEvent(final Throwable throwable, final ConfigurationType configurationType) {
        super();
        this.throwable = throwable;
        this.configurationType = configurationType;
    }

    public ConfigurationType getConfigurationType() {
        return configurationType;
    }


    public Throwable getThrowable() {
        return throwable;
    }
}
