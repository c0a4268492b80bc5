// Stand-in for the Appnext SDK, which no registry serves: only the members this project calls.
package com.appnext.core;

public enum AppnextAdCreativeType {
}
