/*
 * Tests the in-memory notification service directly and, through WicketTester, how ExamplePage
 * shows the messages. The tests cover scope, permission, replacement by id, and removal. message
 * registers a message with this test's service, and pop counts what popMessages returns. send goes
 * through the static Notify instead, and those tests read the rendered page for the generated
 * pnotify script.
 */
package com.obteren.wicket.gate.notifier;

import static org.junit.Assert.assertEquals;

import com.obteren.wicket.gate.example.ExampleApplication;
import com.obteren.wicket.gate.example.ExamplePage;
import com.obteren.wicket.gate.notifier.NotificationMessage.Lifetime;
import com.obteren.wicket.gate.notifier.NotificationMessage.Permission;

import java.util.List;

import org.apache.wicket.Application;
import org.apache.wicket.Page;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;

/**
 * The in-memory notification service, and how NotificationComponent shows what it pops.
 */
public class NotificationTest {
	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty service.
	 */
	private final NotificationServiceNoTxImpl service = new NotificationServiceNoTxImpl();
	private final Object app = "app", session = "session";

	/**
	 * The id is also used as the text, and the message is registered before it is returned.
	 */
	private <T> NotificationMessage<T> message(String id, Class<? extends T> scope, T scopeObject, Permission permission) {
		NotificationMessage<T> message = new NotificationMessage<T>(id, scope, scopeObject, id);
		service.notify(message.setPermission(permission));
		return message;
	}

	private <T> int pop(Class<? extends T> scope, T scopeObject, Permission permission) {
		List<NotificationMessage<T>> popped = service.popMessages(scope, scopeObject, permission);
		return popped.size();
	}

	@Test
	public void popsOnlyTheMessagesOfAScope() {
		message("any app", Application.class, null, Permission.USERS);
		message("this app", Application.class, app, Permission.USERS);
		message("session", WebSession.class, session, Permission.USERS);
		message("page", Page.class, ExamplePage.class, Permission.USERS);
		// Tracing the pops: another session matches nothing, giving 0. Another app gets only the
		// message with a null scope object, giving 1. app gets "this app", giving 1, and the page
		// and session pops give 1 each. The repeat gives 0 because popping removes what it
		// returns.
		assertEquals(0, pop(WebSession.class, "other session", Permission.USERS));
		assertEquals(1, pop(Application.class, "other app", Permission.USERS));
		assertEquals(1, pop(Application.class, app, Permission.USERS));
		assertEquals(1, pop(Page.class, ExamplePage.class, Permission.USERS));
		assertEquals(1, pop(WebSession.class, session, Permission.USERS));
		assertEquals(0, pop(WebSession.class, session, Permission.USERS));
	}

	@Test
	public void popsOnlyWhatThePermissionAllows() {
		message("admin", WebSession.class, session, Permission.ADMINISTRATORS);
		message("users", WebSession.class, session, Permission.USERS);
		message("everyone", WebSession.class, session, Permission.EVERYONE);
		// USERS pops two of the three messages, and a null permission then pops one of those left.
		assertEquals(2, pop(WebSession.class, session, Permission.USERS));
		assertEquals(1, pop(WebSession.class, session, null));
	}

	@Test
	public void replacesAndRemovesById() {
		// A second message with the same id replaces the first, and b is removed by id, so one
		// message is popped and it equals the second.
		message("a", WebSession.class, session, Permission.USERS).setText("first");
		NotificationMessage<Object> second = message("a", WebSession.class, session, Permission.USERS);
		message("b", WebSession.class, session, Permission.USERS);
		service.remove("b");
		List<NotificationMessage<Object>> popped = service.popMessages(WebSession.class, session, Permission.USERS);
		assertEquals(1, popped.size());
		assertEquals(second, popped.get(0));
	}

	/**
	 * Posts through Notify, not through the local service, using the id as its payload.
	 */
	private void send(String id, Lifetime lifetime) {
		Notify.notify(new NotificationMessage<Object>(id, Page.class, ExamplePage.class, "notify.title", "notify.text", id)
				.setLifetime(lifetime).setPermission(Permission.USERS));
	}

	@Test
	public void showsEachMessageAsOftenAsItsLifetimeAllows() {
		// nanoTime gives a new id on each run, so this boot message is distinct from any sent
		// earlier in the same JVM.
		String boot = "boot" + System.nanoTime();
		WicketTester tester = new WicketTester(new ExampleApplication());
		// Two renders on one tester resend the same three messages. NO_LIMIT shows both times,
		// while the session and boot messages show only in the first round.
		for (int i = 0; i < 2; i++) {
			send("always", Lifetime.NO_LIMIT);
			send("session", Lifetime.ONCE_PER_SESSION);
			send(boot, Lifetime.ONCE_PER_BOOT);
			tester.startPage(ExamplePage.class);
			tester.assertContains("document.notificationMessages\\['always'\\] = \\$.pnotify");
			assertEquals(i == 0, tester.getLastResponseAsString().contains("notificationMessages['session']"));
			assertEquals(i == 0, tester.getLastResponseAsString().contains("notificationMessages['" + boot + "']"));
		}
		tester.destroy();
		// A new tester brings a new session, so the session message shows again, with its title
		// and text filled in, while the boot message stays hidden.
		tester = new WicketTester(new ExampleApplication());
		send("session", Lifetime.ONCE_PER_SESSION);
		send(boot, Lifetime.ONCE_PER_BOOT);
		tester.startPage(ExamplePage.class);
		tester.assertContains("notificationMessages\\['session'\\] = \\$.pnotify\\(\\{ pnotify_title: 'Notice',pnotify_text: 'You asked for session notices.'");
		tester.assertContainsNot(boot);
		tester.destroy();
	}

	@Test
	public void updatesANoticeAlreadyShownOnThePage() {
		// The first click creates the notice. Sending the same id again makes the second click
		// call pnotify on the stored notice, updating it instead of creating a new one.
		WicketTester tester = new WicketTester(new ExampleApplication());
		tester.startPage(ExamplePage.class);
		send("update", Lifetime.NO_LIMIT);
		tester.clickLink("notify");
		tester.assertContains("notificationMessages\\['update'\\] = \\$.pnotify");
		send("update", Lifetime.NO_LIMIT);
		tester.clickLink("notify");
		tester.assertContains("notificationMessages\\['update'\\].pnotify\\(\\{pnotify_title: 'Notice',pnotify_text: 'You asked for update notices.'\\}\\);");
		tester.destroy();
	}
}
