/* Stand-in for a jQuery UI select menu, which jQuery UI 1.10.3 lacks and no registry serves for it: shows a select as a themed button that opens a list of its options. */
(function($) {
	$.widget("ui.selectmenu", {
		options: { width: null },

		_create: function() {
			var self = this, select = this.element;
			this.button = $('<a href="#" class="ui-selectmenu-button ui-widget ui-state-default ui-corner-all" role="button">'
					+ '<span class="ui-icon ui-icon-triangle-1-s" style="float: right"></span><span class="ui-selectmenu-text"></span></a>')
				.css({ display: "inline-block", padding: "2px 4px", textDecoration: "none", width: this.options.width })
				.insertAfter(select.hide());
			this.list = $('<ul class="ui-selectmenu-menu ui-widget ui-widget-content ui-corner-all" role="listbox"></ul>')
				.css({ position: "absolute", zIndex: 100, listStyle: "none", margin: 0, padding: "2px" }).hide().appendTo("body");
			this.button.on("click", function(event) {
				event.preventDefault();
				if (!self.options.disabled)
					self.list.is(":visible") ? self.close() : self.open();
			});
			this.list.on("click", "li", function() {
				select.prop("selectedIndex", $(this).index()).trigger("change");
				self.close();
			}).on("mouseenter mouseleave", "li", function(event) {
				$(this).toggleClass("ui-state-focus", event.type == "mouseenter");
			});
			select.on("change.selectmenu", function() { self._refresh(); });
			$(document).on("mousedown.selectmenu" + this.uuid, function(event) {
				if (!$(event.target).closest(self.button.add(self.list)).length)
					self.close();
			});
			this._refresh();
		},

		_refresh: function() {
			this.button.children(".ui-selectmenu-text").text(this.element.find("option:selected").text());
		},

		open: function() {
			var list = this.list.empty(), offset = this.button.offset();
			this.element.find("option").each(function() {
				$('<li role="option"></li>').text($(this).text()).css({ padding: "2px 4px", cursor: "pointer" }).appendTo(list);
			});
			list.css({ top: offset.top + this.button.outerHeight(), left: offset.left, minWidth: this.button.outerWidth() }).show();
		},

		close: function() {
			this.list.hide();
		},

		widget: function() {
			return this.button;
		},

		_destroy: function() {
			this.button.remove();
			this.list.remove();
			this.element.show().off(".selectmenu");
			$(document).off("mousedown.selectmenu" + this.uuid);
		}
	});
})(jQuery);
