/*
 * Draws a draggable donut chart of five distance slots and shows the slot under a fixed pointer at
 * the top. setValues turns the distances into percentages and whole-degree slice angles.
 * onSizeChanged then renders the ring once into rotateBitmap, so new values reach the ring only at
 * the next size change. onDraw turns that cached bitmap by the accumulated drag rotation and
 * writes the selected slot's name, percentage and distance in the middle. Drags feed angle deltas
 * both into the drawn rotation and into a parallel start angle, which pickSegment walks to find
 * the slice covering 270 degrees, the top in Android's clockwise arc coordinates.
 */
package com.zennoro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zennoro.R;
import com.zennoro.util.TripFormatUtil;

public class RotateView extends View {
    private int bgColor;
    private int[] colors;
    private Matrix matrix;
    private Paint paint;
    /**
     * Ring stroke width; init replaces this initial value with a resource integer before any use.
     */
    private int arcWidth = 30;
    /**
     * Side of the square ring bitmap: the circle image width plus an arcWidth margin on each side,
     * so width and height are always equal.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    private int triangleWidth;
    private Bitmap circleBitmap;
    private Bitmap triangleBitmap;
    private Bitmap rotateBitmap;
    /**
     * Pointer angle at the previous touch event, from -180 to 180 degrees, used to turn each move
     * into a delta.
     */
    private float lastAngle;
    /**
     * Slot index 0 to 4 shown in the centre text; getRotateBitmap sets it, then pickSegment
     * updates it on drags.
     */
    private int selected = 0;
    /**
     * Set once a slice spans the whole circle; pickSegment then keeps the current selection.
     */
    private boolean full = false;
    private double[] distances;
    private String[] percentTexts;
    /**
     * Whole-degree sweep of each slot, summing to at most 360.
     */
    private int[] angles;
    // 重叠
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    private float total;
    private float centerX;
    private float centerY;
    private Resources resources;
    private ValuePickListener listener;
    /**
     * Accumulated drag rotation in degrees applied by onDraw, kept within -360 to 360 by
     * addRotation.
     */
    private float rotation;
    /**
     * Arc angle where the first non-empty slice begins in the unrotated bitmap.
     */
    private int startAngle;
    /**
     * startAngle plus all drag deltas in whole degrees; tracked apart from rotation so pickSegment
     * can test which slice covers the top.
     */
    private int currentAngle;
    private String[] typeNames;

    public RotateView(Context context) {
        super(context);
        init(context);
    }

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RotateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Returns the direction from the centre to the point in whole degrees: 0 to the right, and
     * positive below the centre because screen y grows downward. acos gives 0 to 180 and the y
     * test adds the sign; a point straight above gives cos 0, so 90, made -90. A point exactly on
     * the centre makes 0/0, NaN, which the int cast turns into 0.
     */
    private float angleOf(float centerx, float centery, float posx, float posy) {
        float dx = posx - centerx;
        float dy = posy - centery;
        // 这里表示的是半径
        double h = Math.sqrt(dx * dx + dy * dy);
        float cos = dx / (float) h;
        int angle = (int) (Math.acos(cos) * 180 / Math.PI);
        return (posy < centery) ? -angle : angle;
    }

    private int toAngle(double currentValue) {
        // With total 400, a distance of 100 gives 90.0 before toIntSafe turns it into an int.
        double res = currentValue / total * 360;
        return TripFormatUtil.toIntSafe(res);
    }

    private int pickSegment(float angle) {
        // Advances currentAngle by the drag delta, then walks the non-empty slices from it with
        // the same spacing as getRotateBitmap and returns the first that covers the top. Example:
        // slices 120 and 240 starting at 210, dragged by 30, start at 240; slice 0 spans 240 to
        // 360, covering 270, so 0. A full circle, or no match, keeps the previous selection.
        if (!full) {
            currentAngle = normalizeAngle(currentAngle
                    + TripFormatUtil.toIntSafe(angle));
            int startAngleTmep = normalizeAngle(currentAngle);
            for (int i = 0; i < 5; i++) {
                int a = angles[i];
                if (a != 0) {
                    int normalizeAngle = normalizeAngle(startAngleTmep);
                    if (isInSegment(normalizeAngle, a)) {
                        return i;
                    }
                    startAngleTmep = normalizeAngle(startAngleTmep + a);
                }
            }
        }
        return selected;
    }

