// Stand-in for the maker's ad object type (not rebuilt).
package com.pujia8.pujia8interface;

public interface Pujia8ADS {
    String movieoutTime();
}
