// Stand-in for the host app's GPU filter object (not rebuilt): an opaque token.
package com.weltetia.common.unification.filter.filter;

public class CommonFilter {
}
