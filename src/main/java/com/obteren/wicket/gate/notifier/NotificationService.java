package com.obteren.wicket.gate.notifier;

import java.util.List;

/**
 * Provides storage of notification messages per application, session or page scope between requests.
 * <p>
 * A notification message may have an ID supplied so that further messages with that
 * same ID replace the existing message.
 */
public interface NotificationService {

    /**
     * Notify of an event.
     *
     * @param message message to create
     */
    void notify(NotificationMessage<?> message);

    /**
     * Get and remove the notifications for a scope and permission.
     *
     * @param scopeClass scope class
     * @param scopeObject scope object
     * @param permission permission
     * @return notifications
     */
    <T> List<NotificationMessage<T>> popMessages(Class<? extends T> scopeClass, T scopeObject, NotificationMessage.Permission permission);

    /**
     * Remove notification upon completion.
     */
    void remove(String id);

}
