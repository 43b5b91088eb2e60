// Stand-in for the maker's SDK: one callback with its answer.
package com.pujia8.pujia8interface.pay;

public interface Pujia8Fun {
    void fun(String message);
}
