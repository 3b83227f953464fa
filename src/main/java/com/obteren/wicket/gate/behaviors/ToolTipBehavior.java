package com.obteren.wicket.gate.behaviors;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;
import org.wicketstuff.wiquery.ui.position.PositionAlignmentOptions;
import org.wicketstuff.wiquery.ui.position.PositionOptions;
import org.wicketstuff.wiquery.ui.position.PositionRelation;
import org.wicketstuff.wiquery.ui.tooltip.TooltipBehavior;

/**
 * jQuery UI tooltip shown on a chosen side of its component.
 */
public class ToolTipBehavior extends TooltipBehavior {
	private static final long serialVersionUID = 1L;

	/**
	 * Side of the component the tooltip is shown on.
	 */
	public enum Position {
		TOP(PositionRelation.BOTTOM, PositionRelation.TOP), BOTTOM(PositionRelation.TOP, PositionRelation.BOTTOM),
		LEFT(PositionRelation.RIGHT, PositionRelation.LEFT), RIGHT(PositionRelation.LEFT, PositionRelation.RIGHT);

		private final PositionRelation my;
		private final PositionRelation at;

		private Position(PositionRelation my, PositionRelation at) {
			this.my = my;
			this.at = at;
		}

		private PositionAlignmentOptions align(PositionRelation side) {
			return this == TOP || this == BOTTOM ? new PositionAlignmentOptions(PositionRelation.CENTER, side)
					: new PositionAlignmentOptions(side, PositionRelation.CENTER);
		}
	}

	public ToolTipBehavior(Position position, IModel<String> text) {
		setContent(text);
		setPositionOptions(new PositionOptions().setMy(position.align(position.my)).setAt(position.align(position.at)));
	}

	/**
	 * Gives the component a tooltip with the text on the given side.
	 */
	public static ToolTipBehavior toolTip(Component component, Position position, IModel<String> text) {
		ToolTipBehavior behavior = new ToolTipBehavior(position, text);
		component.add(behavior);
		return behavior;
	}
}
