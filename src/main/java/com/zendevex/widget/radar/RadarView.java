/*
 * A radar-style ViewGroup that draws concentric rings and a rotating sweep. It places one
 * adapter-made ImageView per data item around the center, plus an optional center image.
 * populate() is called after setAdapter and setData; it gives each item a distinct random angle,
 * creates or reuses point views, and restarts the scan. An endless ValueAnimator started on attach
 * posts rotateRunnable on each update. Each step advances the scan angle, turns the sweep matrix
 * and, during a scan, hides the point the sweep reaches. Reaching the selected point schedules a
 * delayed stop that freezes the sweep and shows that point again.
 */
package com.zendevex.widget.radar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 雷达扫描View。内部通过一个 {@link SweepGradient} 来进行渐变扫描效果。
 */
public class RadarView extends ViewGroup implements ValueAnimator.AnimatorUpdateListener {

    /**
     * The sweep gradient runs from transparent to white around the circle.
     */
    private static int[] sweepColors = new int[]{Color.TRANSPARENT, Color.WHITE};
    /**
     * Fallback size in pixels used by measureSize; it is also the radius before the first measure.
     */
    private static int defaultSize = 300;
    private static final Random random = new Random();

    /**
     * Orders by distance, scaling the difference by 100 before truncating it to int; onLayout uses
     * it to find the largest distance.
     */
    public static final Comparator<Info> DISTANCE_COMPARATOR = new Comparator<Info>() {
        @Override
        public int compare(Info o1, Info o2) {
            return (int) ((o1.getDistance() - o2.getDistance()) * 100);
        }
    };
    /**
     * One stroke paint per ring, colored by index from ringColors in initPaints.
     */
    private Paint[] ringPaints = new Paint[]{new Paint(), new Paint(),
            new Paint(), new Paint()};
    private int[] ringColors = {Color.parseColor("#259B24"),
            Color.parseColor("#9D8EB9"), Color.parseColor("#898889"),
            Color.parseColor("#DEDBE1")};

    private Paint sweepPaint;
    private int circleColor = Color.WHITE;
    private Paint circlePaint;
    private ImageView centerImage;
    /**
     * Gains one postRotate per step while rotating and is concatenated onto the canvas before the
     * sweep is drawn, so the gradient turns without being rebuilt.
     */
    private Matrix rotationMatrix = new Matrix();
    private Shader sweepShader;
    private int[] shaderColors = sweepColors;
    private int radius = defaultSize;
    /**
     * Degrees added per step to both scanAngle and the matrix.
     */
    private int rotationStep = 1;
    private int width;
    private int height;
    private int ringCount = 4;
    /**
     * Data items in list order; pointViews holds views indexed the same way and reused across
     * populate calls.
     */
    private ArrayList<Info> infos = new ArrayList<>();
    private ArrayList<ImageView> pointViews = new ArrayList<>();
    /**
     * Maps each point's angle (0–359) to its PointInfo; populate uses it to keep angles unique,
     * and onScanAngle uses it to find the point under the sweep.
     */
    private HashMap<Integer, PointInfo> pointsByAngle = new HashMap<>();
    /**
     * angles[i] is the angle of the i-th point view; onLayout reads it in child order.
     */
    private ArrayList<Integer> angles = new ArrayList<>();
    private final Point center = new Point();
    private final Point scratchPoint = new Point();
    private Adapter adapter;
    /**
     * False from populate until onLayout has positioned the new points, so the scan does not hide
     * points before they are placed.
     */
    private boolean laidOut;
    /**
     * Posted when the sweep reaches the selected point; it shows that point and freezes the sweep.
     */
    private Runnable stopRotationRunnable = new Runnable() {
        @Override
        public void run() {
            if (selectedPoint != null) {
                selectedPoint.show();
            }
            rotating = false;
        }
    };
    private PointInfo selectedPoint;
    private boolean rotating = true;
    /**
     * Current sweep angle in degrees, kept in 0–359 by the modulo in rotateRunnable.
     */
    private int scanAngle;
    private boolean scanning;
    /**
     * Degrees covered by the current scan; the scan ends once this reaches 360.
     */
    private int sweptDegrees;
    /**
     * Supplies the frame ticks while the view is attached; it is cancelled on detach.
     */
    private ValueAnimator animator;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 限制有的view能被加入，保留centerImage。
     */
    @Override
    public void addView(View child, int index, LayoutParams params) {
        // Only current point views and the center image are accepted; any other child, such as one
        // added by XML inflation, is dropped.
        if (pointViews.contains(child) || (centerImage != null && child == centerImage)) {
            super.addView(child, index, params);
        }
    }

