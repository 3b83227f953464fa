/*
 * Keeps notification messages in one in-memory list, and every operation synchronizes on that
 * list. notify adds a message after dropping any stored message with the same non-null ID.
 * popMessages returns and removes the messages that isForScope matches to the given scope and
 * whose permission fits. remove deletes the first message with a given ID.
 */
package com.obteren.wicket.gate.notifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.Application;
import org.apache.wicket.Page;

/**
 * A notification service that keeps messages in memory.
 *
 */
public class NotificationServiceNoTxImpl implements NotificationService {

    /* Stored messages */
    private List<NotificationMessage<?>> messages = new ArrayList<NotificationMessage<?>>();

    /**
     * Create a new message queue to service message operations against.
     */
    public NotificationServiceNoTxImpl() {
    }

    @Override
    public void notify(NotificationMessage<?> message) {
        synchronized (messages) {
            if (message.getId() != null) {
                // Loops over a copy so that removing from the live list inside the loop cannot
                // throw ConcurrentModificationException.
                for (NotificationMessage<?> m : new ArrayList<NotificationMessage<?>>(messages)) {
                    if(message.getId().equals(m.getId())) {
                        messages.remove(m);
                    }
                }
            }
            messages.add(message);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> List<NotificationMessage<T>> popMessages(Class<? extends T> scopeClass, T scopeObject, NotificationMessage.Permission permission) {
        List<NotificationMessage<T>> l = new ArrayList<NotificationMessage<T>>();
        synchronized (messages) {
            try {
                for (NotificationMessage<?> m : new ArrayList<NotificationMessage<?>>(messages)) {
                // The message's own permission decides: EVERYONE messages match any request, and a
                // null requested permission matches every message.
                if(isForScope(m, scopeClass, scopeObject) && m.getPermission().isFor(permission)) {
                    l.add((NotificationMessage<T>) m);
                }
            }
            } finally {
                // Removal sits in finally, so messages matched before a failure are still taken
                // off the list and not returned twice.
                messages.removeAll(l);
            }

            return l;
        }
    }

    /**
     * Application-scoped messages with no scope object match any application object. Page-scoped
     * messages match when the requested page class equals the class of the stored scope object.
     * Otherwise the two scope objects must be equal.
     */
    protected <T> boolean isForScope(NotificationMessage<?> m, Class<? extends T> scopeClass, T scopeObject) {
        if(m.getScope().equals(scopeClass)) {
            if(scopeClass.equals(Application.class)) {
                if(m.getScopeObject()==null) {
                    return true;
                }
            }
            if(scopeClass.equals(Page.class)) {
                if(scopeObject.equals(m.getScopeObject().getClass())) {
                    return true;
                }
            }
            return scopeObject.equals(m.getScopeObject());
        }
        return false;
    }

    @Override
    public void remove(String id) {
        synchronized (messages) {
            for(Iterator<NotificationMessage<?>> it = messages.iterator(); it.hasNext(); ) {
                NotificationMessage<?> message = it.next();
                if(message != null && message.getId() != null && id.equals(message.getId())) {
                    it.remove();
                    // Stopping at the first match is enough because notify keeps non-null IDs
                    // unique in the list.
                    break;
                }
            }
        }
    }
}