    /**
     * 获取指定字符串的所占的宽度
     */
    private int measureTextWidth(Paint paint, String str) {
        // Adds each character's width rounded up to a whole pixel; null or empty strings give 0.
        int width = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                width += (int) Math.ceil(widths[j]);
            }
        }
        return width;
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);

        resources = getContext().getResources();
        matrix = new Matrix();
        arcWidth = resources
                .getInteger(R.integer.tripanls_score_rotate_archwidth);
        bgColor = resources.getColor(R.color.trip_bg);
        circleBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.tripanls_score_rotate_cirlce);
        triangleBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.tripanls_score_rotate_triangle);
        // arcWidth is read from resources above, so it must come before this; a 400-pixel circle
        // image with arcWidth 30 gives a 460-pixel bitmap.
        bitmapWidth = bitmapHeight = circleBitmap.getWidth() + 2 * arcWidth;
        triangleWidth = triangleBitmap.getWidth();

        // Position i in distances, angles, colors, percentTexts and typeNames describes the same
        // slot, so these arrays must stay in one order.
        distances = new double[5];
        angles = new int[5];
        colors = new int[5];
        percentTexts = new String[5];

        colors[0] = resources.getColor(R.color.tripanls_sore_rotate_goal);
        colors[1] = resources.getColor(R.color.tripanls_sore_rotate_tireddis);
        colors[2] = resources
                .getColor(R.color.tripanls_sore_rotate_badbehaviordis);
        colors[4] = resources
                .getColor(R.color.tripanls_sore_rotate_highspeeddis);
        colors[3] = resources
                .getColor(R.color.tripanls_sore_rotate_lowspeeddis);

        // Indexed by selected in onDraw, so the array needs an entry for each of the five slots.
        typeNames = resources.getStringArray(R.array.tripanls_score_type);
    }

    /**
     * 判断是否等于360度。
     */
    private boolean isFullCircle() {
        boolean isFullCircle = false;
        for (int a : angles) {
            if (a == 360) {
                isFullCircle = true;
                break;
            }
        }
        return isFullCircle;
    }

    /**
     * 判断从start开始、跨度为sweep的扇段是否覆盖顶部（270度）的指针位置
     */
    private boolean isInSegment(int start, int sweep) {
        // Starts arrive within -360 to 360. A start after 270 must run past 630, which is 270 plus
        // a turn, and a start at or below -90 is tested against -90, the same top position.
        // Example: start 210, sweep 120 ends at 330, so true; start -100, sweep 20 ends at -80, so
        // true.
        boolean in = false;
        if (start >= 0) {
            if (start <= 270) {
                if (start + sweep >= 270) {
                    in = true;
                }
            }
            else {
                if (start + sweep - 360 >= 270) {
                    in = true;
                }
            }
        } else {
            if (start <= -90) {
                if (start + sweep >= -90) {
                    in = true;
                }
            }
            else {
                if (start + sweep >= 270) {
                    in = true;
                }
            }
        }

        return in;
    }

    /**
     * 要让角度在-360到360之间。
     */
    private int normalizeAngle(int degree) {
        // Only values beyond plus or minus 360 are reduced, and the sign is kept: 400 becomes 40,
        // -370 becomes -10, and 360 passes unchanged.
        if (degree > 360 || degree < -360) {
            return (int) (degree % 360f);
        }
        return degree;
    }

    private void addRotation(float val) {
        // Same reduction as normalizeAngle, but on the float rotation that onDraw uses, so
        // repeated drags do not make it grow without bound.
        rotation += val;
        if (rotation > 360f || rotation < -360f) {
            rotation = rotation % 360f;
        }
    }

    /**
     * 返回旋转中的组件
     */
    private Bitmap getRotateBitmap() {
        // Renders the ring at rest: the circle image in the middle, a white band, then each
        // slice's arc. It also sets selected and full from the current angles, so setValues must
        // run first for the selection to match the data.
        Bitmap outBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);

        canvas.save(Canvas.ALL_SAVE_FLAG);

        canvas.drawBitmap(circleBitmap, arcWidth, arcWidth, null);

        // The stroke is centred on the oval edge, so an inset of half the width plus 10 keeps it
        // inside the bitmap; with arcWidth 30 the oval runs from 25 to bitmapWidth minus 25.
        RectF oval = new RectF(arcWidth / 2 + 10, arcWidth / 2 + 10, bitmapWidth
                - arcWidth / 2 - 10, bitmapHeight - arcWidth / 2 - 10);
        paint.setStrokeWidth(arcWidth);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(oval, 0, 360, false, paint); // 绘制外

        // A 360-degree slice is drawn as one ring in its colour and becomes the selection; the
        // first such index wins.
        if (isFullCircle()) {
            full = true;
            for (int i = 0; i < 5; i++) {
                if (angles[i] == 360) {
                    paint.setColor(colors[i]);
                    selected = i;
                    break;
                }
            }
            canvas.drawArc(oval, 0, 360, false, paint); // 绘制圆环

        } else {
            // 画外环白。
            paint.setColor(Color.WHITE);
            canvas.drawArc(oval, 0, 360, false, paint);
            // Slices follow one another from startAngle in index order and skip empty ones. Each
            // is drawn one degree short of its sweep, which leaves a gap before the next. Unlike
            // pickSegment, this loop does not stop, so the last slice covering the top ends up
            // selected.
            int startAngleTmep = startAngle;
            for (int i = 0; i < 5; i++) {
                int a = angles[i];
                if (a != 0) {
                    paint.setColor(colors[i]);
                    canvas.drawArc(oval,
                            normalizeAngle(startAngleTmep), a - 1, false, paint);
                    int normalizeAngle = normalizeAngle(startAngleTmep);
                    if (isInSegment(normalizeAngle, a)) {
                        selected = i;
                    }
                    startAngleTmep = normalizeAngle(startAngleTmep + a);
                }
            }
        }

        canvas.restore();
        return outBitmap;
    }

    /**
     * 获取指定类型的百分比文字
     */
    public String getPercentText(int type) {
        // type is a slot index 0 to 4; the entries stay null until setValues runs.
        return percentTexts[type];
    }

    /**
     * 设置各类型的里程，并计算百分比与角度
     */
    public void setValues(final double goal, final double tired,
            final double badBehavior, final double high, final double low) {
        // Arguments go into slots 0 goal, 1 high, 2 low, 3 badBehavior and 4 tired, which is the
        // order the slices are drawn in.
        distances[0] = goal;
        distances[1] = high;
        distances[2] = low;
        distances[4] = tired;
        distances[3] = badBehavior;

        total = 0;
        for (int i = 0; i < 5; i++) {
            total += distances[i];
        }

        int cnt = 0;
        for (int i = 0; i < 5; i++) {
            final double currentValue = distances[i];
            percentTexts[i] = TripFormatUtil.formatInteger(((distances[i] / total) * 100))
                    + "%";
            int currentAngle = toAngle(currentValue);

            // Rounded angles may not sum to exactly one turn, so a slot that would pass 360 or
            // land on exactly 359 is trimmed or padded to end at 360. Example: after 270 degrees,
            // 89 becomes 90 and 95 becomes 90. Once 360 is reached, any later non-zero slot gets
            // 0.
            if (cnt + currentAngle > 360 || (cnt + currentAngle) == 359) {
                currentAngle = 360 - cnt;
            }

            cnt = cnt + currentAngle;
            angles[i] = currentAngle;
        }

        // Centres slot 0 under the top pointer: with angles[0] 120 the start is 210, so the slice
        // spans 210 to 330 around 270. An empty or full slot 0 leaves startAngle and currentAngle
        // unchanged.
        if (angles[0] != 0 && angles[0] != 360) {
            startAngle = 270 - angles[0] / 2;
            currentAngle = startAngle;
        }
    }

    /**
     * 返回当前的状态。
     */
    public int getCurrentSelected() {
        return selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        paint.reset();
        matrix.reset();
        paint.setAntiAlias(true);
        canvas.drawColor(bgColor);

        // Moves the bitmap centre to the origin, rotates it there, then moves it to the view
        // centre, so the ring spins about its own middle. bitmapWidth serves for both axes because
        // the bitmap is square.
        matrix.postTranslate(-bitmapWidth / 2, -bitmapWidth / 2);
        matrix.postRotate(rotation);
        matrix.postTranslate(centerX, centerY);
        canvas.drawBitmap(rotateBitmap, matrix, null);

        canvas.restore();

        // The pointer is drawn outside the rotation, so it stays fixed while the ring turns
        // beneath it. It is placed from 10 pixels above the ring bitmap's top edge.
        canvas.save();
        paint.setXfermode(xfermode);
        // 绘制三角形
        canvas.drawBitmap(triangleBitmap, centerX - triangleWidth / 2,
                centerY - bitmapWidth / 2 - 10, paint);
        paint.setXfermode(null);
        // 绘制中心文字
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(resources
                .getInteger(R.integer.tripanls_score_rotate_textsize));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(typeNames[selected], centerX, centerY, paint);

        paint.setColor(colors[selected]);
        paint.setTextSize(resources
                .getInteger(R.integer.tripanls_score_rotate_textsize));
        canvas.drawText(percentTexts[selected], centerX, centerY
                - resources.getInteger(R.integer.tripanls_score_rotate_txt_above),
                paint);

        paint.setTextSize(resources
                .getInteger(R.integer.tripanls_score_rotate_dis_textsize));
        // Width of the distance number at its own text size. Because the number is centred, half
        // this width marks its right end, and that is where the left-aligned "km" begins.
        int width = measureTextWidth(paint,
                TripFormatUtil.formatDistance(distances[selected]));
        paint.setTextSize(resources
                .getInteger(R.integer.tripanls_score_rotate_dis_km));
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("km", centerX + width / 2, centerY
                + resources.getInteger(R.integer.tripanls_score_rotate_txt_down),
                paint);

        paint.setTextSize(resources
                .getInteger(R.integer.tripanls_score_rotate_dis_textsize));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(TripFormatUtil.formatDistance(distances[selected]), centerX, centerY
                + resources.getInteger(R.integer.tripanls_score_rotate_txt_down),
                paint);

        canvas.restore();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The centre is recomputed on every resize, and the ring bitmap is rebuilt here and
        // nowhere else. The listener then gets the selection computed during that build.
        centerX = w / 2;
        centerY = h / 2;
        rotateBitmap = getRotateBitmap();
        if (listener != null) {
            listener.onSecondaryChanged(selected);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Down only records the starting angle; returning true for every event keeps later
            // moves coming to this view.
            lastAngle = angleOf(centerX, centerY, x, y);
            break;
        case MotionEvent.ACTION_MOVE:
            float currentAngle = angleOf(centerX, centerY, x, y);
            // Change between consecutive pointer angles; going from -90 to -60 gives 30, a
            // clockwise turn. It drives both the drawn rotation and pickSegment.
            float angleVelocity = currentAngle - lastAngle;
            if (angleVelocity != 0) {
                addRotation(angleVelocity);
                lastAngle = currentAngle;
                selected = pickSegment(angleVelocity);
                invalidate();
                if (listener != null) {
                    listener.onPrimaryChanged(selected);
                }
            }
            break;
        default:
            break;
        }
        return true;
    }

    public void setRotateViewListener(ValuePickListener listener) {
        this.listener = listener;
    }
}
