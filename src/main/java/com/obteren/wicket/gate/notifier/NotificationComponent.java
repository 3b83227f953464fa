package com.obteren.wicket.gate.notifier;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.wicket.Application;
import org.apache.wicket.Page;
import org.apache.wicket.Session;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.head.CssHeaderItem;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.head.JavaScriptHeaderItem;
import org.apache.wicket.markup.head.OnDomReadyHeaderItem;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.request.resource.CssResourceReference;
import org.apache.wicket.request.resource.JavaScriptResourceReference;
import org.wicketstuff.wiquery.ui.core.CoreUIJavaScriptResourceReference;
import org.wicketstuff.wiquery.ui.effects.CoreEffectJavaScriptResourceReference;

/**
 * The notification component provides all headers (CSS and JavaScript) require
 * to display the notifications. You must include it once somewhere on your
 * pages.
 * <p>
 * If you do not wish to use the provided look and feel, or you run into some
 * (presumably unavoidable limitation of the framework), you can subclass this
 * component to provide your own.
 *
 */
public class NotificationComponent extends WebMarkupContainer {

    private IModel<List<String>> renderedMessages;
    /**
     * Static, so shared by every component and session in this class loader. It holds the ids
     * already shown for ONCE_PER_BOOT.
     */
    private static List<String> messagesShownForRuntime = new ArrayList<String>();

    /**
     * @param id Wicket compnent ID.
     * @param notificationService model used for obtaining notification messages.
     * @param renderedMessages model to hold list of already rendered messages for the page.
     */
    public NotificationComponent(final String id, IModel<NotificationService> notificationService, IModel<List<String>> renderedMessages) {
        // The component model is the notification service. getModelObject casts it back.
        super(id, notificationService);
    	this.renderedMessages = renderedMessages;
    }
    
    /**
     * Get any notifications waiting display for the application, the users current session
     * and the current page, and append them to the target as JavaScript.
     * @param target target to render any messages to
     * @param permission permission to show messages for
     */
    public void popupMessages(AjaxRequestTarget target, NotificationMessage.Permission permission) {
        StringBuilder b = new StringBuilder();
        
        // Popping removes messages from the service, so each one is delivered by at most one call.
        // The page scope is keyed by the page class, not the instance.
        NotificationService notificationService = getModelObject();
        appendMessages(b, notificationService.popMessages(Application.class, WebApplication.get(), permission));
        appendMessages(b, notificationService.popMessages(WebSession.class, WebSession.get(), permission));
        appendMessages(b, notificationService.popMessages(Page.class, getPage().getClass(), permission));
        
		target.appendJavaScript(b.toString());

    }
    
    /**
     * ONCE_PER_BOOT is skipped if the id is in the static list, and ONCE_PER_SESSION if the
     * session flag is set. ONCE and NO_LIMIT are always appended, since popping already removed
     * them. A null id is never recorded, so such messages always show.
     */
    protected <T> void appendMessages(StringBuilder bui, List<NotificationMessage<T>> list) {
        for(NotificationMessage<?> n : list) {
            final String id = n.getId();
            if(n.getLifetime().equals(NotificationMessage.Lifetime.ONCE_PER_BOOT)) {
                // Checked and recorded under one lock, so two requests can't both show it.
                synchronized (messagesShownForRuntime) {
                    if(!messagesShownForRuntime.contains(id)) {
                        appendMessage(bui, n);
                    }
                }
            }
            else if(n.getLifetime().equals(NotificationMessage.Lifetime.ONCE_PER_SESSION)) {
                if(!isShownMessage(id)) {
                    appendMessage(bui, n);
                }
            }
            else {
                appendMessage(bui,n);
            }
        }
    }
    
    /**
     * Every appended message with an id is recorded both globally and in the session, whatever its
     * lifetime.
     */
    protected void appendMessage(StringBuilder bui, NotificationMessage<?> n) {
        synchronized (messagesShownForRuntime) {
            final String id = n.getId();
            if(id != null) {
                if(!messagesShownForRuntime.contains(id)) {
                    messagesShownForRuntime.add(n.getId());
                }
                shownMessage(n.getId());
            }
        }

        getScript(bui,  n, n.getResourceScope());
    }

    @Override
    protected void onBeforeRender() {
        super.onBeforeRender();
    }

    /**
     * If this id was already rendered for the page, the existing pnotify instance in
     * document.notificationMessages is updated instead of a new one being created. The update
     * carries only title and text, not type or sticky.
     */
    protected void getScript(StringBuilder bui, NotificationMessage<?> n, Class<?> scope) {
    	if (renderedMessages.getObject().contains(n.getId())) {
    		bui.append("document.notificationMessages['");
            bui.append(n.getId());
    		bui.append("'].pnotify({");
    		bui.append("pnotify_title: '");
    	    // A null title falls back to the bundle key "notification". Results are escaped for
    	    // the single-quoted JavaScript literal.
    	    bui.append(StringEscapeUtils.escapeEcmaScript(getMessageString(n.getTitle() == null ? "notification" : n.getTitle(), n)));
    	    bui.append("',");
    	    bui.append("pnotify_text: '");
    	    // The text goes through MessageFormat with the message arguments, so a literal
    	    // apostrophe in the bundle text must be doubled. The title gets no formatting.
    	    bui.append(StringEscapeUtils.escapeEcmaScript(MessageFormat.format(getMessageString(n.getText(), n), n.getArguments())));
    	    bui.append("'");
    		bui.append("});");
    	} else {
    		bui.append("document.notificationMessages['");
            bui.append(n.getId());
    		bui.append("'] = $.pnotify({ ");
    	    bui.append("pnotify_title: '");
    	    bui.append(StringEscapeUtils.escapeEcmaScript(getMessageString(n.getTitle() == null ? "notification" : n.getTitle(), n)));
    	    bui.append("',");
    	    bui.append("pnotify_text: '");
    	    bui.append(StringEscapeUtils.escapeEcmaScript(MessageFormat.format(getMessageString(n.getText(), n), n.getArguments())));
    	    bui.append("', pnotify_type: '");
    	    // The enum name is lowercased, e.g. ERROR becomes 'error'.
    	    bui.append(n.getType().name().toLowerCase());
    	    bui.append("', pnotify_hide: ");
    	    // Hide is the inverse of sticky: a sticky message writes pnotify_hide: false.
    	    bui.append(!n.isSticky());
    	    bui.append("}); ");
    	    if(n.getId() != null)
    	        renderedMessages.getObject().add(n.getId());
    	}
    }

