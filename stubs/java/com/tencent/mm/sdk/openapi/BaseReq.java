// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk.openapi, not served by any Maven registry).
package com.tencent.mm.sdk.openapi;

public class BaseReq {
    /** Ties a response to its request. */
    public String transaction;
}