    /**
     * 每次的属性动画更新值发生变化的时候调用一次旋转
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator's value is never read; each update schedules one rotation step on the
        // view's queue, so speed depends on how often updates arrive, not on the 20-second
        // duration.
        post(rotateRunnable);
    }

    private Runnable rotateRunnable = new Runnable() {
        public void run() {
            // Nothing moves until onLayout has created the shader.
            if (sweepShader == null) {
                return;
            }
            scanAngle += rotationStep;
            scanAngle = scanAngle % 360;
            if (rotating) {
                // The rotation is about the view center; when rotating is false the scan angle
                // still advances but the drawn sweep stays still.
                rotationMatrix.postRotate(rotationStep,
                        width / 2, height / 2);
            }
            invalidate();
            if (scanning && laidOut) {
                // After a full turn the scan stops, so each populate checks each angle once; with
                // step 1, 360 steps call onScanAngle with the current angle, and the next step
                // ends the scan.
                if (sweptDegrees >= 360) {
                    onScanAngle(360);
                    sweptDegrees = 0;
                    scanning = false;
                } else {
                    onScanAngle(scanAngle);
                    sweptDegrees += rotationStep;
                }
            }
        }
    };

    /**
     * 扫描到点后执行动画
     */
    private void onScanAngle(int scanAngle) {
        // Hides the point lying at the sweep's current angle.
        if (pointsByAngle.containsKey(scanAngle)) {
            PointInfo info = pointsByAngle.get(this.scanAngle);
            info.hide();
            if (pointsByAngle.get(scanAngle) == selectedPoint) {
                // The delay is the remaining degrees × 5000/360 ms; reaching the selected point at
                // sweptDegrees 90 gives 270×5000/360 = 3750 ms before the stop runs.
                postDelayed(stopRotationRunnable, ((360 - sweptDegrees)) * 5000 / 360);
            }
        }
    }

    /**
     * 属性动画启动后开始设置旋转
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is made on each attach; its 0..1 value only drives onAnimationUpdate.
        animator = ObjectAnimator.ofFloat(0, 1).setDuration(20000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the updates, so no further rotation steps are posted after the view leaves the
        // window.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * 绘制0到扫描线之间的颜色
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The rings are evenly spaced; with radius 120 and 4 rings their radii are 30, 60, 90 and
        // 120.
        for (int i = 0; i < ringCount && i < ringPaints.length; i++) {
            canvas.drawCircle(center.x, center.y, radius / (float) ringCount * (i + 1),
                    ringPaints[i]);
        }
        canvas.save();
        // The shader is set on every draw because it is created later, in onLayout.
        sweepPaint.setShader(sweepShader);
        // save/restore limits the rotation matrix to the sweep, so the rings and the children
        // drawn after onDraw are not turned.
        canvas.concat(rotationMatrix);
        canvas.drawCircle(width / 2, height / 2, radius, sweepPaint);
        canvas.restore();
    }

    /**
     * 遍历子view取到每个子view设置的distance，然后设置坐标
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        center.x = (r - l) / 2;
        center.y = (b - t) / 2;
        // The inner quarter of the radius stays free for the center image; points sit at 2/4 or
        // 3/4 of the radius or at the full radius.
        int innerRadius = radius / 4;
        int outerRadius = radius - innerRadius;
        double maxDistance = infos.size() > 0 ? Collections.max(infos, DISTANCE_COMPARATOR).getDistance() : 0;

        // factor maps the largest distance to outerRadius, so the raw r2 runs from innerRadius up
        // to radius before snapping.
        double factor = maxDistance != 0 ? outerRadius / maxDistance : 0;
        if (sweepShader == null) {
            sweepShader = new SweepGradient(width / 2, height / 2,
                    shaderColors, null);
        }
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (centerImage != null && childAt == centerImage) {
                childAt.layout(center.x - childAt.getMeasuredWidth() / 2, center.y - childAt.getMeasuredHeight() / 2,
                        center.x + childAt.getMeasuredWidth() / 2, center.y + childAt.getMeasuredHeight() / 2);
                continue;
            }

            PointInfo tag = (PointInfo) childAt.getTag();
            // Every non-center child must carry the PointInfo tag that populate sets.
            int r2 = (int) (innerRadius + factor * tag.info.getDistance());

            // Example with radius 200 (inner 50, outer 150) and largest distance 10: a point at
            // distance 4 gives r2 = 50+60 = 110, which is above 100 and at most 150, so it snaps
            // to 150.
            if (r2 <= innerRadius * 2) {
                r2 = innerRadius * 2;
            } else if (r2 <= innerRadius * 3) {
                r2 = innerRadius * 3;
            } else {
                r2 = radius;
            }

            // Angles are degrees from the positive x axis, going clockwise on screen because y
            // grows downward; index counts only point children, so it stays aligned with angles.
            scratchPoint.x = (int) (center.x + r2 * Math.cos(angles.get(index) * Math.PI / 180));
            scratchPoint.y = (int) (center.y + r2 * Math.sin(angles.get(index) * Math.PI / 180));

            childAt.layout(scratchPoint.x - childAt.getMeasuredWidth() / 2, scratchPoint.y - childAt.getMeasuredHeight() / 2,
                    scratchPoint.x + childAt.getMeasuredWidth() / 2, scratchPoint.y + childAt.getMeasuredHeight() / 2);
            index++;
        }
        // Lets rotateRunnable begin hiding points during the scan.
        laidOut = true;

    }

    /**
     * 测量view的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.width = measureSize(widthMeasureSpec);
        this.height = measureSize(heightMeasureSpec);
        // Uses 85 percent of the smaller side; a 400×300 view gives radius 127.
        radius = (int) ((Math.min(width, height) * 0.85f) / 2);
        // Point children are sized to 30 percent of the radius, and the center image to half of
        // it.
        int childSpec = MeasureSpec.makeMeasureSpec((int) (radius * 0.3), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (centerImage != null && child == centerImage) {
                int spec = MeasureSpec.makeMeasureSpec(radius / 2, MeasureSpec.EXACTLY);
                child.measure(spec, spec);
            } else {
                child.measure(childSpec, childSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 往中央放置的view
     */
    public void setCenterImage(final ImageView centerImage) {
        // The previous center image is removed only if it is currently a child.
        if (containsChild(this.centerImage)) {
            removeView(this.centerImage);
        }
        this.centerImage = centerImage;
        if (centerImage != null) {
            centerImage.setOnClickListener(view -> {
                if (adapter != null) {
                    adapter.onCenterClick(centerImage);
                }
            });
            // addView accepts it because the centerImage field now refers to it.
            addView(centerImage);
        }
    }

