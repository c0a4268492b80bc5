// Stand-in for the Appnext SDK, which no registry serves: only the members this project calls.
package com.appnext.base.moments.data.model;

public class OperationContext {
}
