package com.sysazo.renrenwan.stub;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** Part of the server stand-in (see StubServer): the paths of the messages tab, groups and their members. */
class CommunityRoutes {
	static void register(StubServer s) {
		// 退出群聊：the account leaves the group's members, so 玩家群 no longer lists it
		s.route("community/quit", call -> {
			JsonObject me = s.account(call);
			JsonObject c = s.find("communities", "community_id", call.param("community_id", ""));
			if (me == null) {
				return StubServer.status("1", "请先登录");
			}
			synchronized (s) {
				JsonArray members = c == null ? null : c.getAsJsonArray("members");
				if (members == null || !members.remove(new JsonPrimitive(me.get("account_id").getAsString()))) {
					return StubServer.status("1", "不在该群");
				}
			}
			return StubServer.status("0", "已退出");
		});

		// 群成员列表
		s.route("leader/community/member/list", call -> {
			JsonObject c = s.find("communities", "community_id", call.param("community_id", ""));
			List<JsonObject> members = new ArrayList<JsonObject>();
			if (c != null) {
				for (JsonElement id : c.getAsJsonArray("members")) {
					members.add(CoreRoutes.member(s, c, id.getAsString()));
				}
			}
			JsonObject reply = StubServer.ok(StubServer.page(members, call.intParam("offset", 0), call.intParam("size", 10)));
			reply.addProperty("total", members.size());
			return reply;
		});
	}
}
