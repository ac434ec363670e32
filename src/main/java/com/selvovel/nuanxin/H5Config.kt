/*
 * Web page addresses kept as constants; every one points to the same host and `/h5/` path, with
 * the page route placed after `#`. Because that route is a URL fragment, the browser does not send
 * it to the server: the page's own client-side script reads it and picks the view. To change a
 * route, edit only the part after `#`. Several constants share a route prefix, for example
 * `daili`, `privacyPolicy` and `helpcenter`.
 */
package com.selvovel.nuanxin

const val SERVICE_PROTOCOL: String =
    "https://web.example/h5/#/pages/serviceAgreement/serviceAgreement"
const val PRIVACY_POLICY: String =
    "https://web.example/h5/#/pages/privacyPolicy/privacyPolicy"
const val CHARGE_PROTOCOL: String =
    "https://web.example/h5/#/pages/privacyPolicy/rechargexieyi"
const val INVITE: String = "https://web.example/h5/#/pages/invite/invite"
const val CALL_RECORDS: String = "https://web.example/h5/#/pages/callrecord/callrecord"
const val TEENAGE: String = "https://web.example/h5/#/pages/teenage/teenage"
const val AUTH: String = "https://web.example/h5/#/pages/auth/auth"
const val FEEDBACK: String = "https://web.example/h5/#/pages/facebook/facebook"
/**
 * The route sits under the privacyPolicy page group, next to the service and recharge pages above.
 */
const val FUCK_OFF: String = "https://web.example/h5/#/pages/privacyPolicy/logout"
const val LIAOXIN_PROXY: String = "https://web.example/h5/#/pages/daili/daili"
const val LIAOXIN_MAKE_MONEY: String = "https://web.example/h5/#/pages/daili/xinxi"
/**
 * This and APP_RECORD open the same helpcenter detail route and differ only in the question_id
 * query value.
 */
const val AVOID_TRICKS_GUIDE: String =
    "https://web.example/h5/#/pages/helpcenter/detail?question_id=1"
const val HELPS: String = "https://web.example/h5/#/pages/helpcenter/helpcenter"
const val RANK: String = "https://web.example/h5/#/pages/leaderboard/leaderboard"
const val MY_CRYSTAL: String = "https://web.example/h5/#/pages/crystal/crystal"
const val MY_DIAMONDS: String = "https://web.example/h5/#/pages/diamond/diamond"
const val CONSUME_RECORD: String = "https://web.example/h5/#/pages/record/record"
const val PROPS: String = "https://web.example/h5/#/pages/mydaoju/mydaoju"
const val VIP_CENTER: String = "https://web.example/h5/#/pages/vipcenter/vipcenter"
const val GRADE: String = "https://web.example/h5/#/pages/grade/grade"
const val GIFT_WALL: String = "https://web.example/h5/#/pages/giftwall/giftwall"
const val COST_SETTINGS: String = "https://web.example/h5/#/pages/priceset/priceset"
const val WECHAT_SETTINGS: String = "https://web.example/h5/#/pages/wxprice/wxprice"
const val COLLECTED_INFO_LIST: String =
    "https://web.example/h5/#/pages/personalSharing/personalSharing"
const val SHARE_INFO_3RD_LIST: String =
    "https://web.example/h5/#/pages/thirdCollection/thirdCollection"
const val V3_RANK: String = "https://web.example/h5/#/pages/bang/bang"
const val APP_RECORD: String = "https://web.example/h5/#/pages/helpcenter/detail?question_id=2"
