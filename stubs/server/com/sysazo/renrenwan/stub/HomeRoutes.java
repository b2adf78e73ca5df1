package com.sysazo.renrenwan.stub;

/** The paths of the home tab, labels, products and subjects. */
class HomeRoutes {
	static void register(StubServer s) {
	}
}
