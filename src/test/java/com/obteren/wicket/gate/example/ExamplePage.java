/*
 * Builds one demo page that wires the library's actions, menus, behaviours, tree, form fields,
 * graphs, notifications and models to the page's own fields, which PropertyModels read and write
 * by name. Ajax callbacks report through show, which stores text in result and re-renders
 * resultLabel. The menu's onClick sets via, and ExampleAction appends via to its next message and
 * then clears it. The graphs are built in addGraphs, and notifications come from the application's
 * service through a cast of getApplication, so the page has to run under ExampleApplication.
 */
package com.obteren.wicket.gate.example;

import com.obteren.wicket.gate.Color;
import com.obteren.wicket.gate.InternalFormOnlyMessageFilter;
import com.obteren.wicket.gate.NonInternalFormOnlyMessageFilter;
import com.obteren.wicket.gate.actions.AbstractAction;
import com.obteren.wicket.gate.actions.Action;
import com.obteren.wicket.gate.actions.ActionPanel;
import com.obteren.wicket.gate.actions.ToolBarPanel;
import com.obteren.wicket.gate.behaviors.AutocompleteBehavior;
import com.obteren.wicket.gate.behaviors.CheckBoxBehavior;
import com.obteren.wicket.gate.behaviors.ContextMenuBehavior;
import com.obteren.wicket.gate.behaviors.DisabledBehavior;
import com.obteren.wicket.gate.behaviors.FormFieldBehavior;
import com.obteren.wicket.gate.behaviors.JQueryUITreeTheme;
import com.obteren.wicket.gate.behaviors.ListFaderBehavior;
import com.obteren.wicket.gate.components.MenuPane;
import com.obteren.wicket.gate.components.MultipleTextField;
import com.obteren.wicket.gate.components.NonTrimmingPasswordField;
import com.obteren.wicket.gate.components.PhoneNumberTextField;
import com.obteren.wicket.gate.components.PhoneNumberTextField.CountryPrefix;
import com.obteren.wicket.gate.components.Switch;
import com.obteren.wicket.gate.flot.Axis;
import com.obteren.wicket.gate.flot.BarsGraphType;
import com.obteren.wicket.gate.flot.DataSet;
import com.obteren.wicket.gate.flot.GraphPanel;
import com.obteren.wicket.gate.flot.Grid;
import com.obteren.wicket.gate.flot.LegendPosition;
import com.obteren.wicket.gate.flot.LinesGraphType;
import com.obteren.wicket.gate.flot.PieGraphType;
import com.obteren.wicket.gate.flot.Series;
import com.obteren.wicket.gate.flot.TickCollection;
import com.obteren.wicket.gate.models.FormattedDateModel;
import com.obteren.wicket.gate.models.JavaScriptEscapingModel;
import com.obteren.wicket.gate.models.ObjectModelAdapter;
import com.obteren.wicket.gate.models.StringArrayToListModel;
import com.obteren.wicket.gate.notifier.NotificationComponent;
import com.obteren.wicket.gate.notifier.NotificationMessage;
import com.obteren.wicket.gate.notifier.NotificationService;
import com.obteren.wicket.gate.notifier.Notify;
import com.obteren.wicket.gate.wizard.JQueryFeedbackPanel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.attributes.CallbackParameter;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.extensions.markup.html.repeater.tree.ITreeProvider;
import org.apache.wicket.extensions.markup.html.repeater.tree.NestedTree;
import org.apache.wicket.extensions.markup.html.repeater.tree.content.Folder;
import org.apache.wicket.markup.head.CssHeaderItem;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.util.ListModel;
import org.apache.wicket.util.string.Strings;
import org.apache.wicket.validation.IValidatable;
import org.apache.wicket.validation.ValidationError;
import org.wicketstuff.wiquery.ui.themes.UiIcon;
import org.wicketstuff.wiquery.ui.themes.WiQueryCoreThemeResourceReference;

/**
 * One page using every component of the library.
 */
