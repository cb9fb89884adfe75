package com.melratro.smartriders.route;

import com.melratro.smartriders.b.OnRouteListener;

/**
 * The same callback as OnRouteListener, under the name the sharing screens use.
 */
public interface RouteCallback extends OnRouteListener {
}
