package com.welvivo.multifamconftool.ui.base;

/**
 * Marker interface representing a Presentation relationship enforced between {@link Presenter} and its associated Presentation
 * in order to facilitate coordination of user interface logic attaching/detaching underlying {@link Presenter}(s)
 * to the appropriate component(s) representing them in the View layer.
 */
public interface Presentation {
}
