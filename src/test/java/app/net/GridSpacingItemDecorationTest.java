/*
 * Lays out a real three-column RecyclerView of four 10x10 items in a 300x300 box and asks
 * GridSpacingItemDecoration for each item's offsets with a spacing of 30. The four items fill the
 * first row and start the second, so the results cover every column and both rows. The expected
 * strings pin down how each gap is split between neighbouring items.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The grid's gaps by column and row, with and without the outer edges. */
@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {

    /** Offsets of the first four items of a 3-column grid, as "left,top,right,bottom". */
    private static String offsets(boolean includeEdge) {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(10, 10));
                return new RecyclerView.ViewHolder(item) {};
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            @Override public int getItemCount() { return 4; }
        });
        // Measure and layout attach the four children, so getChildAt finds them in adapter order.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 300);

        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 30, includeEdge);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            Rect rect = new Rect();
            decoration.getItemOffsets(rect, grid.getChildAt(i), grid, new RecyclerView.State());
            out.append(rect.left).append(',').append(rect.top).append(',').append(rect.right).append(',').append(rect.bottom).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void offsetsWithAndWithoutEdges() {
        // With edges, a row's spacing is 30 at each edge plus two gaps of 30, 120 in all, so each
        // column gets 40: column 0 takes 30 left and 10 right, column 1 takes 20 and 20, column 2
        // takes 10 and 30. Every item gets 30 at the bottom, and only first-row items get 30 at
        // the top.
        assertEquals("30,30,10,30 20,30,20,30 10,30,30,30 30,0,10,30", offsets(true));
        // Without edges, the two inner gaps of 30 split as 20 per column: 0 and 20, 10 and 10, 20
        // and 0, so neighbours add up to 30. Only rows after the first get a top of 30, and no
        // item gets a bottom.
        assertEquals("0,0,20,0 10,0,10,0 20,0,0,0 0,30,20,0", offsets(false));
    }
}
