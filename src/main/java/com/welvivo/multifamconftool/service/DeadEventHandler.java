/*
 * Keeps events that EventBus delivered to no subscriber so they can be posted again later. The
 * constructor registers the handler, so each NoSubscriberEvent is stored by onEvent. purgeEvents
 * drops the stored events whose original event is one of the given types. refireEvents empties the
 * list and posts each original event again. All three methods share the list and lock on it while
 * they change it.
 */
package com.welvivo.multifamconftool.service;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.NoSubscriberEvent;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class DeadEventHandler {

    private final EventBus mEventBus;
    final List<NoSubscriberEvent> mNoSubscriberEvents = new LinkedList<>();

    public DeadEventHandler(EventBus eventBus) {
        mEventBus = eventBus;
        mEventBus.register(this);
    }

    @Subscribe
    public void onEvent(NoSubscriberEvent event) {
        Timber.d("Handling DeadEvent: %s", ReflectionToStringBuilder.toString(event));
        synchronized (mNoSubscriberEvents) {
            mNoSubscriberEvents.add(event);
        }
    }

    public void purgeEvents(Class<?>... classes) {
        synchronized (mNoSubscriberEvents) {
            Iterator<NoSubscriberEvent> iterator = mNoSubscriberEvents.iterator();
            while (iterator.hasNext()) {
                NoSubscriberEvent deadEvent = iterator.next();
                for (Class<?> eventClass : classes) {
                    // isInstance also matches subclasses. Calling with no classes removes nothing,
                    // and the break stops a second remove of the same element.
                    if (eventClass.isInstance(deadEvent.originalEvent)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    public void refireEvents() {
        Timber.d("Re-firing all NoSubscriberEvents (%d)", mNoSubscriberEvents.size());

        List<NoSubscriberEvent> events;
        synchronized (mNoSubscriberEvents) {
            // Copying and clearing under the lock, then posting outside it, lets onEvent run
            // during reposting without blocking. An event that still has no subscriber comes back
            // as a new NoSubscriberEvent, so the size logged at the end can be above zero.
            events = new LinkedList<>(mNoSubscriberEvents);
            mNoSubscriberEvents.clear();
        }

        for (NoSubscriberEvent e : events) {
            Timber.d("Re-firing NoSubscriberEvent: %s", ReflectionToStringBuilder.toString(e));
            mEventBus.post(e.originalEvent);
        }

        Timber.d("New NoSubscriberEvent list size (%d)", mNoSubscriberEvents.size());
    }

}
