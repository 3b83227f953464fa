/* Stand-in for the jQuery UI list fader plugin, which no registry serves: shows the items of a list one at a time, fading each out and the next in. */
(function($) {
	$.widget("ui.listfader", {
		options: { listSelector: null, timePerFrame: 3000, startWithRandom: false },

		_create: function() {
			var self = this;
			var list = this.options.listSelector ? this.element.find(this.options.listSelector) : this.element;
			this.items = list.children();
			if (!this.items.length)
				return;
			this.index = this.options.startWithRandom ? Math.floor(Math.random() * this.items.length) : 0;
			this.items.hide().eq(this.index).show();
			this.timer = setInterval(function() { self._next(); }, this.options.timePerFrame);
		},

		_next: function() {
			var current = this.items.eq(this.index);
			this.index = (this.index + 1) % this.items.length;
			var next = this.items.eq(this.index);
			current.fadeOut(400, function() { next.fadeIn(400); });
		},

		_destroy: function() {
			clearInterval(this.timer);
			this.items.stop(true, true).show();
		}
	});
})(jQuery);
