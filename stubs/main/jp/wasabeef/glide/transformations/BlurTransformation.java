// 替身：已发布的 glide-transformations 只支持 Glide 4，此为 Glide 3 用的盒式模糊
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class BlurTransformation implements Transformation<Bitmap> {

    private final BitmapPool mPool;
    private final int mRadius;

    public BlurTransformation(Context context, int radius) {
        mPool = Glide.get(context).getBitmapPool();
        mRadius = radius;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap src = resource.get();
        int w = src.getWidth(), h = src.getHeight();
        int[] p = new int[w * h];
        src.getPixels(p, 0, w, 0, 0, w, h);
        // Two box-blur passes over the full-size bitmap; the library's version uses RenderScript,
        // or a stack blur as fallback, instead.
        p = blur(blur(p, w, h), h, w);
        return BitmapResource.obtain(Bitmap.createBitmap(p, w, h, Bitmap.Config.ARGB_8888), mPool);
    }

    // 取行内前后 mRadius 个像素的均值并转置；两次即横竖都模糊
    private int[] blur(int[] p, int w, int h) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int from = Math.max(0, x - mRadius), to = Math.min(w - 1, x + mRadius);
                for (int s = 0; s < 32; s += 8) {
                    int sum = 0;
                    for (int k = from; k <= to; k++) sum += p[y * w + k] >>> s & 255;
                    out[x * h + y] |= sum / (to - from + 1) << s;
                }
            }
        return out;
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + mRadius + ")";
    }
}
