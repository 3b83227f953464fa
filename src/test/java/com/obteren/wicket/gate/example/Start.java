/*
 * Starts an embedded Jetty server bound to localhost and routes every request through a
 * WicketFilter set up with ExampleApplication. main blocks in join until the server stops.
 */
package com.obteren.wicket.gate.example;

import java.util.EnumSet;

import javax.servlet.DispatcherType;

import org.apache.wicket.protocol.http.WicketFilter;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Serves the example on localhost, on the port given by -Dport (8080 by default).
 */
public class Start {
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("localhost");
		// Integer.getInteger falls back to 8080 when the port property is missing or not a number.
		connector.setPort(Integer.getInteger("port", 8080));
		server.addConnector(connector);

		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		FilterHolder wicket = new FilterHolder(WicketFilter.class);
		wicket.setInitParameter("applicationClassName", ExampleApplication.class.getName());
		wicket.setInitParameter(WicketFilter.FILTER_MAPPING_PARAM, "/*");
		context.addFilter(wicket, "/*", EnumSet.of(DispatcherType.REQUEST));
		// A servlet at "/" handles whatever requests the filter passes down the chain.
		context.addServlet(DefaultServlet.class, "/");
		server.setHandler(context);

		server.start();
		// Read after start, getLocalPort gives the port actually bound; for example, -Dport=0 gets
		// a free port.
		System.out.println("Example on http://localhost:" + connector.getLocalPort() + "/");
		server.join();
	}
}
