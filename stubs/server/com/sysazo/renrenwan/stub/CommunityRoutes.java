package com.sysazo.renrenwan.stub;

/** The paths of the messages tab, groups and their members. */
class CommunityRoutes {
	static void register(StubServer s) {
	}
}