public class ExamplePage extends WebPage {
	/**
	 * Milliseconds in one day: 24 * 60 * 60 * 1000 = 86,400,000. The L on the first factor makes
	 * the whole product a long.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final long START = 1767268800000L; // noon UTC, 1 January 2026

	/**
	 * These fields are bound by PropertyModel through their names as strings, so renaming one
	 * breaks its model when the page runs, not when it compiles.
	 */
	private String result = "";
	private String via = "";
	private String submitted = "";
	/**
	 * The multi field and the valueList ListView are both bound to this one array, so a change
	 * made through the form shows in the list.
	 */
	private String[] values = { "alpha", "beta", "gamma" };
	private String phone = "+33 612 345 678";
	private String password;
	private String name;
	private Boolean checked = Boolean.TRUE;
	/**
	 * Counts clicks on the notify link. It is pre-incremented, so the first message carries 1.
	 */
	private int notices;
	private final Label resultLabel;
	/**
	 * Assigned in the statement that adds it to the form. Multi's onAdd only reads it during a
	 * later request, after the constructor has run.
	 */
	private final JQueryFeedbackPanel multiFeedback;

	/**
	 * Each run reports its id through show. Via is read and then cleared, so a suffix set by the
	 * menu applies to one run only.
	 */
	private class ExampleAction extends AbstractAction {
		ExampleAction(String id, String text, UiIcon image) {
			super(id, Model.of(text), image);
		}

		@Override
		public void onExecute(AjaxRequestTarget target) {
			show(target, "Action " + getId() + " ran" + via);
			via = "";
		}
	}

