// Stand-in for the maker's SDK: the callbacks through which it answers.
package com.pujia8.pujia8interface.pay;

public class PayMessageUnity {
    public static Pujia8Fun price, movie, buy;
}
