/*
 * Has no fields, so only its type carries meaning as an event.
 */
package com.welvivo.multifamconftool.seos.trigger;

public class ManualUnlockExpiredEvent {

}