    public <D extends Info> void setData(List<D> infos) {
        // Only copies the items; the points are not rebuilt until populate is called.
        this.infos.clear();
        if (infos != null) {
            this.infos.addAll(infos);
        }
    }

    public void setRun(boolean rotating) {
        // Only affects the sweep's visible rotation; the scan angle keeps advancing.
        this.rotating = rotating;
    }


    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw unless this flag is cleared, and the rings and sweep are drawn
        // there.
        setWillNotDraw(false);
        initPaints();

    }

    /**
     * 设置雷达背景的颜色
     */
    private void initPaints() {
        // The loop is bounded by both arrays, so a length mismatch cannot run past either one.
        for (int i = 0; i < ringPaints.length && i < ringColors.length; i++) {
            Paint paint = this.ringPaints[i];
            paint.setColor(this.ringColors[i]);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
            this.ringPaints[i] = paint;
        }
        circlePaint = new Paint();
        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);
        sweepPaint = new Paint();
        sweepPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public boolean containsChild(View view) {
        // An identity search over current children; a null view or no children gives false.
        if (view == null || getChildCount() == 0) {
            return false;
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) == view) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 测量大小
     */
    private int measureSize(int specMeasure) {
        // Examples with defaultSize 300: AT_MOST 500 gives 300, AT_MOST 200 gives 200, EXACTLY 200
        // gives 300 and EXACTLY 500 gives 500.
        int result = 0;
        int specSize = MeasureSpec.getSize(specMeasure);
        int specMode = MeasureSpec.getMode(specMeasure);
        switch (specMode) {
            case MeasureSpec.AT_MOST: // wrap_content 时不超过默认宽高
                result = Math.min(specSize, defaultSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.EXACTLY:
                // 如果设置的比默认宽高小，则显示默认宽高
                if (specSize < defaultSize) {
                    specSize = defaultSize;
                }
                result = specSize;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * getDistance decides a point's ring, and isSelected marks the point that stops the sweep; if
     * several items are selected, the last one in the list wins.
     */
    public interface Info {
        double getDistance();

        boolean isSelected();
    }

    /**
     * Supplies point views and receives clicks; createPointView is called only when no reusable
     * view exists for an index.
     */
    public interface Adapter<T extends Info> {
        /**
         * Create a new ImageView for the Point as requested by the RadarView.
         */
        @NonNull
        ImageView createPointView(Context context);


        /**
         * RadarView给view设值，这个方法返回时view即将显示在新的位置上
         */
        void bindPoint(ImageView imageView, T point, int index);

        /**
         * Receives the item last bound to the clicked point view.
         */
        void onPointClick(ImageView view, T point);

        void onCenterClick(ImageView imageView);
    }


    public void populate() {
        // All children are dropped first; reused point views and the center image are added back
        // below.
        removeAllViews();
        angles.clear();
        // Without an adapter the radar is left empty, and the old scan state is not reset.
        if (adapter == null) {
            return;
        }
        // A stop pending from the previous scan is cancelled so that it cannot freeze the new one.
        removeCallbacks(stopRotationRunnable);
        pointsByAngle.clear();
        selectedPoint = null;
        // At most 360 points, because each needs a distinct whole-degree angle; the do-while draws
        // random angles until it finds an unused one.
        for (int i = 0; i < infos.size() && i < 360; i++) {
            int angle;
            do {
                angle = random.nextInt(360);
            } while (pointsByAngle.containsKey(angle));
            angles.add(angle);
            Info info = infos.get(i);
            ImageView view;
            PointInfo pointInfo;
            if (pointViews.size() <= i) {
                view = adapter.createPointView(getContext());
                // A null from the adapter falls back to a plain ImageView.
                if (view == null) {
                    view = new ImageView(getContext());
                }
                view.setOnClickListener(view1 -> {
                    if (adapter != null && view1.getTag() != null && view1.getTag() instanceof PointInfo) {
                        final PointInfo tag = (PointInfo) view1.getTag();
                        adapter.onPointClick((ImageView) view1, tag.info);
                    }
                });
                // Each view keeps its PointInfo as its tag for life; the click listener and
                // onLayout read that tag.
                pointInfo = new PointInfo(view);
                view.setTag(pointInfo);
                pointViews.add(view);
            } else {
                view = pointViews.get(i);
                pointInfo = (PointInfo) view.getTag();
            }
            // bind resets the scale to 0, so each point starts collapsed.
            pointInfo.bind(info);
            if (info.isSelected()) {
                selectedPoint = pointInfo;
            }
            adapter.bindPoint(view, info, i);
            pointsByAngle.put(angle, pointInfo);
            // Passes the addView filter because the view is already in pointViews.
            addView(pointViews.get(i));
        }
        if (centerImage != null) {
            addView(centerImage);
        } else {
            // addView requests a layout itself, so an explicit request is needed only when no
            // center image is added.
            requestLayout();
        }
        sweptDegrees = 0;
        scanning = true;
        rotating = true;
        // Holds back hiding during the scan until onLayout has positioned the new points.
        laidOut = false;
    }

    /**
     * Ties one point view to its data item and to its two scale animations, and listens to both to
     * switch visibility.
     */
    private static class PointInfo implements Animator.AnimatorListener {
        private AnimatorSet showAnimator = new AnimatorSet();
        private AnimatorSet hideAnimator = new AnimatorSet();
        private Info info;
        private final ImageView pointView;

        public PointInfo(ImageView view) {
            this.pointView = view;
            // The single-value scale animators grow the point from its current scale to full size.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(pointView, "scaleX", 1);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(pointView, "scaleY", 1);
            showAnimator.playTogether(scaleX, scaleY);
            showAnimator.setDuration(1500);
            showAnimator.addListener(this);

            AnimatorSet hide1 = new AnimatorSet();
            AnimatorSet hide2 = new AnimatorSet();
            hide1.playTogether(ObjectAnimator.ofFloat(pointView, "scaleX", 0.3f, 0.7f),
                    ObjectAnimator.ofFloat(pointView, "scaleY", 0.3f, 0.7f));

            hide2.playTogether(ObjectAnimator.ofFloat(pointView, "scaleX", 0),
                    ObjectAnimator.ofFloat(pointView, "scaleY", 0));
            hideAnimator.addListener(this);
            hideAnimator.setDuration(1500);
            // The hide set plays a pulse from 0.3 to 0.7 and then a shrink to 0.
            hideAnimator.playSequentially(hide1, hide2);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Both animators make the view visible when they start, so a point left GONE reappears
            // on show.
            pointView.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (animation == hideAnimator) {
                // In show(), cancelling the hide ends it here before the show starts, and the
                // show's start then makes the view visible again.
                pointView.setVisibility(GONE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }


        private void show() {
            if (hideAnimator.isRunning()) {
                hideAnimator.cancel();
            }
            showAnimator.start();
        }

        private void hide() {
            if (showAnimator.isRunning()) {
                showAnimator.cancel();
            }
            hideAnimator.start();
        }

        public void bind(Info info) {
            if (hideAnimator.isRunning()) {
                // end() jumps a running animation to its final values before the scale is reset to
                // 0.
                hideAnimator.end();
            }
            if (showAnimator.isRunning()) {
                showAnimator.end();
            }
            pointView.setScaleX(0);
            pointView.setScaleY(0);
            this.info = info;
        }
    }
}
