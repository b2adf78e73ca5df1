package com.sysazo.renrenwan.stub;

/** The paths of login, the mine tab, likes, travel partners' form, feedback and recommendations. */
class MineRoutes {
	static void register(StubServer s) {
	}
}
