/*
 * Shows a list of products in one of two modes, chosen by the "isAddForProduct" intent extra. In
 * the normal mode the rows are read from the database through MainActivity.mDBHelper for the given
 * categoryId, sorted by the column OrderBy reports. In the menu mode the rows are the product list
 * of the entry MenuActivity.menuList.get(menuID), which is static state shared with that activity,
 * and a floating button opens a dialog that adds checked products to that menu. Each refresh goes
 * through setAdapter: onCreate, item dialog dismissals, add and sort dialog closes, header clicks
 * and product additions all call it. setAdapter first rewrites the header labels through
 * setColumnsNameByLanguage.
 */
package minelix.zbm.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import minelix.zbm.CustomAdapters.ProductsAdapter;
import minelix.zbm.Models.OrderBy;
import minelix.zbm.Models.Params;
import minelix.zbm.Models.Product;
import minelix.zbm.R;
import minelix.zbm.Utils.CustomDialogs;
import minelix.zbm.Utils.SharedPref;

import java.util.ArrayList;
import java.util.List;

public class ProductsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, View.OnClickListener {

    ListView listView;
    List<Product> productList;
    ProductsAdapter adapter;
    CustomDialogs cd;
    SharedPref sharedPref;
    /**
     * Falls back to 0 when the intent has no "categoryId" extra.
     */
    Integer categoryId;
    /**
     * Index into MenuActivity.menuList, read only in menu mode; in the normal mode it stays null,
     * so any code that reads it must check isForAddProduct first.
     */
    Integer menuID;
    Boolean isForAddProduct;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_gradient_shape));

        sharedPref = new SharedPref(this);

        categoryId = getIntent().getIntExtra("categoryId", 0);
        String categoryName = getIntent().getStringExtra("categoryName");
        //value coming from MenuActivity
        isForAddProduct = getIntent().getBooleanExtra("isAddForProduct", false);
        // In menu mode the products come from the chosen menu instead of the database, so
        // productList must be set before setAdapter runs.
        if (isForAddProduct) {
            menuID = getIntent().getIntExtra("menuID", 0);
            productList = MenuActivity.menuList.get(menuID).getProductList();
        }
        setTitle(categoryName);

        //find ids
        listView = (ListView) findViewById(R.id.listViewProducts);
        // Must run after listView is found, because setAdapter attaches the new adapter to it.
        setAdapter();

        if (isForAddProduct) {
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.floatingActionButtonProd);
            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cd = new CustomDialogs(ProductsActivity.this);
                    final Dialog d = cd.addProducts();
                    Button buttonSave = (Button) d.findViewById(R.id.buttonSaveAddProd);
                    buttonSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Adds the products ticked in the dialog to the menu, then reads the
                            // menu's list back and rebuilds the adapter so the new rows appear.
                            MenuActivity.menuList.get(menuID).addProductList(cd.getCheckedProducts());
                            productList = MenuActivity.menuList.get(menuID).getProductList();
                            setAdapter();
                            d.dismiss();
                        }
                    });
                    d.show();
                }
            });
        }

        //listview click listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View item, final int position, long id) {
                CustomDialogs cd = new CustomDialogs(ProductsActivity.this);
                final Product product;
                // In the normal mode position indexes the list the adapter shows; in menu mode the
                // product is read from the menu's current list.
                if (!isForAddProduct) product = productList.get(position);
                else        //opened from MenuActivity
                    product = MenuActivity.menuList.get(menuID).getProductList().get(position);
                Dialog item_open_dialog = cd.openItem(product, isForAddProduct);

                item_open_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A product whose id is still -1 when its dialog closes was never saved,
                        // so its row is dropped before refreshing.
                        if (product.getId() == -1) productList.remove(position);//not saved new data
                        setAdapter();
                    }
                });
                item_open_dialog.show();
            }
        });
    }

    /**
     * In the normal mode this always queries the database again and discards the in-memory list;
     * in menu mode it keeps productList and only replaces null with an empty list. A new adapter
     * without checkboxes is built each time, so it takes a fresh snapshot of the list for
     * filtering.
     */
    private void setAdapter() {
        setColumnsNameByLanguage();

        if (!isForAddProduct)
            productList = MainActivity.mDBHelper.getProducts(MainActivity.mDb, categoryId, new OrderBy(this).getColumnName());
        else if (productList == null) productList = new ArrayList<>();
        adapter = new ProductsAdapter(this, productList, false, isForAddProduct);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_products, menu);
        // SearchView
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);

        // Search is hidden in menu mode, so filter is never called on a menu's list.
        if (isForAddProduct) menu.findItem(R.id.action_search).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        CustomDialogs cd = new CustomDialogs(this);
        final Dialog add_dialog;
        Dialog sort_dialog;

        switch (item.getItemId()) {
            case R.id.action_additem:
                // A blank Product is opened for the current category; both the cancel and the
                // dismiss listeners reload the list.
                add_dialog = cd.addItem(new Product(), categoryId);
                add_dialog.show();
                add_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        setAdapter();
                    }
                });
                add_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setAdapter();
                    }
                });
                break;
            case R.id.action_sort:
                // The sort dialog reloads only on cancel. This branch returns true to consume the
                // event, while the add branch breaks and falls through to super.
                sort_dialog = cd.Sort();
                sort_dialog.show();
                sort_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        setAdapter();
                    }
                });
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on every text change, so submit does nothing extra.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters whichever adapter the latest setAdapter created.
        adapter.filter(newText);
        return false;
    }

    @Override
    public void onClick(View v) {
        // textViewIds holds the ids of the header views. The index of the clicked header becomes
        // the sort column, and setColumnName returns the arrow text.
        OrderBy orderby = new OrderBy(this);
        Integer[] textViewIds = orderby.textViewIds;
        for (int i = 0; i < textViewIds.length; i++)
            if (v.getId() == textViewIds[i]) {
                // setAdapter below rewrites the labels at indices 1 to 6, so the underlined text
                // set here stays only on the header at index 0.
                String arrow = orderby.setColumnName(i);
                TextView textViewToSort = (TextView) findViewById(textViewIds[i]);
                textViewToSort.setText(Html.fromHtml("<u>" + textViewToSort.getText() + "</u>") + arrow);
                setAdapter();
                break;
            }
    }

    /**
     * Relabels the headers at indices 1 to 6 from Params, so textViewIds needs at least 7 entries;
     * index 0 is left as it is. The sort arrow is appended only when the sort column id is above
     * 0.
     */
    private void setColumnsNameByLanguage() {
        Params params = new Params(this);
        OrderBy orderby = new OrderBy(this);
        Integer[] textViewIds = orderby.textViewIds;

        ((TextView) findViewById(textViewIds[1])).setText(params.getGlInd());
        ((TextView) findViewById(textViewIds[2])).setText(params.getKcal());
        ((TextView) findViewById(textViewIds[3])).setText(params.getProteins());
        ((TextView) findViewById(textViewIds[4])).setText(params.getFats());
        ((TextView) findViewById(textViewIds[5])).setText(params.getCarbs());
        ((TextView) findViewById(textViewIds[6])).setText(params.getRating());

        if (orderby.getColumnId() > 0) {
            TextView textViewToSort = (TextView) findViewById(textViewIds[orderby.getColumnId()]);
            textViewToSort.setText(textViewToSort.getText() + orderby.OrderByArrow());
        }
    }
}
