package com.obteren.wicket.gate.example;

import com.obteren.wicket.gate.notifier.NotificationService;
import com.obteren.wicket.gate.notifier.NotificationServiceNoTxImpl;

import org.apache.wicket.Page;
import org.apache.wicket.protocol.http.WebApplication;

/**
 * The host's part: a home page and the notification service that Notify reads.
 */
public class ExampleApplication extends WebApplication {
	private final NotificationService notificationService = new NotificationServiceNoTxImpl();

	@Override
	public Class<? extends Page> getHomePage() {
		return ExamplePage.class;
	}

	public NotificationService getNotificationService() {
		return notificationService;
	}
}
