/* Stand-in for PNotify 1.x, which no registry serves: the calls that NotificationComponent writes. */
(function($) {
	var stack;

	function fill(notice, options) {
		if (options.pnotify_title !== undefined)
			notice.find(".ui-pnotify-title").text(options.pnotify_title);
		if (options.pnotify_text !== undefined)
			notice.find(".ui-pnotify-text").text(options.pnotify_text);
	}

	/* Shows a notice of the given type and returns it; it hides after a while unless pnotify_hide is false. */
	$.pnotify = function(options) {
		var o = $.extend({ pnotify_type: "notice", pnotify_hide: true, pnotify_delay: 8000 }, options);
		if (!stack || !stack.closest("body").length)
			stack = $('<div class="ui-pnotify-stack"></div>').appendTo("body");
		var notice = $('<div class="ui-pnotify ui-widget ui-corner-all"><span class="ui-pnotify-closer ui-icon ui-icon-close"></span>'
				+ '<div class="ui-pnotify-title"></div><div class="ui-pnotify-text"></div></div>');
		notice.addClass("ui-pnotify-" + o.pnotify_type)
			.addClass(o.pnotify_type == "error" ? "ui-state-error" : o.pnotify_type == "info" ? "ui-state-highlight" : "ui-widget-content");
		fill(notice, o);
		/* Updates the title and text of a notice already shown. */
		notice.pnotify = function(update) {
			fill(notice, update);
			return notice;
		};
		notice.pnotify_remove = function() {
			notice.fadeOut(function() { notice.remove(); });
		};
		notice.find(".ui-pnotify-closer").click(notice.pnotify_remove);
		notice.hide().appendTo(stack).fadeIn();
		if (o.pnotify_hide)
			setTimeout(notice.pnotify_remove, o.pnotify_delay);
		return notice;
	};
})(jQuery);
