// 替身：已发布的 glide-transformations 只支持 Glide 4，此为 Glide 3 版的模糊变换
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
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        blur(pixels, w, h, 1, w);
        blur(pixels, h, w, w, 1);
        return BitmapResource.obtain(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888), mPool);
    }

    // 沿一个方向做盒式模糊：每行 n 个像素，共 m 行
    private void blur(int[] p, int n, int m, int step, int stride) {
        int[] line = new int[n];
        for (int j = 0; j < m; j++) {
            for (int i = 0; i < n; i++) {
                int from = Math.max(0, i - mRadius), to = Math.min(n - 1, i + mRadius), c = to - from + 1;
                int[] sum = new int[4];
                for (int k = from; k <= to; k++) {
                    int v = p[j * stride + k * step];
                    for (int s = 0; s < 4; s++) sum[s] += v >>> (s * 8) & 255;
                }
                line[i] = sum[3] / c << 24 | sum[2] / c << 16 | sum[1] / c << 8 | sum[0] / c;
            }
            for (int i = 0; i < n; i++) p[j * stride + i * step] = line[i];
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + mRadius + ")";
    }
}
