// Stand-in for the maker's SDK: the JSON models of prices and purchases.
package com.pujia8.pujia8interface.pay;

public class Pujia8PayModel {

    public static class Pujia8PriceGet {
        public boolean success;
        public String value;
    }

    public static class Mapdata {
        public String price;
    }

    public static class Pujia8PayModelOutput {
        public String success;
        public String produceid;
    }

    public static class Pujia8Product {
        public boolean isConsumable;
        public String name;
        public String purchaseID;
    }
}
