/*
 * Serializable pay rule for posting in a forum, turning the pay type and amounts into a prompt
 * line.
 */
package com.gardelix.forum.newforum.entity;

import java.io.Serializable;

/**
 * 发帖付费
 */

public class PublishPayBean implements Serializable{
    /**
     * 0:无需付费，1:金额扣费，2:味豆扣费，3:金额+味豆扣费
     */
    public int publish_pay_type;
    public String publish_cash;
    public String publish_golds;
    public String gold_name;


    /**
     * Amounts count as zero only when they equal the exact text "0.00". Type 3 with cash 5.00 and
     * golds 0.00 gives 在本版发帖需要支付5.00元, and types other than 0 to 3 get the bare prompt.
     */
    public String getForumPayName(){
        if(publish_pay_type==0){
            return "";
        }else if(publish_pay_type==1){
            if(!publish_cash.equals("0.00")){
                return "在本版发帖需要支付"+publish_cash+"元";
            }
            return "在本版发帖需要支付";
        }else if(publish_pay_type==2){
            if(!publish_golds.equals("0.00")){
                return "在本版发帖需要支付+"+publish_golds+gold_name;
            }
            return "在本版发帖需要支付";
        }else if(publish_pay_type==3){
            String temp = "在本版发帖需要支付";
            if(!publish_cash.equals("0.00")){
                temp = temp+publish_cash+"元";
            }
            if(!publish_golds.equals("0.00")){
                temp = temp+"+"+publish_golds+gold_name;
            }
            return temp;
        }
        return "在本版发帖需要支付";
    }
}
