/*
 * Keeps the product sort order as one integer in SharedPref, with the tens digit indexing
 * columnsDB and the units digit 0 for ascending and 1 for descending, so 21 means "kcal desc". The
 * constructor turns the stored value into an SQL order fragment. setColumnName updates the stored
 * value, strips the arrow from the previous header TextView and returns the arrow for the new
 * state.
 */
package minelix.zbm.Models;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import minelix.zbm.R;
import minelix.zbm.Utils.SharedPref;

public class OrderBy {
    private String[] columnsDB = {"name", "gl_index", "kcal", "proteins", "fats", "carbohydrates", "rating"};

    /**
     * Aligned with columnsDB; index 0 holds no view, so the name column's header is never looked
     * up or stripped.
     */
    public Integer[] textViewIds = {0, R.id.textViewGlIndex, R.id.textViewKcal,
            R.id.textViewProteins, R.id.textViewFats, R.id.textViewCarbohydrates, R.id.textViewRating};

    /**
     * Indexed by the direction digit: 0 (ascending) gives the downward arrow and 1 (descending)
     * the upward one.
     */
    private String[] arrow = {"\u2193", "\u2191"};

    private Context context;

    private String columnName;
    private int columnId;

    public OrderBy(Context context) {
        this.context = context;
        int orderBy = new SharedPref(context).getOrderBy();
        columnName = columnsDB[orderBy / 10] + (orderBy % 10 == 0 ? "" : " desc");
        Log.d("yeah2", columnName);
        columnId = orderBy / 10;
    }

    public String getColumnName() {
        return columnName;
    }

    /**
     * context must be an Activity for the header lookup. Picking the same column toggles direction
     * (30 → 31 → 30), and a different column starts ascending (31, then column 5 gives 50). The
     * columnName and columnId fields keep their constructor values; only a new OrderBy reads the
     * updated preference.
     */
    public String setColumnName(int columnId) {
        int orderBy = new SharedPref(context).getOrderBy();

        int previousColumnId = orderBy / 10;
        if (previousColumnId > 0) {
            TextView textView = (TextView) ((Activity) context).findViewById(textViewIds[previousColumnId]);
            textView.setText(textView.getText().toString().replace(arrow[0], "").replace(arrow[1], ""));
        }
       if (previousColumnId == columnId)
            orderBy = columnId * 10 + ((orderBy % 10) + 1) % 2;
       else
            orderBy = columnId * 10;
        new SharedPref(context).setOrderBy(orderBy);
        return arrow[orderBy % 10];
    }

    public int getColumnId() {
        return columnId;
    }

    public String OrderByArrow() {
        // Taking % 2 instead of % 10 gives the same digit, because the tens part, columnId * 10,
        // is always even.
        return arrow[new SharedPref(context).getOrderBy() % 2];
    }
}
