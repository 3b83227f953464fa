/*
 * Base Action that keeps its id, enabled and visible flags, icon, text model and tooltip model in
 * mutable fields, which the action panels read when they build and render links. Most setters
 * return this so calls can be chained, and subclasses must supply onExecute. Equality looks at the
 * exact class and the id alone, so two actions of one class with the same id are equal even with
 * different text.
 */
package com.obteren.wicket.gate.actions;

import org.apache.wicket.model.IModel;
import org.wicketstuff.wiquery.ui.themes.UiIcon;

public abstract class AbstractAction implements Action {
	private String id;
	private boolean enabled = true;
	private boolean visible = true;
	private UiIcon image;
	private IModel<String> textModel;
	private IModel<String> toolTipTextModel;

	public AbstractAction(String id, UiIcon image) {
		this(id, null, image);
	}

	public AbstractAction(String id, IModel<String> textModel) {
		this(id, textModel, null);
	}

	public AbstractAction(String id, IModel<String> textModel, UiIcon image) {
		super();
		this.id = id;
		this.image = image;
		this.textModel = textModel;
	}

	@Override
	public final IModel<String> getToolTipTextModel() {
		return toolTipTextModel;
	}

	public final AbstractAction setToolTipModel(IModel<String> toolTipTextModel) {
		this.toolTipTextModel = toolTipTextModel;
		return this;
	}

	/**
	 * Delegates with no icon, then overwrites the default true enabled flag.
	 */
	public AbstractAction(String id, IModel<String> textModel, boolean enabled) {
		this(id, textModel, (UiIcon) null);
		this.enabled = enabled;
	}

	@Override
	public final boolean isVisible() {
		return visible;
	}

	public final AbstractAction setVisible(boolean visible) {
		this.visible = visible;
		return this;
	}

	@Override
	public IModel<String> getTextModel() {
		return textModel;
	}

	public AbstractAction setTextModel(IModel<String> textModel) {
		this.textModel = textModel;
		return this;
	}

	public void setId(String id) {
		this.id = id;
	}

	public AbstractAction setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public AbstractAction setImage(UiIcon image) {
		this.image = image;
		return this;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public UiIcon getImage() {
		return image;
	}

	/**
	 * The hash uses only the id, matching equals: a null id hashes to 31 and any other id to 31 +
	 * id.hashCode(). Keep the id unchanged while the action is held in a hash-based collection.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AbstractAction other = (AbstractAction) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
}
