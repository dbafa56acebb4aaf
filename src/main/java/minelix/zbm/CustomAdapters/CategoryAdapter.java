/*
 * Feeds Category rows into a list, pairing each row with a picture from a fixed drawable array
 * chosen by list position. A category whose id is below -1 is shown as a disabled spacer row built
 * from an empty layout. getItem returns the position itself, and getItemId returns the category's
 * id, which getView checks to find spacers.
 */
package minelix.zbm.CustomAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import minelix.zbm.Models.Category;
import minelix.zbm.R;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    /**
     * Static, so each new adapter replaces it with an inflater from its own context.
     */
    private static LayoutInflater inflater;
    /**
     * getView indexes this array by list position, not by id, so the category list must hold at
     * most 13 entries.
     */
    Integer[] pic = {R.drawable.vegetables2,
            R.drawable.fruits, R.drawable.corns,
            R.drawable.milk, R.drawable.fish,
            R.drawable.meats, R.drawable.oils,
            R.drawable.drinks, R.drawable.other,
            R.drawable.all, R.drawable.all,
            R.drawable.menu, R.drawable.menu};
    private Context context;
    private List<Category> categoryList;


    public CategoryAdapter(Context context, List<Category> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return categoryList.get(position).getId();
    }

    public String getItemName(int position) {
        return categoryList.get(position).getName();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        // convertView is ignored; each call inflates a new row.
        View rowView = inflater.inflate(R.layout.category_adapter, null);

        holder.tv = (TextView) rowView.findViewById(R.id.textViewCategory);
        holder.img = (ImageView) rowView.findViewById(R.id.imageViewCategory);

        // For example, an id of -2 gives a spacer, while -1 and above give normal rows.
        if (getItemId(position) < -1) {
            rowView = inflater.inflate(R.layout.empty_adapter, null);
            rowView.setMinimumHeight(20);
            rowView.setEnabled(false); //so when user click don't have any reaction
            return rowView;
        }
        holder.tv.setText(categoryList.get(position).getName());
        if (pic[position] != null)
            holder.img.setImageResource(pic[position]);
        // A freshly inflated view that has not been laid out reports a width of 0, so this sets a
        // minimum height of 0 here.
        holder.img.setMinimumHeight(holder.img.getWidth() / 2);

        return rowView;
    }

    public class Holder {
        TextView tv;
        ImageView img;
    }

}
