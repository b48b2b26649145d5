/*
 * Draws one stroked Path, centred and scaled inside the view, and greys it when the view is
 * disabled. setPath copies the shape in, sets the stroke width and requests a redraw.
 * onSizeChanged measures the path's bounds, shifts the stored path so its box is centred in the
 * view, and computes the scale factor that onDraw applies around the view centre. The shift is
 * applied to the path itself, so a path set after the size is known is not recentred until the
 * size changes again.
 */
package com.obvaro.easylogicsimulator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ElementView extends View {

    private RectF getBounds() {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        return bounds;
    }

    public Path path;
    public int width, height, viewWidth = 0, viewHeight = 0;
    public Paint paint;
    /**
     * The scale stays 0 until the first onSizeChanged, so anything drawn before then is scaled to
     * nothing.
     */
    public float scale = 0;
    public String info = "";

    public void setPath(Path p, int thickness) {
        this.path.set(p);
        this.paint.setStrokeWidth(thickness);
        invalidate();
    }

    public ElementView(Context context) {
        super(context);
        init(context);
    }

    public ElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setNameInfo(R.string.no_info);
    }

    public void setNameInfo(int no_info) {

    }

    //constructor helper
    public final void init(Context c) {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(180, 180, 180));
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        setBackground(c.getDrawable(R.drawable.image_button_2));
    }

    public String getInfo() {
        return info;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Scaling about the view centre keeps the already centred path centred while enlarging it.
        canvas.scale(scale, scale, viewWidth / 2, viewHeight / 2);

        // The colour is chosen again on every draw, so enabling or disabling only needs a redraw.
        paint.setColor(!isEnabled() ? Color.rgb(80, 70, 70) : Color.rgb(180, 180, 180));
        if (path != null)
            canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        width = (int) rectF.width();
        height = (int) rectF.height();
        // This moves the path so its bounding box is centred. For example, a 200x100 view with
        // bounds left 10, top 5 and size 50x25 gives an offset of (75-10, 37-5) = (65, 32). A
        // later call measures the already moved path, so it recentres rather than drifting.
        path.offset((viewWidth - width) / 2 - rectF.left, (viewHeight - height) / 2 - rectF.top);
        // The longer side of the path fills 80% of the view width. For example, a 200px-wide view
        // and a 50x25 path give 200*0.8/50 = 3.2.
        scale = w * 0.8f / (width >= height ? width : height);
        invalidate();
    }
}
