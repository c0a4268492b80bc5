// Stand-in for the Appnext SDK, which no registry serves: only the members this project calls.
package com.appnext.base.moments.util;

public class DataTypes {

    public enum ValueType {
        Boolean, String
    }
}
