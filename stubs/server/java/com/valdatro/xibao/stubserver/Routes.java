/*
 * Stand-in of the app's backend: the registry of its endpoints (POST /api/<name>).
 */
package com.valdatro.xibao.stubserver;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Endpoint names and who may call them. The area classes fill it; StubServer dispatches through it.
 */
public class Routes {

    /** Anyone. */
    public static final int PUBLIC = 0;
    /** A signed-in session (the SESSION cookie of a login). */
    public static final int SIGNED_IN = 1;
    /** A signed-in session, or one whose mobile number was checked by SMS code (phone login, trial account). */
    public static final int VERIFIED = 2;

    public interface Endpoint {
        /** The reply's data (any JSON value, null for none); throw ApiException for another status. */
        Object handle(Call call) throws ApiException;
    }

    static final class Route {
        final String name;
        final int access;
        final Endpoint endpoint;

        Route(String name, int access, Endpoint endpoint) {
            this.name = name;
            this.access = access;
            this.endpoint = endpoint;
        }
    }

    private final Map<String, Route> routes = new TreeMap<String, Route>();

    public void add(String name, int access, Endpoint endpoint) {
        if (routes.containsKey(name)) {
            throw new IllegalStateException("endpoint registered twice: " + name);
        }
        routes.put(name, new Route(name, access, endpoint));
    }

    /** A signed-in endpoint. */
    public void add(String name, Endpoint endpoint) {
        add(name, SIGNED_IN, endpoint);
    }

    Route get(String name) {
        return routes.get(name);
    }

    public Map<String, Route> all() {
        return Collections.unmodifiableMap(routes);
    }
}
