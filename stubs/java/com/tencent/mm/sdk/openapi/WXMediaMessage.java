// Stand-in for the WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.openapi, which no registry here serves).
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    /** What the message carries: a WXWebpageObject or a WXImageObject. */
    public interface IMediaObject {}

    public String title;
    public String description;
    /** The thumbnail, as encoded image bytes of at most 32 KB. */
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {}

    public WXMediaMessage(IMediaObject object) {
        mediaObject = object;
    }
}
