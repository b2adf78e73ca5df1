package com.sysazo.renrenwan.stub;

/** The paths that several areas share: sites, accounts, groups, task members, travel partners. */
class CoreRoutes {
	static void register(StubServer s) {
		// 站点列表
		s.route("site/new_list", call -> StubServer.ok(s.records("sites")));
	}
}
