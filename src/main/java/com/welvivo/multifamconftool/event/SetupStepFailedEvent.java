package com.welvivo.multifamconftool.event;

/**
 * Reports which setup step failed, with an optional message. Both fields stay mutable after
 * construction.
 */
@Deprecated
public class SetupStepFailedEvent {

    public enum FailedStep {
        ISSUE_KEY, FIND_KEY, WRITE_DATA, PRESENT_PHONE, BASELINE_KEY_USAGE,
        /**
         * REVOKE_KEY carries its own deprecation on top of the class-level one.
         */
        @Deprecated
                REVOKE_KEY
    }

    private FailedStep step;
    private String message;

    public SetupStepFailedEvent(final FailedStep step, final String message) {
        super();
        this.step = step;
        this.message = message;

    }

    /**
     * Leaves message null, so getMessage may return null.
     */
    public SetupStepFailedEvent(final FailedStep step) {
        super();
        this.step = step;
    }


    /**
     * Get step.
     *
     * @return step as FailedStep
     */
    public FailedStep getStep() {
        return step;
    }

    /**
     * Set step.
     *
     * @param step the value to set.
     */
    public void setStep(FailedStep step) {
        this.step = step;
    }

    /**
     * Get message.
     *
     * @return message as String
     */
    public String getMessage() {
        return message;
    }

    /**
     * Set message.
     *
     * @param message the value to set.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
