/*
 * Shows each Menu's name and its total kcal, proteins, fats and carbohydrates, with the nutrient
 * labels taken from Params. The constructor copies the given menus into arraylist; filter clears
 * the caller's list and refills it from that copy, so the caller's list changes in place. The last
 * filter text is kept and shown in bold in names when rows are next drawn. getFilter returns null,
 * so filtering goes only through filter.
 */
package minelix.zbm.CustomAdapters;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import minelix.zbm.Models.Menu;
import minelix.zbm.Models.Params;
import minelix.zbm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MenuAdapter extends BaseAdapter implements Filterable {
    private static LayoutInflater inflater;
    private String filterText = null;
    private Context context;
    private List<Menu> menuList;
    /**
     * Snapshot taken at construction; items added to the caller's list later are not in it and are
     * lost on the next filter.
     */
    private ArrayList<Menu> arraylist;
    private Params paramsName;

    public MenuAdapter(Context context, List<Menu> menuList) {
        this.context = context;
        this.menuList = menuList;
        arraylist = new ArrayList<Menu>();
        arraylist.addAll(menuList);
        paramsName = new Params(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder = new Holder();
        View rowView = inflater.inflate(R.layout.menu_adapter, null);
        holder.tvName = (TextView) rowView.findViewById(R.id.textViewMenuName);
        holder.tvKcal = (TextView) rowView.findViewById(R.id.textViewMenuKcal);
        holder.tvProt = (TextView) rowView.findViewById(R.id.textViewMenuProteins);
        holder.tvFats = (TextView) rowView.findViewById(R.id.textViewMenuFats);
        holder.tvCarb = (TextView) rowView.findViewById(R.id.textViewMenuCarboh);

        ((TextView) rowView.findViewById(R.id.textViewMenuKcalName)).setText(paramsName.getKcal().toLowerCase());
        ((TextView) rowView.findViewById(R.id.textViewMenuProteinsName)).setText(paramsName.getProteins().toLowerCase());
        ((TextView) rowView.findViewById(R.id.textViewMenuFatsName)).setText(paramsName.getFats().toLowerCase());
        ((TextView) rowView.findViewById(R.id.textViewMenuCarbohName)).setText(paramsName.getCarbs().toLowerCase());

        // Logs the menu each time its row is drawn.
        Log.d("products", menuList.get(position).toString());

        String text = menuList.get(position).getName();
        // highlight the filter text in bold
        try {
            // filterText is stored in lower case, so the first replace bolds lower-case matches
            // and the second bolds the form with a capital first letter; for the query "sou" both
            // "sou" and "Sou" are bolded, but "SOU" is not. Any exception is swallowed and the
            // name is shown unmarked.
            if (filterText != null && filterText.length() > 0) {
                text = text.replace(filterText, "<b>" + filterText + "</b>");
                String firstUpperCase = filterText.substring(0, 1).toUpperCase() + filterText.substring(1);
                text = text.replace(firstUpperCase, "<b>" + firstUpperCase + "</b>");
            }
        } catch (Exception e) {
        }

        holder.tvName.setText(Html.fromHtml(text));
        holder.tvKcal.setText(menuList.get(position).getTotal().getKcal() + "");
        holder.tvProt.setText(menuList.get(position).getTotal().getProteins() + "");
        holder.tvFats.setText(menuList.get(position).getTotal().getFats() + "");
        holder.tvCarb.setText(menuList.get(position).getTotal().getCarbohydrates() + "");

        return rowView;
    }

    // Filters the list by name
    public void filter(String charText) {
        // Lower-casing both the query and the names makes the match case-insensitive.
        charText = charText.toLowerCase(Locale.getDefault());
        menuList.clear();
        // An empty query restores every menu from the snapshot.
        if (charText.length() == 0) {
            menuList.addAll(arraylist);
        } else {
            for (Menu menu : arraylist) {
                if (menu.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    menuList.add(menu);
                }
            }
        }
        // Saved so getView can bold the matched text.
        filterText = charText;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class Holder {
        TextView tvName;
        TextView tvKcal;
        TextView tvProt;
        TextView tvFats;
        TextView tvCarb;
    }

}
