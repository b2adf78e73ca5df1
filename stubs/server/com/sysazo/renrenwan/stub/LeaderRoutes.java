package com.sysazo.renrenwan.stub;

/** The paths of leader lists, leader pages and comments. */
class LeaderRoutes {
	static void register(StubServer s) {
	}
}
