/*
 * Lays its children out left to right in rows and starts a new row whenever the next child would
 * pass the view's width. onMeasure measures every child unconstrained, then walks them to find the
 * bottom of the last row, which becomes its height. onLayout repeats the same walk to place them.
 * Both spacings are static, so every instance shares whatever dimens the latest constructor
 * loaded.
 */
package com.draralor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 *
 * 自动换行排列子View的标签布局
 *
 */
public class AutoChangeLinesViewGroup extends ViewGroup {

  /**
   * Every constructor overwrites these from resources, so the default of 10 is replaced before any
   * measure or layout.
   */
  private static int horizontalSpacing = 10;//横向间距
  private static int verticalSpacing = 10;//竖向间距
  public AutoChangeLinesViewGroup(Context context) {
    super(context);
    loadDimensions(context);
  }

  private void loadDimensions(Context context){
       horizontalSpacing = (int) context.getResources().getDimension(com.draralor.DimenRes.nearby_releasse_thtem_tag_height);
       verticalSpacing = (int) context.getResources().getDimension(com.draralor.DimenRes.nearby_releasse_thtem_tag_width);
  }


  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int childCount = getChildCount();
    int x = 0;
    int row = 0;
    for (int index = 0; index < childCount; index++) {
      final View child = getChildAt(index);
      int width = child.getMeasuredWidth();
      int height = child.getMeasuredHeight();
      x += width + horizontalSpacing;

      // Rows are spaced using the current child's height. With height 40 and vertical spacing 10,
      // row 0 spans 10 to 50 and row 1 spans 60 to 100.
      int bottom = (height + verticalSpacing) * row + verticalSpacing + height;
      //判断换行
      if (x > getWidth()) {
        // The wrapping child starts the new row at x 0. A child wider than the view is cut to the
        // view's width: a 400 px child in a 300 px view gets endX of 300 minus the spacing.
        x = width + horizontalSpacing;

        //单个标签宽于ViewGroup时，取ViewGroup的宽度
        if (x > getWidth()) {
          x = getWidth();
        }

        row++;

        bottom = (height + verticalSpacing) * row + verticalSpacing + height;
        int top = bottom - height;
        int startX = 0;
        int endX = x - horizontalSpacing;
        child.layout(startX, top, endX, bottom);
      } else {
        // x already includes this child plus its spacing, so with spacing 10 a 100 px first child
        // spans 0 to 100 and a 50 px second child spans 110 to 160.
        int startX = x - width - horizontalSpacing;
        int endX = x - horizontalSpacing;
        int top = bottom - height;
        child.layout(startX, top, endX, bottom);
      }
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    int sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec);

    // When both sizes are nonzero they are used as-is and the row computation is skipped; the
    // children are still measured at their natural size.
    if (sizeHeight > 0 && sizeWidth>0) {
      this.setMeasuredDimension(sizeWidth, sizeHeight);
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      for (int index = 0; index < getChildCount(); index++) {
        // Children must be measured on this path too, because onLayout reads their measured sizes.
        getChildAt(index).measure(View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      }
      return;
    }

    int childCount = getChildCount();

    int x = 0;
    int bottom = 0;
    int row = 0;
    for (int index = 0; index < childCount; index++) {
      final View child = getChildAt(index);
      child.measure(View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

      int width = child.getMeasuredWidth();
      int height = child.getMeasuredHeight();

      x += width + horizontalSpacing;
      bottom = (height + verticalSpacing) * row + verticalSpacing + height;

      //判断换行
      if (x > sizeWidth) {
        x = width + horizontalSpacing;
        if (x > sizeWidth) {
          x = sizeWidth;
        }
        row++;

        bottom = (height + verticalSpacing) * row + verticalSpacing + height;
      }
    }
    // The height is the bottom of the last child's row, with no gap below it; with no children the
    // height is 0. Padding is not taken into account.
    setMeasuredDimension(sizeWidth, bottom);

  }

  public AutoChangeLinesViewGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    loadDimensions(context);
  }

  public AutoChangeLinesViewGroup(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    loadDimensions(context);
  }
}
