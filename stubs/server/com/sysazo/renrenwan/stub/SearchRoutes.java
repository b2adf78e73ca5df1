package com.sysazo.renrenwan.stub;

/** The paths of search, broadcasts and the flash sale. */
class SearchRoutes {
	static void register(StubServer s) {
	}
}
