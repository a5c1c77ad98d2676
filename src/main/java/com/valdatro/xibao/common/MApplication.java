package com.valdatro.xibao.common;

/**
 * 页面之间传递状态用的全局标记（进程内有效，不落盘）。
 */
public class MApplication extends android.app.Application {

    /** 快捷通道（FastTrackActivity）进入客户列表时置为 true，MyCustomerListFragment 读取。 */
    public static boolean flag = false;

    /** 快捷通道要求主页切换页签时置为 true。 */
    public static boolean select_fragment = false;

    /** 由 QueryActionPlanActivity 进入修改行动计划页时置为 true。 */
    public static boolean select_activity = false;

    /** 登录成功后置为 true（GlobalApplication 继承同一标记），首页据此重新拉取数据。 */
    public static boolean select_login = false;

    /** 客户列表的查询类别（0、1，其余按 2），MyCustomerListFragment 读取。 */
    public static int select = 0;

}
