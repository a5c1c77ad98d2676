/*
 * Enum mapping short jump codes to Chinese display labels, with two linear lookups that translate
 * between them. Both lookups scan values() in declaration order and return an empty string when
 * nothing matches.
 */
package com.valdatro.xibao.module.jpush;

public enum JumpParametersUtil {
    LOGINOUT("loginOut","登陆"),
    NEWORDER("newOrder","新增订单"),
    //取消订单
    CANCELORDER("cancelOrder","取消订单"),
    REMIND("remind","提醒顾客"),
    REVISIT("revisit","回访顾客"),
    NURSING("nursing","记录服务"),
    ACTIVE("active","维护顾客"),
    //订单备注
    ORDERNOTE("order_note","订单备注"),
    //销售确认
    SALELOGCONFIRM("sale_log_confirm","销售确认"),
    //销售日志被驳回
    SALELOGREJECT("sale_log_reject","销售日志被驳回"),
    //分配客户
    DISTRIBUTE("distribute","分配客户"),
    //日程
    SCHEDULE("schedule","日程"),
    //静学
    JINGXT("jingxt","静学"),
    //今日开工数量
    ONLINE("online","今日开工数量"),
    NEWORDERS("NewOrderS","今日待服务"),
    NEWORDERRO("newOrderRO","今日待服务"),
    TARGET("target","今日计划与业绩"),
    //今日0订单
    NOORDER("noOrder","今日0订单"),
    //日报
    DAILYRO("dailyRO","日报"),
    //日报
    DAILYS("dailyS","日报");




    public final String code;
    public final String name;



    JumpParametersUtil(String code, String name) {
        this.code = code;
        this.name = name;

    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }


    /**
     * Compares labels with equals, so a null or unknown label returns an empty string. Labels are
     * not unique: NEWORDERS and NEWORDERRO both carry 今日待服务, so that label resolves to the first,
     * "NewOrderS"; 日报 likewise resolves to "dailyRO".
     */
    public static String getCodeByMsg( String msg ){
        for( JumpParametersUtil v : values()){
            if( v.getName().equals( msg )){
                return v.getCode();
            }
        }
        return "";
    }

    /**
     * Matching is case-sensitive, so "neworders" finds nothing, while "NewOrderS" returns 今日待服务.
     */
    public static String getMsgByCode( String code ){
        for( JumpParametersUtil v : values()){
            if( v.getCode().equals( code )){
                return v.getName();
            }
        }
        return "";
    }




}
