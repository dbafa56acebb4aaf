/*
 * Shows Product rows: the name, glycemic index, kcal, proteins, fats, carbohydrates and rating,
 * with the nutrient labels taken from Params. With fromMenu set, or for products counted by
 * quantity, the amount and a short unit are appended to the name. With isCheckBox set, each row
 * becomes a toggle that adds its product to checkedProducts or removes it, and callers read that
 * list through getCheckedProducts. filter rebuilds the caller's list in place from a copy taken at
 * construction and bolds the matched text in names.
 */
package minelix.zbm.CustomAdapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import minelix.zbm.Models.Params;
import minelix.zbm.Models.Product;
import minelix.zbm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ProductsAdapter extends BaseAdapter implements Filterable {
    private static LayoutInflater inflater;
    private Context context;
    private List<Product> productList;
    private ArrayList<Product> arraylist;
    /**
     * Created only in checkbox mode, so getCheckedProducts returns null otherwise.
     */
    private List<Product> checkedProducts;
    private Params paramsName;
    private Boolean isCheckBox;
    private Boolean fromMenu;
    private String filterText = null;

    public ProductsAdapter(Context context, List<Product> productList, Boolean isCheckBox, Boolean fromMenu) {
        this.context = context;
        this.productList = productList;
        this.isCheckBox = isCheckBox;
        this.fromMenu = fromMenu;
        arraylist = new ArrayList<Product>();
        arraylist.addAll(productList);
        paramsName = new Params(context);

        // Every new adapter starts with nothing checked.
        if (isCheckBox) checkedProducts = new ArrayList<>();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return productList.get(position).getId();
    }

    public List<Product> getCheckedProducts() {
        return checkedProducts;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder = new Holder();
        View rowView = inflater.inflate(R.layout.product_adapter, null);

        //find ids
        holder.tvName = (TextView) rowView.findViewById(R.id.textViewProductName);
        holder.tvIndx = (TextView) rowView.findViewById(R.id.textViewProducGlIndex);
        holder.tvKcal = (TextView) rowView.findViewById(R.id.textViewProductKcal);
        holder.tvProt = (TextView) rowView.findViewById(R.id.textViewProductProteins);
        holder.tvFats = (TextView) rowView.findViewById(R.id.textViewProductFats);
        holder.tvCarb = (TextView) rowView.findViewById(R.id.textViewProductCarboh);
        holder.tvRate = (TextView) rowView.findViewById(R.id.textViewProductRating);

        ((TextView) rowView.findViewById(R.id.textViewProducGlIndexName)).setText(paramsName.getGlInd().toLowerCase());
        ((TextView) rowView.findViewById(R.id.textViewProductKcalName)).setText(paramsName.getKcal().toLowerCase());
        ((TextView) rowView.findViewById(R.id.textViewProductProteinsName)).setText(paramsName.getProteins().toLowerCase());
        ((TextView) rowView.findViewById(R.id.textViewProductFatsName)).setText(paramsName.getFats().toLowerCase());
        ((TextView) rowView.findViewById(R.id.textViewProductCarbohName)).setText(paramsName.getCarbs().toLowerCase());

        String text = productList.get(position).getName();
        //add weight/quantity of product only if asked from MenuActivity or it is quantity
        if (productList.get(position).getWeightORquantity() != null && (fromMenu || productList.get(position).isQuantity())) {
            text += ", " + productList.get(position).getWeightORquantity();

            if (productList.get(position).isQuantity())
                text += " " + context.getResources().getString(R.string.unitNumber).substring(0, 2) + ".";
            else
                text += " " + context.getResources().getString(R.string.unitGramm).substring(0, 2) + ".";
        }

        // highlight the filter text in bold
        try {
            if (filterText != null && filterText.length() > 0) {
                text = text.replace(filterText, "<b>" + filterText + "</b>");
                String firstUpperCase = filterText.substring(0, 1).toUpperCase() + filterText.substring(1);
                text = text.replace(firstUpperCase, "<b>" + firstUpperCase + "</b>");
            }
        } catch (Exception e) {
        }

        // A null name is shown as an empty line.
        holder.tvName.setText(Html.fromHtml(text == null ? "" : text));
        holder.tvIndx.setText(productList.get(position).getGlIndex() + "");
        holder.tvKcal.setText(productList.get(position).getKcal() + "");
        holder.tvProt.setText(productList.get(position).getProteins() + "");
        holder.tvFats.setText(productList.get(position).getFats() + "");
        holder.tvCarb.setText(productList.get(position).getCarbohydrates() + "");
        holder.tvRate.setText(productList.get(position).getRating() + "");

        //checkbox mode, used when choosing products
        if (isCheckBox) {
            holder.checkBox = (CheckBox) rowView.findViewById(R.id.checkBox);
            holder.checkBox.setVisibility(View.VISIBLE);

            // In checkbox mode the glycemic index block is set to wrap its content with no margins
            // and a weight sum of 1.
            holder.linearLayoutGlIndex = (LinearLayout) rowView.findViewById(R.id.linearLayoutGlIndex);
            holder.linearLayoutGlIndex.setWeightSum(1);
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.setMargins(0, 0, 0, 0);
            holder.linearLayoutGlIndex.setLayoutParams(buttonLayoutParams);

            // Rows are inflated again on each call, so the checked state is kept only in
            // checkedProducts and restored here by matching ids.
            for (Product p : checkedProducts)
                if (Objects.equals(productList.get(position).getId(), p.getId())) holder.checkBox.setChecked(true);

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking removes every entry with this row's id; i-- keeps the loop from
                    // skipping the element that shifts into the freed slot.
                    if (holder.checkBox.isChecked()) { //remove if already checked
                        holder.checkBox.setChecked(false);
                        for (int i = 0; i < checkedProducts.size(); i++)
                            if (checkedProducts.get(i).getId() == getItemId(position))
                                checkedProducts.remove(i--);
                    } else {
                        holder.checkBox.setChecked(true);
                        checkedProducts.add(productList.get(position));
                    }
                }
            });
        }
        return rowView;
    }

    // Filters the list by name
    public void filter(String charText) {
        // Lower-casing both the query and the names makes the match case-insensitive; an empty
        // query restores every product from the snapshot.
        charText = charText.toLowerCase(Locale.getDefault());
        productList.clear();
        if (charText.length() == 0) {
            productList.addAll(arraylist);
        } else {
            for (Product product : arraylist)
                if (product.getName().toLowerCase(Locale.getDefault()).contains(charText))
                    productList.add(product);
        }
        // Saved so getView can bold the matched text in names.
        filterText = charText;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class Holder {
        TextView tvName;
        TextView tvIndx;
        TextView tvKcal;
        TextView tvProt;
        TextView tvFats;
        TextView tvCarb;
        TextView tvRate;
        CheckBox checkBox;
        LinearLayout linearLayoutGlIndex;
    }

}
