// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk.openapi, which no registry here serves).
package com.tencent.mm.sdk.openapi;

public class BaseReq {
    /** Ties a response to its request. */
    public String transaction;
}
