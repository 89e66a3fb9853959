/*
 * Singleton that turns an image path into a circular bitmap. It decodes the file, and falls back
 * to the default_bg resource when the path is empty or decoding returns null. It then masks a
 * centred square the size of the shorter side into a circle.
 */
package cn.alrevan.smarthome.smartlibdemo.widget.musiccover;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;

import cn.alrevan.smarthome.smartlibdemo.App;

import com.seltano.main.R;

/**
 * 封面加载：读取本地图片并裁成圆形；路径为空或读不到时用默认封面
 */
public class CoverLoader {
    private static final CoverLoader sInstance = new CoverLoader();

    public static CoverLoader getInstance() {
        return sInstance;
    }

    public Bitmap loadRound(String imgPath) {
        Bitmap src = TextUtils.isEmpty(imgPath) ? null : BitmapFactory.decodeFile(imgPath);
        if (src == null) {
            src = BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.default_bg);
        }
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps source pixels only where the circle was drawn, so the corners stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source is centred in the square: a 300x200 image gets size 200 and is drawn at
        // x=-50, y=0.
        canvas.drawBitmap(src, (size - src.getWidth()) / 2f, (size - src.getHeight()) / 2f, paint);
        return round;
    }
}
