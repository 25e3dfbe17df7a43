package com.jaldaren.kwei.entities.out;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

/**
 * Every flag arrives as a String. Test it against the constants below with TextUtils.equals, which
 * accepts null.
 */
public class UserInfoOutEntity extends BaseEntity {

    public static final String CELEBRITY_NO = "0";
    public static final String CELEBRITY_YES = "1";

    /**
     * The login pair is listed 1 then 0, the reverse of the other pairs, so go by the name and not
     * the position.
     */
    public static final String LOGIN_TYPE_LOGIN = "1";//已登陆
    public static final String LOGIN_TYPE_NOT_LOGIN = "0";//未登陆

    public static final String LOCK_FLG_UNLOCKED = "0";
    public static final String LOCK_FLG_LOCKED = "1";

    /**
     * Values for loginflg. They match the lockflg values.
     */
    public static final String LOGIN_FLG_UNLOCKED = "0";
    public static final String LOGIN_FLG_LOCKED = "1";

    public static final String ASSESSMENT_NO = "0";
    public static final String ASSESSMENT_YES = "1";

    //新手任务状态
    public static final String NEWBIE_TASK_STATUS_UNFINISHED = "0";//未完成
    public static final String NEWBIE_TASK_STATUS_FINISHED = "1";//完成
    public static final String NEWBIE_TASK_STATUS_USER_JUMP_OUT = "2";//用户点击领取积分

    /**
     * Serialization id. Stored instances read back only while this value stays the same.
     */
    private static final long serialVersionUID = -4434076043649604389L;

    /**
     * 用户类型
     *
     * @serial 1 企业用户 2 新闻用户 3 个人用户
     */
    @Expose
    public String utype;

    /**
     * uid
     * 用户uid
     *
     * @serial 16位数字和字母组成
     */
    @Expose
    public String uid;

    /**
     * 用户名
     *
     * @serial 用户名
     */
    @Expose
    public String uname;

    /**
     * 手机号码
     *
     * @serial 11位数字
     */
    @Expose
    public String mobileno;

    /**
     * 身份证号
     *
     * @serial 身份证号
     */
    @Expose
    public String sfzid;

    /**
     * 身份证姓名
     *
     * @serial 身份证姓名
     */
    @Expose
    public String sfzname;

    /**
     * 项目组名称
     *
     * @serial 机构名称
     */
    @Expose
    public String groupname;

    /**
     * 项目组图片URL
     *
     * @serial 项目组图片URL
     */
    @Expose
    public String groupimg;

    /**
     * 安全等级
     *
     * @serial 4:高 3:中 2:低 1:安全
     */
    @Expose
    public String securitylevel;

    /**
     * 头像
     *
     * @serial 头像
     */
    @Expose
    public String hurl;

    /**
     * 锁定标志
     *
     * @serial 0:未锁定 1:已锁定
     */
    @Expose
    public String lockflg;

    /**
     * 登录锁定标志
     *
     * @serial 0:未锁定 1:已锁定
     */
    @Expose
    public String loginflg;

    /**
     * 登录状态
     *
     * @serial 0:未登陆 1:已登陆
     */
    @Expose
    public String logintype;

    /**
     * 是否认证
     *
     * @serial 0没认证 1已经认证
     */
    @Expose
    public String celebrity;

    /**
     * 矿币数量
     *
     * @serial 矿币数量
     */
    @Expose
    public String point;

    /**
     * 现金
     *
     * @serial 现金
     */
    @Expose
    public String cash;

    /**
     * 贡献值
     *
     * @serial 贡献值
     */
    @Expose
    public String contribution;

    /**
     * 银行卡绑定次数
     *
     * @serial 银行卡绑定次数
     */
    @Expose
    public String bkcardbind;

    @Expose
    public String issecurity;

    /**
     * 考核是否通过
     *
     * @serial 1：通过 0：未通过
     */
    @Expose
    public String assessment;

    /**
     * 新手任务状态
     *
     * @serial 0:未完成 1:完成 2:用户跳出
     */
    @Expose
    public String newbietask;

    /**
     * 是否绑定了微信
     *
     * @serial 0:无绑定 非0：有绑定
     */
    @Expose
    public String isBindWeChat;

    @Expose
    public String isBindWeibo;//是否绑定了微博

    @Expose
    public String weChatNickName;//微信的昵称

    @Expose
    public String weiboNickName;

    /**
     * True only when celebrity is exactly "1". null, "0" and " 1" all give false.
     */
    public boolean getIsCelebrity() {
        return TextUtils.equals(celebrity, CELEBRITY_YES);
    }
}
