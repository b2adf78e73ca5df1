package com.sysazo.renrenwan.stub;

/** The paths of product details, dates, orders and reviews. */
class ProductRoutes {
	static void register(StubServer s) {
	}
}
