/*
 * Builds each widget in code, measures and lays it out with fixed measure specs, then checks the
 * sizes and positions. The tag layout is checked alone under an exact width and inside a parent
 * that gives it a size. An empty view holder is placed in a RecyclerView, the fixed grid is
 * measured next to a plain GridView, and window insets are applied to the insets layout. box
 * supplies bare views whose minimum size is their size when measured without a limit.
 */
package com.draralor.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Insets;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;


import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralor.view.adapter.holder.EmptyViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layout widgets wrap tags, show every grid row and keep only the bottom inset. */
@RunWith(RobolectricTestRunner.class)
public class LayoutWidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A view with no content; under an unspecified measure spec its measured size is this minimum.
     */
    private View box(int width, int height) {
        View view = new View(context);
        view.setMinimumWidth(width);
        view.setMinimumHeight(height);
        return view;
    }

    @Test
    public void tagLayoutPutsChildrenThatDoNotFitOnANewRow() {
        AutoChangeLinesViewGroup tags = new AutoChangeLinesViewGroup(context);
        // The gap between tags and between rows comes from a dimension resource, so the expected
        // positions follow its value.
        int spacing = context.getResources().getDimensionPixelSize(com.draralor.DimenRes.nearby_releasse_thtem_tag_height);
        for (int i = 0; i < 3; i++) {
            tags.addView(box(40, 20));
        }
        // Room for two tags with their gaps plus 10 pixels: 2 × (40 + spacing) + 10 leaves only 10
        // pixels, too few for a third tag 40 wide.
        int width = 2 * (40 + spacing) + 10;
        tags.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        tags.layout(0, 0, width, tags.getMeasuredHeight());

        // Two rows, each one tag high plus one gap.
        assertEquals(2 * (20 + spacing), tags.getMeasuredHeight());
        assertEquals(0, tags.getChildAt(0).getLeft());
        // The second tag starts one gap after the first.
        assertEquals(40 + spacing, tags.getChildAt(1).getLeft());
        assertEquals(tags.getChildAt(0).getTop(), tags.getChildAt(1).getTop());
        // The third tag wraps to the start of a new row, one gap below the first row.
        assertEquals(0, tags.getChildAt(2).getLeft());
        assertEquals(tags.getChildAt(0).getBottom() + spacing, tags.getChildAt(2).getTop());
    }

    @Test
    public void tagLayoutGivenASizeByItsParentLaysTagsAtTheirSize() {
        LinearLayout parent = new LinearLayout(context);
        parent.setOrientation(LinearLayout.VERTICAL);
        AutoChangeLinesViewGroup tags = new AutoChangeLinesViewGroup(context);
        parent.addView(tags, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tags.addView(box(40, 20));
        tags.addView(box(30, 25));
        parent.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 200);

        // Inside a parent measured at exactly 300 by 200, the wrap-content layout takes all of
        // that space, not just the height of its one row.
        assertEquals(300, tags.getWidth());
        assertEquals(200, tags.getHeight());
        // The children keep their own sizes, 40 by 20 and 30 by 25, and are not stretched.
        assertEquals(40, tags.getChildAt(0).getWidth());
        assertEquals(20, tags.getChildAt(0).getHeight());
        assertEquals(30, tags.getChildAt(1).getWidth());
        assertEquals(25, tags.getChildAt(1).getHeight());
    }

    @Test
    public void emptyHolderCarriesTheItemViewIntoAList() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<EmptyViewHolder>() {
            @Override
            public EmptyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new EmptyViewHolder(box(100, 30)) {};
            }

            @Override
            public void onBindViewHolder(EmptyViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // A height of 200 fits all three 30-pixel rows.
        list.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 200);

        assertEquals(3, list.getChildCount());
        // The third row starts at 2 × 30 = 60, so each item view kept its 30-pixel height.
        assertEquals(60, list.getChildAt(2).getTop());
    }

    @Test
    public void fixedGridShowsAllRowsWhereAPlainGridShowsOne() {
        FixedGridView fixed = new FixedGridView(context, null);
        GridView plain = new GridView(context);
        for (GridView grid : new GridView[] {fixed, plain}) {
            // With one column, each of the five items is a row.
            grid.setNumColumns(1);
            grid.setAdapter(new ArrayAdapter<String>(context, 0, new String[] {"a", "b", "c", "d", "e"}) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView row = new TextView(context);
                    // Each row's layout params fix its height at 30.
                    row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30));
                    return row;
                }
            });
            // A scrolling parent measures its child with an unspecified height.
            grid.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        // The fixed grid counts all five rows, 5 × 30 = 150, while the plain grid under an
        // unspecified height reports only one row's height.
        assertEquals(5 * 30, fixed.getMeasuredHeight());
        assertEquals(30, plain.getMeasuredHeight());
    }

    @Test
    public void insetsLayoutKeepsOnlyTheBottomInset() {
        CustomLinearLayout layout = new CustomLinearLayout(context);
        layout.setFitsSystemWindows(true);
        // Insets of 10, 24, 10 and 48 on the left, top, right and bottom are passed straight to
        // the layout.
        layout.onApplyWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(10, 24, 10, 48)).build());

        // Only the bottom inset, 48, becomes padding; left, top and right stay at 0.
        assertEquals(0, layout.getPaddingLeft());
        assertEquals(0, layout.getPaddingTop());
        assertEquals(0, layout.getPaddingRight());
        assertEquals(48, layout.getPaddingBottom());
    }
}
