package com.obteren.wicket.gate.notifier;

import java.io.Serializable;
import java.util.Arrays;

import org.apache.wicket.Application;
import org.apache.wicket.Page;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.request.resource.ResourceReference;
import org.wicketstuff.wiquery.ui.themes.UiIcon;

/**
 * Notification message stored by the {@link NotificationService}.
 *
 * @param <T> scoping type (Application, WebSession or Page)
 */
@SuppressWarnings("serial")
public class NotificationMessage<T> implements Serializable {

    /**
     * Message type.
     */
    public enum Type { NOTICE, INFO, ERROR }

    /**
     * Message lifetime.
     */
    public enum Lifetime { ONCE, ONCE_PER_BOOT, ONCE_PER_SESSION, NO_LIMIT }

    /**
     * Permission for displaying message.
     */
    public enum Permission {

        /**
         * Standard user.
         */
        USERS,
        /**
         * Admininstrator.
         */
        ADMINISTRATORS,
        /**
         * Everyone.
         */
        EVERYONE;

        /**
         * Is this permission for the supplied permission, i.e. the supplied
         * permission is null or equal to this one, or this permission is
         * EVERYONE.
         *
         * @param permission permission
         * @return matches
         */
        public boolean isFor(Permission permission) {
            // EVERYONE messages match any request, and a null request matches every message;
            // otherwise the match must be exact. E.g. ADMINISTRATORS.isFor(USERS) is false,
            // EVERYONE.isFor(USERS) is true, and USERS.isFor(EVERYONE) is false.
            return permission == null || equals(EVERYONE) || permission.equals(this);
        }
    }

    /** Title */
    private String title = null;
    /** Text */
    private String text;
    /** Type (defaults to NOTICE) */
    private Type type = Type.NOTICE;
    /** Show until the user dismisses it */
    private boolean sticky;
    /** Icon to show */
    private UiIcon icon;

    /** Scope of the message */
    private Class<? extends T> scope;
    /** Object scoped by the message */
    private T scopeObject;
    /** Optional resource scope object. */
    private Class<?> resourceScope;

    /** Optional arguments to format the message string with. */
    private Object[] arguments;
    /** ID supplied to replaces messages */
    private String id;
    /** Lifetime (defaults to NO_LIMIT) */
    private Lifetime lifetime = Lifetime.NO_LIMIT;

    /**
     * Allows to set other resourceReferences for icon
     */
    private ResourceReference iconResource;

    /** Permission required to show the message. */
    private Permission permission = Permission.ADMINISTRATORS;

    /**
     * Create notification message without a title.
     *
     * @param id ID of message to allow replacement of message
     * @param scope scope of the message
     * @param scopeObject object the message pertains to
     * @param text text try the message
     * @param arguments arguments of text to replace message placeholders
     */
    public NotificationMessage(String id, Class<? extends T> scope, T scopeObject, String text, Object... arguments) {
        // Delegates with a null title, which NotificationComponent resolves through the key
        // "notification".
        this(id, scope, scopeObject, null, text, arguments);
    }

    /**
     * Create notification message without an ID or title.
     *
     * @param scope scope of the message
     * @param scopeObject object the message pertains to
     * @param text text try the message
     * @param arguments arguments of text to replace message placeholders
     */
    public NotificationMessage(Class<? extends T> scope, T scopeObject, String text, Object... arguments) {
        // Delegates with no id, so this message never replaces or is replaced by another.
        this(scope, scopeObject, null, text, arguments);
    }

    /**
     * Create notification message without an ID.
     *
     * @param scope scope of the message
     * @param scopeObject object the message pertains to
     * @param title title (if null defaults to Notice)
     * @param text text try the message
     * @param arguments arguments of text to replace message placeholders
     */
    public NotificationMessage(Class<? extends T> scope, T scopeObject, String title, String text, Object... arguments) {
        this(null, scope, scopeObject, title, text, arguments);
    }

    /**
     * Create notification message.
     *
     * @param id ID of message to allow replacement of message
     * @param scope scope of the message
     * @param scopeObject object the message pertains to
     * @param title title (if null defaults to Notice)
     * @param text text try the message
     * @param arguments arguments of text to replace message placeholders
     * @throws IllegalArgumentException if invalid scope
     */
    public NotificationMessage(String id, Class<? extends T> scope, T scopeObject, String title, String text, Object... arguments) {
        super();
        // Scope is checked first, so an invalid scope throws before any field is set. A null scope
        // throws NullPointerException from equals.
        setScope(scope);
        this.id = id;
        this.title = title;
        // The varargs array is kept by reference; a call with no arguments stores an empty array.
        this.arguments = arguments;
        this.scopeObject = scopeObject;
        this.text = text;
    }

    /**
     * Get the iconResource
     *
     * @return iconResource
     */
    public ResourceReference getIconResource() {
        return iconResource;
    }

    /**
     * Set the iconResource
     *
     * @param iconResource
     */
    public void setIconResource(ResourceReference iconResource) {
        this.iconResource = iconResource;
    }

    /**
     * Get the lifetime for the message.
     *
     * @return lifetime
     */
    public Lifetime getLifetime() {
        return lifetime;
    }

