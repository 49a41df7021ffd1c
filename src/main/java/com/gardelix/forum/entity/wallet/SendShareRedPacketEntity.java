/*
 * Wraps a response whose data holds an order id and the red-packet details, reusing the RedPackage
 * type from PaiNewDetailEntity by its full name.
 */
package com.gardelix.forum.entity.wallet;

public class SendShareRedPacketEntity {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Reads 0 while unset.
         */
        private int order_id;
        private com.gardelix.forum.entity.pai.newpai.PaiNewDetailEntity.RedPackage pkg;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public com.gardelix.forum.entity.pai.newpai.PaiNewDetailEntity.RedPackage getPkg() {
            return pkg;
        }

        public void setPkg(com.gardelix.forum.entity.pai.newpai.PaiNewDetailEntity.RedPackage pkg) {
            this.pkg = pkg;
        }
    }
}
