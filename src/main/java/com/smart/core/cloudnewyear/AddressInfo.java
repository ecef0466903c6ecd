/*
 * Models the response of the address request that AddressDialog makes. It adds an optional address
 * payload to the status that BaseInfo carries. Getdata fills the form from this payload only when
 * the status is 1 and the payload is not null.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class AddressInfo extends BaseInfo {
    private Address data;

    public Address getData() {
        return data;
    }

    public void setData(Address data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each Address belongs to an enclosing AddressInfo. Its
     * three strings fill the name, address and phone fields.
     */
    public class Address {
        private String consignee;
        private String receivingaddress;
        private String contactmobile;

        public String getConsignee() {
            return consignee;
        }

        public String getReceivingaddress() {
            return receivingaddress;
        }

        public String getContactmobile() {
            return contactmobile;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public void setReceivingaddress(String receivingaddress) {
            this.receivingaddress = receivingaddress;
        }

        public void setContactmobile(String contactmobile) {
            this.contactmobile = contactmobile;
        }


    }
}
