package com.sysazo.renrenwan.bean;

/**
 * 社区参加的人员：one entry of CommunityJoinPeopleListBean.data. The same member entry of
 * /leader/member/list that AddManBean reads (avatar, member_name), so it takes its keys from there.
 */
public class CommunityJoinPeopleBean extends AddManBean {
}