    /**
     * Lookup order is the resource scope's bundle, then the scope object's class bundle, then the
     * page class and its superclasses until one holds the key.
     */
    protected String getMessageString(String key, NotificationMessage<?> m) {

        // Force a resource reference against the supplied resource bundle, this resource
        // bundle MUST be compiled into the project
        Class<?> scope = m.getResourceScope();
        ResourceBundle rb = null;
        if(scope != null) {
            rb = ResourceBundle.getBundle(scope.getName(), getLocale());
        }

        // What about any scope object itself
        if (rb == null && m.getScopeObject() != null) {
            try {
                rb = ResourceBundle.getBundle(m.getScopeObject().getClass().getName(), getLocale());
            } catch (MissingResourceException me) {}
        }

        // Otherwise walk up the page class hierarchy until found
        if (rb == null || !rb.containsKey(key)) {
            // Restart from the page class even if an earlier bundle loaded, because that bundle
            // lacked the key.
            scope = getPage().getClass();
            while(scope != null) {
                try {
                    rb = ResourceBundle.getBundle(scope.getName(), getLocale());
                    if(rb != null && rb.containsKey(key)) {
                        break;
                    }
                }
                catch(ClassCastException cce) {}
                catch(MissingResourceException mre) {}
                // Climbing past Object gives null, which ends the loop.
                scope =  scope.getSuperclass();
            }
        }

        // Finally, return the property or a message saying none was found
        return rb == null || !rb.containsKey(key) ? "Could not find a message to use for " + key : rb.getString(key);
    }

    /**
     * @see org.apache.wicket.Component#renderHead(org.apache.wicket.markup.head.IHeaderResponse)
     */
    @Override
    public final void renderHead(IHeaderResponse response) {

        /* Prerequisits */
        response.render(JavaScriptHeaderItem.forReference(CoreUIJavaScriptResourceReference.get()));
        response.render(JavaScriptHeaderItem.forReference(CoreEffectJavaScriptResourceReference.get()));

        /* Page specific */
        response.render(JavaScriptHeaderItem.forReference(new JavaScriptResourceReference(NotificationComponent.class, "jquery.pnotify.js")));
        response.render(CssHeaderItem.forReference(new CssResourceReference(NotificationComponent.class, "jquery.pnotify.default.css")));

        StringBuilder target = new StringBuilder();

        // Write the required prerequisites
        target.append("if(!document.notificationMessages) { document.notificationMessages = {}; }");

        // This is where we actually rendere the messages
        if (shouldMessagesShow()) {
            // Full renders ask for USERS. isFor then matches only USERS and EVERYONE messages, so
            // those left at the default ADMINISTRATORS stay queued.
            NotificationMessage.Permission p = NotificationMessage.Permission.USERS;

            NotificationService notificationService = getModelObject();
            appendMessages(target, notificationService.popMessages(Application.class, WebApplication.get(), p));
            appendMessages(target, notificationService.popMessages(WebSession.class, Session.get(), p));
            appendMessages(target, notificationService.popMessages(Page.class, getPage().getClass(), p));
        }

        // When shouldMessagesShow is false nothing is popped, and messages wait for a later render
        // or popupMessages.
        response.render(OnDomReadyHeaderItem.forScript(target.toString()));

    }

    /**
     * By default, messages will be shown to the user in response to some page action,
     * e.g. a button click. This may not be desirable. An example being standards login
     * messages appearing immediately on login. In such an application, this method
     * can assert whether or not messages should be displayed at all.
     *
     * @return messages show
     */
    protected boolean shouldMessagesShow() {
        return true;
    }

    @SuppressWarnings("unchecked")
    public IModel<NotificationService> getModel() {
        return (IModel<NotificationService>) getDefaultModel();
    }

    public NotificationService getModelObject() {
        return (NotificationService) getDefaultModelObject();
    }

    public boolean isShownMessage(String id) {
        // Session flag keyed by prefix plus id. Changing the prefix forgets the shown state held
        // by existing sessions.
        return WebSession.get().getAttribute(SHOWN_MESSAGE_PREFIX + id) != null;
    }

    public void shownMessage(String id) {
        WebSession.get().setAttribute(SHOWN_MESSAGE_PREFIX + id, Boolean.TRUE);
    }

    private static final String SHOWN_MESSAGE_PREFIX = "noticationMessage.shown.";
}
