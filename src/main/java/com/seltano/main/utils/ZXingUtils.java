/*
 * Builds the network setup JSON object from six fields and renders any non-empty text as a
 * black-and-white QR code bitmap using ZXing. The two methods are independent; a caller would
 * typically pass the JSON's string form to createQRImage.
 */
package com.seltano.main.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码：配网信息的 JSON，生成二维码图片
 */
public class ZXingUtils {

    public static JSONObject createJson(String ssid, String wifiPwd, String userName, String userPwd,
                                        String gatewayId, String gatewayPwd) throws JSONException {
        // Keys are fixed. A null argument makes JSONObject.put drop that key instead of storing
        // it.
        JSONObject json = new JSONObject();
        json.put("ssid", ssid);
        json.put("wifiPwd", wifiPwd);
        json.put("userName", userName);
        json.put("userPwd", userPwd);
        json.put("gatewayId", gatewayId);
        json.put("gatewayPwd", gatewayPwd);
        return json;
    }

    /**
     * @return 二维码图片，内容为空或编码失败时返回 null
     */
    public static Bitmap createQRImage(String text, int width, int height) {
        if (text == null || "".equals(text)) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            // The UTF-8 hint lets non-ASCII text be encoded; ZXing otherwise assumes ISO-8859-1.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The matrix comes back already scaled to width by height, so it is copied one cell
            // per pixel below.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major indexing: x 3, y 2 at width 100 lands at index 203. Set cells
                    // become opaque black and the rest opaque white.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Stride equals width because the array holds rows with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
