package com.sysazo.renrenwan.bean;

/**
 * 社区成员：one entry of CommunityListBean.data. A member of a community, with the same keys as the
 * other community member entries (avatar, nick_name, member_id, ring_letter_id, ...), so it takes
 * them from JoinMeberCYBean.
 */
public class communityitemBean extends JoinMeberCYBean {
}
