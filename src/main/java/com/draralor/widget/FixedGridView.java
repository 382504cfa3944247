/*
 * A GridView that measures tall enough to show every row, so it never scrolls on its own.
 */
package com.draralor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class FixedGridView extends GridView {

  public FixedGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   *
   * 以最大高度的AT_MOST模式测量，使GridView展开全部条目。
   *
   * @param widthMeasureSpec
   * @param heightMeasureSpec
   */
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The shift keeps the limit inside MeasureSpec's 30-bit size field, so the mode bits stay
    // intact; AT_MOST lets GridView size itself to its content up to that limit.
    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