    /**
     * Set the lifetime for the message.
     *
     * @param lifetime lifetime
     * @return this for chaining
     */
    public NotificationMessage<T> setLifetime(Lifetime lifetime) {
        // ONCE_PER_BOOT and ONCE_PER_SESSION rely on a non-null id, because shown state is tracked
        // by id. Without one the message shows each time it is popped.
        this.lifetime = lifetime;
        return this;
    }

    /**
     * Get the ID of the message.
     *
     * @return id of message
     */
    public String getId() {
        return id;
    }

    /**
     * Set the ID of the message.
     *
     * @param id id of the message
     * @return this for chaining
     */
    public NotificationMessage<T> setId(String id) {
        // The id drives replacement in notify, removal by cancel, and the key of the client-side
        // pnotify registry.
        this.id = id;
        return this;
    }

    /**
     * Get the (optional resource scope).
     *
     * @return resource scope
     */
    public Class<?> getResourceScope() {
        return resourceScope;
    }

    /**
     * Set the resource scope.
     *
     * @param resourceScope resource scope
     * @return this for chaining
     */
    public NotificationMessage<T> setResourceScope(Class<?> resourceScope) {
        // This class's bundle is tried first for title and text. When set, that bundle must exist,
        // as its lookup failure is not caught.
        this.resourceScope = resourceScope;
        return this;
    }

    /**
     * Get arguments for message.
     *
     * @return arguments.
     */
    public Object[] getArguments() {
        return arguments;
    }

    /**
     * Set arguments for message.
     *
     * @param arguments
     * @return this for chaining
     */
    public NotificationMessage<T> setArguments(Object... arguments) {
        // Used only with MessageFormat on the text, not the title.
        this.arguments = arguments;
        return this;
    }

    /**
     * Get scope of the messages.
     *
     * @return scope
     */
    public Class<? extends T> getScope() {
        return scope;
    }

    /**
     * Set scope of the messages.
     *
     * @param scope scope
     * @return this for chaining
     * @throws IllegalArgumentException if invalid scope
     */
    public NotificationMessage<T> setScope(Class<? extends T> scope) {
        // Only these three exact classes are accepted, not subclasses; a concrete page class
        // throws here. Page targeting goes through the scope object instead, which may hold a page
        // instance or its class.
        if(!scope.equals(Application.class) && !scope.equals(WebSession.class) && !scope.equals(Page.class)) {
            throw new IllegalArgumentException("Invalid scope of " + scope);
        }
        this.scope = scope;
        return this;
    }

    /**
     * Get the object scoping the message.
     *
     * @return scope object
     */
    public T getScopeObject() {
        return scopeObject;
    }

    /**
     * Set the object scoping the message.
     *
     * @param scopeObject the scoping object
     * @return this for chaining
     */
    public NotificationMessage<T> setScopeObject(T scopeObject) {
        // For Application scope, a null scope object makes the message match any application.
        this.scopeObject = scopeObject;
        return this;
    }

    /**
     * Get the title for the message.
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Set the title for the message.
     *
     * @param title title
     * @return this for chaining
     */
    public NotificationMessage<T> setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Get the text for the message.
     *
     * @return text
     */
    public String getText() {
        return text;
    }

    /**
     * Get the icon for the message.
     *
     * @return icon
     */
    public UiIcon getIcon() {
        return icon;
    }

    /**
     * Set the icon for the message.
     *
     * @param icon icon
     * @return this for chaining
     */
    public NotificationMessage<T> setIcon(UiIcon icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Set the text for the message.
     *
     * @param text text
     * @return this for chaining
     */
    public NotificationMessage<T> setText(String text) {
        // Title and text are bundle keys resolved by NotificationComponent, not literal display
        // text.
        this.text = text;
        return this;
    }

    /**
     * Get the type for the message.
     *
     * @return type
     */
    public Type getType() {
        return type;
    }

    /**
     * Set the type for the message.
     *
     * @param type type
     * @return this for chaining
     */
    public final NotificationMessage<T> setType(Type type) {
        // The lowercased name is sent to pnotify as the notice type.
        this.type = type;
        return this;
    }

    /**
     * Get whether message should be sticky.
     *
     * @return sticky
     */
    public final boolean isSticky() {
        return sticky;
    }

    /**
     * Set whether message should be sticky.
     *
     * @param sticky sticky
     * @return this for chaining
     */
    public final NotificationMessage<T> setSticky(boolean sticky) {
        // Sticky messages are rendered with hiding turned off.
        this.sticky = sticky;
        return this;
    }

    /**
     * Get the permission for the notification.
     *
     * @return permission
     */
    public final Permission getPermission() {
        return permission;
    }

    /**
     * Set the permission for the notification.
     *
     * @param permission permission
     * @return this for chaining
     */
    public final NotificationMessage<T> setPermission(Permission permission) {
        // Defaults to ADMINISTRATORS, which the full-page render in NotificationComponent does not
        // pick up.
        this.permission = permission;
        return this;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "NotificationMessage [title=" + title + ", text=" + text + ", type=" + type + ", sticky=" + sticky + ", icon=" + icon + ", scope="
                        + scope + ", scopeObject=" + scopeObject + ", arguments=" + Arrays.toString(arguments) + ", resourceScope=" + resourceScope
                        + ", id=" + id + ", lifetime=" + lifetime + ", iconResource=" + iconResource + ", permission=" + permission + "]";
    }
}