	public ExamplePage() {
		// The label needs an output markup id so show can add it to an Ajax target and have it
		// replaced in the browser.
		add((resultLabel = new Label("result", new PropertyModel<String>(this, "result"))).setOutputMarkupId(true));

		// The same three action instances are shared by the action panel, the toolbar and the
		// menu. Star carries a tooltip and delete is disabled.
		List<Action> actions = Arrays.<Action> asList(new ExampleAction("greet", "Greet", UiIcon.PERSON),
				new ExampleAction("star", "Star", UiIcon.STAR).setToolTipModel(Model.of("Gives a star")),
				new ExampleAction("delete", "Delete", UiIcon.TRASH).setEnabled(false));
		add(new ActionPanel("actionPanel", actions));
		add(new ToolBarPanel("toolBar", actions));
		// onClick only sets via; the text reaches the page when an ExampleAction runs and appends
		// it.
		add(new MenuPane("menu", new ListModel<Action>(actions)) {
			@Override
			protected void onClick(AjaxRequestTarget target) {
				via = " from the menu";
			}
		});

		WebMarkupContainer contextMenu = new WebMarkupContainer("contextMenu");
		// setMarkupId fixes the client-side id to "contextMenu" instead of a generated one.
		add(contextMenu.setMarkupId("contextMenu").setOutputMarkupId(true));
		WebMarkupContainer contextTarget = new WebMarkupContainer("contextTarget");
		add(contextTarget.setOutputMarkupId(true));
		// The behaviour goes on the target container, with ".contextItem" as its delegate
		// selector, and its callback is bound to the select event.
		contextTarget.add(new ContextMenuBehavior().attachToMenu(contextMenu).setDelegate(".contextItem")
				.setAjaxEvent(new ContextMenuBehavior.ContextMenuCallback(ContextMenuBehavior.ContextMenuEvent.select) {
					@Override
					protected List<CallbackParameter> getExtraParameters() {
						// Adds a "cmd" parameter, resolved on the client from ui.cmd, to the
						// superclass's parameters, so call can read it by name from the request
						// parameters.
						List<CallbackParameter> parameters = super.getExtraParameters();
						parameters.add(CallbackParameter.resolved("cmd", "ui.cmd"));
						return parameters;
					}

					@Override
					public void call(AjaxRequestTarget target, Component source) {
						show(target, "Context menu chose " + getRequest().getRequestParameters().getParameterValue("cmd"));
					}
				}));

		add(new WebMarkupContainer("fader").add(new ListFaderBehavior().setListSelector("ul").setTimePerFrame(1500)));
		NestedTree<String> tree = new NestedTree<String>("tree", new ExampleTreeProvider()) {
			@Override
			protected Component newContentComponent(String id, IModel<String> node) {
				return new Folder<String>(id, this, node);
			}
		};
		// Expands the single root so that its three children are shown on first render.
		tree.expand("Components");
		add(tree.add(new JQueryUITreeTheme()));

		Form<Void> form = new Form<Void>("form") {
			@Override
			protected void onSubmit() {
				// Runs after the form has pushed the inputs into the bound fields. The brackets
				// around the password make any leading or trailing spaces visible.
				submitted = "Values " + Arrays.toString(values) + ", phone " + phone + ", password [" + password + "], checked " + checked;
			}
		};
		add(form);
		MultipleTextField multi = new MultipleTextField("multi", new PropertyModel<String[]>(this, "values")) {
			@Override
			protected void onAdd(IValidatable<String> value) {
				// An empty entry is flagged with the "multi.empty" key. The feedback panel is
				// added to the current Ajax target in both cases, so it re-renders whether or not
				// an error was recorded.
				if (Strings.isEmpty(value.getValue()))
					value.error(new ValidationError().addKey("multi.empty"));
				getRequestCycle().find(AjaxRequestTarget.class).add(multiFeedback);
			}
		};
		form.add(multi);
		// Each feedback panel gets its own filter: one is built on multi, the other on the whole
		// form.
		form.add(multiFeedback = new JQueryFeedbackPanel("multiFeedback", new InternalFormOnlyMessageFilter(multi)));
		form.add(new JQueryFeedbackPanel("formFeedback", new NonInternalFormOnlyMessageFilter(form)));
		List<CountryPrefix> prefixes = Arrays.asList(new CountryPrefix("44=GB"), new CountryPrefix("33=FR"), new CountryPrefix("1=US"));
		// The first prefix in the list is also the field's default.
		form.add(new PhoneNumberTextField("phone", new PropertyModel<String>(this, "phone"), new ListModel<CountryPrefix>(prefixes))
				.setDefaultCountryPrefix(prefixes.get(0)));
		form.add(new NonTrimmingPasswordField("password", new PropertyModel<String>(this, "password")).setRequired(false));
		TextField<String> nameField = new TextField<String>("name", new PropertyModel<String>(this, "name"));
		// DisabledBehavior is given the field it is attached to. The field is required, so the
		// form cannot submit while name is empty.
		nameField.add(new FormFieldBehavior(), new DisabledBehavior(nameField), new AutocompleteBehavior(false));
		form.add(nameField.setRequired(true));
		CheckBox check = new CheckBox("check", new PropertyModel<Boolean>(this, "checked"));
		form.add(check.setOutputMarkupId(true).add(new CheckBoxBehavior()));
		form.add(new Button("submit"));
		add(new Label("submitted", new PropertyModel<String>(this, "submitted")));

		// The switch starts off, and each change reports the new state through show.
		add(new Switch("switch", Model.of(Boolean.FALSE)) {
			@Override
			protected void onChange(AjaxRequestTarget target, boolean newValue) {
				show(target, "Switch is " + (newValue ? "on" : "off"));
			}
		});

		addGraphs();

		final NotificationComponent notifications = new NotificationComponent("notifications",
				new AbstractReadOnlyModel<NotificationService>() {
					@Override
					public NotificationService getObject() {
						return ((ExampleApplication) getApplication()).getNotificationService();
					}
				}, new ListModel<String>(new ArrayList<String>()));
		add(notifications);
		add(new AjaxLink<Void>("notify") {
			@Override
			public void onClick(AjaxRequestTarget target) {
				// Posts a message scoped to Page.class and ExamplePage.class with USERS permission
				// and the click counter as payload. It then pops the USERS messages into this same
				// Ajax response.
				Notify.notify(new NotificationMessage<Object>(Page.class, ExamplePage.class, "notify.title", "notify.text", ++notices)
						.setPermission(NotificationMessage.Permission.USERS));
				notifications.popupMessages(target, NotificationMessage.Permission.USERS);
			}
		});

		// Formats START as a long UK date.
		add(new Label("date", new FormattedDateModel(DateFormat.getDateInstance(DateFormat.LONG, Locale.UK), Model.of(new Date(START)))));
		// The input holds both an apostrophe and double quotes, so the label shows how the model
		// escapes each of them.
		add(new Label("escaped", new JavaScriptEscapingModel(Model.of("It's \"quoted\""))));
		add(new Label("adapted", new ObjectModelAdapter(Model.of(42))));
		// StringArrayToListModel presents the values array as a list, so there is one row per
		// array element.
		add(new ListView<String>("valueList", new StringArrayToListModel(new PropertyModel<String[]>(this, "values"))) {
			@Override
			protected void populateItem(ListItem<String> item) {
				item.add(new Label("value", item.getModel()));
			}
		});
	}

