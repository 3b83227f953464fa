/* Stand-in for the jQuery UI checkbox plugin, which no registry serves: draws a checkbox input as a themed box that the user toggles. */
(function($) {
	$.widget("ui.checkbox", {
		options: { disabled: null },

		_create: function() {
			var self = this, input = this.element;
			if (typeof this.options.disabled !== "boolean")
				this.options.disabled = input.prop("disabled");
			this.box = $('<span class="ui-checkbox ui-widget ui-state-default ui-corner-all"><span class="ui-icon"></span></span>').insertAfter(input);
			input.addClass("ui-helper-hidden-accessible").on("change.checkbox", function() { self._refresh(); });
			this.box.on("click", function() {
				if (!self.options.disabled)
					input.prop("checked", !input.prop("checked")).trigger("change");
			}).on("mouseenter mouseleave", function(event) {
				$(this).toggleClass("ui-state-hover", event.type == "mouseenter" && !self.options.disabled);
			});
			this._refresh();
		},

		_refresh: function() {
			var checked = this.element.prop("checked");
			this.box.toggleClass("ui-state-active", checked).toggleClass("ui-state-disabled", !!this.options.disabled);
			this.box.children().toggleClass("ui-icon-check", checked);
		},

		_setOption: function(key, value) {
			this._super(key, value);
			if (key === "disabled")
				this._refresh();
		},

		widget: function() {
			return this.box;
		},

		_destroy: function() {
			this.box.remove();
			this.element.removeClass("ui-helper-hidden-accessible").off(".checkbox");
		}
	});
})(jQuery);
