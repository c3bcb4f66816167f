/*
 * Image view that shows a bitmap cropped to a centred circle, optionally ringed in white.
 */
package com.valrevia.ec.citizencard.ui.view;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.widget.ImageView;

//圆形头像
public class CircleImageView extends ImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        setBitmap(bitmap, false);
    }

    //border：是否加白色描边
    public void setBitmap(Bitmap bitmap, boolean border) {
        // The diameter is the shorter side, so a 200x100 bitmap gives 100.
        int w = bitmap.getWidth(), h = bitmap.getHeight(), size = Math.min(w, h);
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The opaque disc goes first, so SRC_IN keeps only image pixels inside it.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Negative offsets centre the image: for 200x100, x = (100-200)/2 = -50.
        canvas.drawBitmap(bitmap, (size - w) / 2f, (size - h) / 2f, paint);
        if (border) {
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size / 24f);
            paint.setColor(Color.WHITE);
            // Half of the size/24 stroke added to radius 23/48 reaches 24/48, the edge.
            canvas.drawCircle(size / 2f, size / 2f, size * 23 / 48f, paint);
        }
        setImageBitmap(circle);
    }
}