	/**
	 * The suppression covers the raw DataSet[] that toArray creates for the Series varargs.
	 */
	@SuppressWarnings("unchecked")
	private void addGraphs() {
		List<DataSet<? extends Number>> visits = new ArrayList<DataSet<? extends Number>>();
		// Seven daily points from START. The y value is 5 + (i*i % 7), because % binds tighter
		// than +, which gives 5, 6, 9, 7, 7, 9, 6.
		for (int i = 0; i < 7; i++)
			visits.add(new DataSet<Long>(START + i * DAY, (long) (5 + i * i % 7)));
		GraphPanel lines = new GraphPanel("lines", new ListModel<Series>(Arrays.asList(new Series(new LinesGraphType(2.0, true, null),
				"Visits", new Color(51, 102, 204), visits.toArray(new DataSet[0])))));
		// The x values are epoch milliseconds, so the axis is put in time mode and labelled in "%d
		// %b" format.
		Axis time = new Axis();
		time.setTimeMode(true);
		time.setTimeFormat("%d %b");
		lines.setXAxis(time);
		Axis count = new Axis();
		// Visits are whole counts, so the axis starts at 0 and shows no decimals.
		count.setMin(0);
		count.setTickDecimals(0);
		lines.setYAxis(count);
		Grid grid = new Grid();
		grid.setHoverable(true);
		grid.setBorderColor(new Color(170, 170, 170));
		grid.setBackgroundColor(new Color(250, 250, 250));
		lines.setGrid(grid);
		lines.setShowLegend(true);
		lines.setLegendPosition(LegendPosition.NORTH_WEST);
		add(lines);

		// Three bars at x = 1, 2 and 3, each 0.6 wide and centred on its x value. The tick
		// collection below names those same positions.
		GraphPanel bars = new GraphPanel("bars", new ListModel<Series>(Arrays.asList(new Series(
				new BarsGraphType(1.0, true, new Color(255, 170, 0)).setBarWidth(0.6).setAlign(BarsGraphType.Align.center), "Sales",
				new Color(204, 102, 0), new DataSet<Integer>(1, 4), new DataSet<Integer>(2, 7), new DataSet<Integer>(3, 3)))));
		Axis days = new Axis();
		days.setTicks(new TickCollection().add(1, "Mon").add(2, "Tue").add(3, "Wed"));
		bars.setXAxis(days);
		bars.setShadowSize(0);
		add(bars);

		PieGraphType pie = new PieGraphType(null, null, null, 1.0);
		pie.setLabel(new PieGraphType.Label(0.7, null, "function(label, series) { return label + ' ' + Math.round(series.percent) + '%'; }"));
		// The three series share one PieGraphType and each holds a single value: 50 + 30 + 20 =
		// 100.
		GraphPanel pieGraph = new GraphPanel("pie", new ListModel<Series>(Arrays.asList(
				new Series(pie, "Lines", new Color(51, 102, 204), new DataSet<Integer>(50)),
				new Series(pie, "Bars", new Color(204, 102, 0), new DataSet<Integer>(30)),
				new Series(pie, "Pie", new Color(102, 170, 68), new DataSet<Integer>(20)))));
		pieGraph.setShowLegend(false);
		add(pieGraph);
	}

	/**
	 * The label reads result through its PropertyModel at render time, so setting the field and
	 * then adding the label to the target puts the new text on the page.
	 */
	private void show(AjaxRequestTarget target, String text) {
		result = text;
		target.add(resultLabel);
	}

	@Override
	public void renderHead(IHeaderResponse response) {
		super.renderHead(response);
		// Adds the WiQuery core theme stylesheet after the head items from super.
		response.render(CssHeaderItem.forReference(WiQueryCoreThemeResourceReference.get()));
	}

	/**
	 * A fixed tree: Components has the children Actions, Behaviours and Forms, and Forms has
	 * Switch and Phone number. Nodes are matched with equals, so names must be unique. hasChildren
	 * delegates to getChildren, and any other node gets an empty iterator. There is nothing to
	 * release on detach.
	 */
	private static class ExampleTreeProvider implements ITreeProvider<String> {
		@Override
		public Iterator<String> getRoots() {
			return Collections.singletonList("Components").iterator();
		}

		@Override
		public boolean hasChildren(String node) {
			return getChildren(node).hasNext();
		}

		@Override
		public Iterator<String> getChildren(String node) {
			if (node.equals("Components"))
				return Arrays.asList("Actions", "Behaviours", "Forms").iterator();
			if (node.equals("Forms"))
				return Arrays.asList("Switch", "Phone number").iterator();
			return Collections.<String> emptyIterator();
		}

		@Override
		public IModel<String> model(String node) {
			return Model.of(node);
		}

		@Override
		public void detach() {
		}
	}
}
