package com.obteren.wicket.gate.notifier;

import org.apache.wicket.Application;
import org.apache.wicket.ThreadContext;
import org.apache.wicket.core.util.lang.PropertyResolver;

/**
 * Allows any class to send a notification message. The only requirement
 * is that the current {@link Application} has a getNotificationService()
 * method that returns the appropriate {@link NotificationService}.
 * 
 */
public class Notify {

	/**
	 * Cancel a message by its ID.
	 * @param id ID of notification to cancel
	 */
	public static void cancel(final String id) {
		NotificationService ns = getService();
		// Removing an id that is not queued has no effect.
		ns.remove(id);
	}

	/**
	 * Send a notification message.
	 *
	 * @param message message to send
	 * @return the message
	 */
	public static NotificationMessage<?> notify(NotificationMessage<?> message) {
        NotificationService ns = getService();
        ns.notify(message);
        return message;
	}

	/**
	 * Get the message service for the current application or throw
	 * {@link RuntimeException} if one could not be found.
	 * 
	 * @return notification service
	 */
	public static NotificationService getService() {

		Application app = ThreadContext.getApplication();
		// Reads the notificationService property of the application bound to this thread, e.g.
		// through getNotificationService(). It must run where ThreadContext holds an application.
		NotificationService ns = (NotificationService) PropertyResolver.getValue("notificationService", app);
		// A property that exists but returns null ends up here too.
		if(ns == null) {
			throw new RuntimeException("To use " + Notify.class.getName() + " your Application must have a getNotificationService() method.");
		}

		return ns;
	}
}
