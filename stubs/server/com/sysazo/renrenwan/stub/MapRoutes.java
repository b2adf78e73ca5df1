package com.sysazo.renrenwan.stub;

/** The paths of the map tab, nearby leaders and the bus map. */
class MapRoutes {
	static void register(StubServer s) {
	}
}
