/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh.layout.api),
 * which no registry here serves: the type the refresh and load-more listeners receive. The app's
 * listeners never call into it, so it declares no members.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
