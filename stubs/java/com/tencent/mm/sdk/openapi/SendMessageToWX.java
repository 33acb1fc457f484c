// Stand-in for the WeChat SDK's SendMessageToWX (com.tencent.mm.sdk.openapi, which no registry here serves).
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
    private SendMessageToWX() {}

    public static class Req extends BaseReq {
        /** Send to a chat, or post to the timeline. */
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene = WXSceneSession;
    }
}
