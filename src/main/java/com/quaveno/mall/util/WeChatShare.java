/*
 * Shares one bitmap to WeChat through the OpenSDK. The full image goes into a WXImageObject, a
 * 160×160 copy is compressed into thumbData, and the request is sent with the object from
 * MallApplication.getWxApi().
 */
package com.quaveno.mall.util;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.quaveno.mall.MallApplication;

import java.io.ByteArrayOutputStream;

//微信分享
public class WeChatShare {

    //适合分享单张图片
    public static void shareImage(Bitmap bitmap, boolean isProfileInside) {
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 160, 160, true);
        // The caller's bitmap is recycled here, so it must not be drawn or reused after this call.
        bitmap.recycle();
        msg.thumbData = compressBitmap(bmp, 100);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // true posts to the timeline scene, and false sends to a chat session.
        req.scene = isProfileInside ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        MallApplication.getInstance().getWxApi().sendReq(req);
    }

    public static byte[] compressBitmap(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        // Starts with a PNG encoding, then retries as JPEG at quality 100, 90 and so on down to 20
        // until the bytes fit within maxSize. The loop ends when options reaches 10, so the result
        // can still be larger than maxSize.
        while (baos.toByteArray().length > maxSize && options != 10) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        return baos.toByteArray();
    }
}
