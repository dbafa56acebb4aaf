/*
 * Builds the app's dialogs and wires their buttons to storage: sort order, language and menus go
 * to SharedPref, and products go to the database reached through MainActivity.mDBHelper and
 * MainActivity.mDb. Each builder method returns a Dialog that is not yet shown, so the caller must
 * show it. addProducts keeps its adapter in a field that getCheckedProducts reads later, so those
 * two must be called in that order. The product dialogs take their labels from ParamsFullName and
 * change the Product passed in, so the caller sees the edits on its own object.
 */
package minelix.zbm.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import minelix.zbm.Activities.MainActivity;
import minelix.zbm.CustomAdapters.ProductsAdapter;
import minelix.zbm.Models.Language;
import minelix.zbm.Models.Menu;
import minelix.zbm.Models.ParamsFullName;
import minelix.zbm.Models.Product;
import minelix.zbm.R;

import java.util.Collections;
import java.util.List;

public class CustomDialogs {

    private Context context;
    private SharedPref sp;
    private ProductsAdapter adapterProdMenu;
    /**
     * Re-entry guards for the two sort radio groups. While one group's listener runs, its flag is
     * set, so the clearCheck it triggers on the other group does not make that listener clear the
     * first group back.
     */
    private boolean rgAscIsChecked = false, rgDescIsChecked = false;
    /**
     * Position in these arrays is the column part of the orderBy code, in the order of the labels
     * set in Sort: name, glycemic index, kcal, proteins, fats, carbs, rating. The Asc and Desc
     * arrays line up by position.
     */
    private Integer[] rButtonsAsc = {R.id.radioButton01, R.id.radioButton02, R.id.radioButton03,
            R.id.radioButton04, R.id.radioButton05, R.id.radioButton06, R.id.radioButton07};
    private Integer[] rButtonsDesc = {R.id.radioButton11, R.id.radioButton12, R.id.radioButton13,
            R.id.radioButton14, R.id.radioButton15, R.id.radioButton16, R.id.radioButton17};

    public CustomDialogs(Context context) {
        this.context = context;
        sp = new SharedPref(context);
    }

    /**
     * Shows one radio button per column in an ascending group and a descending group, with a
     * single choice checked across both. Each selection is written to SharedPref at once, since
     * the dialog has no confirm button.
     */
    public Dialog Sort() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_sort);

        RadioGroup rgAsc = (RadioGroup) dialog.findViewById(R.id.radioGroupAsc);
        final RadioGroup rgDesc = (RadioGroup) dialog.findViewById(R.id.radioGroupDesc);

        // Only the descending buttons get text labels here; the ascending buttons keep whatever
        // the layout gives them.
        ParamsFullName ParamsFN = new ParamsFullName(context);

        ((RadioButton) dialog.findViewById(rButtonsDesc[0])).setText(ParamsFN.getName());
        ((RadioButton) dialog.findViewById(rButtonsDesc[1])).setText(ParamsFN.getGlInd());
        ((RadioButton) dialog.findViewById(rButtonsDesc[2])).setText(ParamsFN.getKcal());
        ((RadioButton) dialog.findViewById(rButtonsDesc[3])).setText(ParamsFN.getProteins());
        ((RadioButton) dialog.findViewById(rButtonsDesc[4])).setText(ParamsFN.getFats());
        ((RadioButton) dialog.findViewById(rButtonsDesc[5])).setText(ParamsFN.getCarbs());
        ((RadioButton) dialog.findViewById(rButtonsDesc[6])).setText(ParamsFN.getRating());

        // orderBy = column index * 10 + direction (0 ascending, 1 descending)
        Integer orderBy = sp.getOrderBy();

        // Decodes the stored value. For example, for 31: 31 % 10 = 1 means descending, and 31 / 10
        // = 3 checks rButtonsDesc[3], the proteins button. The column part must be 0 to 6 or the
        // array lookup throws. These check calls run before the listeners are attached, so they do
        // not write back.
        if (orderBy % 10 == 0) {
            rgAsc.check(rButtonsAsc[orderBy / 10]);
        } else {
            rgDesc.check(rButtonsDesc[orderBy / 10]);
        }

        rgAsc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck from the descending listener fires this listener with checkedId -1.
                // Returning here stops that event from clearing the user's new descending choice.
                if (rgDescIsChecked)
                    return;
                rgAscIsChecked = true;
                Log.d("order", checkedId + "");
                for (int i = 0; i < rButtonsAsc.length; i++) {
                    if (rButtonsAsc[i] == checkedId) {
                        // Ascending codes end in 0; for example, the fourth button (i = 3) stores
                        // 30.
                        sp.setOrderBy(i * 10 + 0);
                    }
                }

                // Leaves only the new ascending choice checked. The flag set above makes the
                // descending listener ignore the event this raises.
                rgDesc.clearCheck();
                rgAscIsChecked = false;
            }
        });

        rgDesc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rgAscIsChecked)
                    return;
                rgDescIsChecked = true;
                for (int i = 0; i < rButtonsDesc.length; i++) {
                    if (rButtonsDesc[i] == checkedId) {
                        // Descending codes end in 1; for example, i = 0 (name) stores 1.
                        sp.setOrderBy(i * 10 + 1);
                    }
                }
                rgAsc.clearCheck();
                rgDescIsChecked = false;
            }
        });
        return dialog;
    }

    /**
     * Lists the products returned by getProducts, sorted by Product's natural order, with a search
     * box that filters the adapter on each keystroke.
     */
    public Dialog addProducts() {
        final Dialog dialog = new Dialog(context, R.style.DialogCustomAddProd);

        dialog.setContentView(R.layout.layout_dialog_addproducts);
        dialog.setTitle("Выбор продуктов");

        ListView listViewDialog = (ListView) dialog.findViewById(R.id.listViewAddProd);
        Button buttonDialog = (Button) dialog.findViewById(R.id.buttonCancelAddProd);
        SearchView searchView = (SearchView) dialog.findViewById(R.id.searchView);
        List<Product> products = MainActivity.mDBHelper.getProducts(MainActivity.mDb, 0, null);
        Collections.sort(products);

        // Kept in a field so getCheckedProducts can read the user's picks after this dialog
        // closes; each new call replaces it.
        adapterProdMenu = new ProductsAdapter(context, products, true, false);

        listViewDialog.setAdapter(adapterProdMenu);

        buttonDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // has already happened in onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                adapterProdMenu.filter(s);
                return false;
            }
        });

        return dialog;
    }

    /**
     * Reads from the adapter built by the last addProducts call, so addProducts must run first or
     * adapterProdMenu is still null.
     */
    public List<Product> getCheckedProducts() {
        return adapterProdMenu.getCheckedProducts();
    }

    /**
     * Dialog for creating a user-added product in the given category. On OK it fills the passed
     * Product from the fields and stores it with createProduct.
     */
    public Dialog addItem(final Product product, final int categoryID) {
        ParamsFullName ParamsFN = new ParamsFullName(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View inflView = inflater.inflate(R.layout.layout_dialog_additemproduct, null);

        final EditText tvName = (EditText) inflView.findViewById(R.id.textViewProdName);
        TextView tvGlIndex = (TextView) inflView.findViewById(R.id.textViewGlIndex);
        TextView tvKcal = (TextView) inflView.findViewById(R.id.textViewKcal);
        TextView tvProteins = (TextView) inflView.findViewById(R.id.textViewProteins);
        TextView tvFats = (TextView) inflView.findViewById(R.id.textViewFats);
        TextView tvCarbs = (TextView) inflView.findViewById(R.id.textViewCarbohydrates);
        TextView tvRating = (TextView) inflView.findViewById(R.id.textViewRating);

        final RadioButton rdGramm = (RadioButton) inflView.findViewById(R.id.radioButtonGramm);
        final RadioButton rdPiece = (RadioButton) inflView.findViewById(R.id.radioButtonPiece);

        rdGramm.setText("100 " + ParamsFN.getGram());
        rdPiece.setText("1 " + ParamsFN.getPiece());

        tvName.setHint(ParamsFN.getMenuDialogHint());
        tvGlIndex.setText(ParamsFN.getGlInd());
        tvKcal.setText(ParamsFN.getKcal());
        tvProteins.setText(ParamsFN.getProteins());
        tvFats.setText(ParamsFN.getFats());
        tvCarbs.setText(ParamsFN.getCarbs());
        tvRating.setText(ParamsFN.getRating());

        final EditText edIndx = (EditText) inflView.findViewById(R.id.editViewGlIndex);
        final EditText edKcal = (EditText) inflView.findViewById(R.id.editViewKcal);
        final EditText edProt = (EditText) inflView.findViewById(R.id.editViewProteins);
        final EditText edFats = (EditText) inflView.findViewById(R.id.editViewFats);
        final EditText edCarb = (EditText) inflView.findViewById(R.id.editViewCarbohydrates);
        final EditText edRate = (EditText) inflView.findViewById(R.id.editViewRating);

        Button buttonSave = (Button) inflView.findViewById(R.id.buttonSave);

        builder.setPositiveButton("OK", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                product.setName(tvName.getText() == null
                        ? "" : tvName.getText().toString());

                // Empty fields become 0. Any other text must parse as an int here and for kcal and
                // rating, or as a float for proteins, fats and carbs, because parse errors are not
                // caught.
                product.setGlIndex(edIndx.getText() == null
                        || edIndx.getText().length() == 0
                        ? 0 : Integer.parseInt(edIndx.getText().toString()));

                product.setKcal(edKcal.getText() == null
                        || edKcal.getText().length() == 0
                        ? 0 : Integer.parseInt(edKcal.getText().toString()));

                product.setProteins(edProt.getText() == null
                        || edProt.getText().length() == 0
                        ? 0 : Float.parseFloat(edProt.getText().toString()));

                product.setFats(edFats.getText() == null
                        || edFats.getText().length() == 0
                        ? 0 : Float.parseFloat(edFats.getText().toString()));

                product.setCarbohydrates(edCarb.getText() == null
                        || edCarb.getText().length() == 0
                        ? 0 : Float.parseFloat(edCarb.getText().toString()));

                product.setRating(edRate.getText() == null
                        || edRate.getText().length() == 0
                        ? 0 : Integer.parseInt(edRate.getText().toString()));

                product.setCategoryId(categoryID);

                // Per 100 grams is stored as quantity false and per piece as true, matching the
                // labels set on the two radio buttons above.
                if (rdGramm.isChecked())
                    product.setQuantity(false);
                else
                    product.setQuantity(true);

                // Marks the product as user-made, which is what lets openItem offer Remove for it
                // later.
                product.setAddedByUser(true);

                MainActivity.mDBHelper.createProduct(MainActivity.mDb, product);

                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Cancel", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setView(inflView);

        return builder.create();
    }

    /**
     * Shows a product's values. editable chooses between a read-only view of a stored product and
     * an editor for its weight or count inside a menu. The nutrient fields are filled in but never
     * read back, so only the weight field can change the product.
     */
    public Dialog openItem(final Product product, boolean editable) {
        ParamsFullName ParamsFN = new ParamsFullName(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View inflView = inflater.inflate(R.layout.layout_dialog_itemproduct, null);

        final TextView tvName = (TextView) inflView.findViewById(R.id.textViewProdName);
        TextView tvGlIndex = (TextView) inflView.findViewById(R.id.textViewGlIndex);
        TextView tvKcal = (TextView) inflView.findViewById(R.id.textViewKcal);
        TextView tvProteins = (TextView) inflView.findViewById(R.id.textViewProteins);
        TextView tvFats = (TextView) inflView.findViewById(R.id.textViewFats);
        TextView tvCarbs = (TextView) inflView.findViewById(R.id.textViewCarbohydrates);
        TextView tvRating = (TextView) inflView.findViewById(R.id.textViewRating);


        tvGlIndex.setText(ParamsFN.getGlInd());
        tvKcal.setText(ParamsFN.getKcal());
        tvProteins.setText(ParamsFN.getProteins());
        tvFats.setText(ParamsFN.getFats());
        tvCarbs.setText(ParamsFN.getCarbs());
        tvRating.setText(ParamsFN.getRating());

        final EditText edIndx = (EditText) inflView.findViewById(R.id.editViewGlIndex);
        final EditText edKcal = (EditText) inflView.findViewById(R.id.editViewKcal);
        final EditText edProt = (EditText) inflView.findViewById(R.id.editViewProteins);
        final EditText edFats = (EditText) inflView.findViewById(R.id.editViewFats);
        final EditText edCarb = (EditText) inflView.findViewById(R.id.editViewCarbohydrates);
        final EditText edRate = (EditText) inflView.findViewById(R.id.editViewRating);
        final EditText etWght = (EditText) inflView.findViewById(R.id.editTextWeight);

        TextView textViewWeightUnit = (TextView) inflView.findViewById(R.id.textViewWeightUnit);

        Button buttonSave = (Button) inflView.findViewById(R.id.buttonSave);

        // Read-only mode locks the weight and hides the save button. It offers a Remove button
        // only for user-added products, which deletes the row by id.
        if (!editable) {
            etWght.setEnabled(false);
            buttonSave.setVisibility(View.INVISIBLE);

            if (product.isAddedByUser())
                builder.setNegativeButton("Remove", new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainActivity.mDBHelper.deleteProduct(MainActivity.mDb, product.getId());
                    dialog.dismiss();
                }
            });
        } else {
            builder.setPositiveButton("OK", new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // An empty weight keeps the old value; other text must parse as an int.
                    String etextWeight = etWght.getText().toString();
                    if (etextWeight != null && etextWeight.length() > 0) {
                        product.setWeightORquantity(Integer.parseInt(etWght.getText().toString()));
                    }
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton("Remove", new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Id -1 marks the product for removal. It stays in its list until the menu
                    // list is saved through SharedPref.setMenu, which drops such products.
                    product.setId(-1);
                    dialog.dismiss();
                }
            });
        }

        tvName.setText(product.getName());
        etWght.setText(product.getWeightORquantity().toString());

        // The unit label follows the product's quantity flag: pieces when true, grams otherwise.
        if (product.isQuantity())
            textViewWeightUnit.setText(ParamsFN.getPiece());
        else
            textViewWeightUnit.setText(ParamsFN.getGram());

        edIndx.setText("" + product.getGlIndex());
        edKcal.setText("" + product.getKcal());
        edProt.setText("" + product.getProteins());
        edFats.setText("" + product.getFats());
        edCarb.setText("" + product.getCarbohydrates());
        edRate.setText("" + product.getRating());

        builder.setView(inflView);

        return builder.create();
    }

    public Dialog Language() {
        Language language = new Language(context);

        // A one-element array lets the list's click listener change the choice from inside the
        // anonymous class. The current language's id is also used as its position in getAll(), so
        // ids must match positions.
        final int[] langId = {language.current().getId()};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setSingleChoiceItems(language.getAll(), langId[0], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                langId[0] = which;
            }
        }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Saves the choice, requests a new MainActivity, then ends the current process
                // with System.exit(0). Cancel does nothing and keeps the old language.
                sp.setLanguage(langId[0]);
                Intent mainActivity = new Intent(context.getApplicationContext(), MainActivity.class);
                context.startActivity(mainActivity);
                System.exit(0);
            }
        }).setNegativeButton("Cancel", null);
        return builder.create();
    }

    /**
     * Adds a menu when menuID is null; otherwise it edits the menu at that position in the stored
     * list. Names are saved as typed, even when empty.
     */
    public Dialog Menu(final Integer menuID) {

        final Menu menuToEdit;
        if (menuID != null)
            menuToEdit = sp.getMenu().get(menuID);
        else menuToEdit = null;

        final ParamsFullName ParamsFN = new ParamsFullName(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View inflView = inflater.inflate(R.layout.layou_dialog_addmenu, null);

        final EditText etName = (EditText) inflView.findViewById(R.id.editTextMenuAddName);
        etName.setHint(ParamsFN.getMenuDialogHint());

        if (menuToEdit != null)
            etName.setText(menuToEdit.getName());

        builder.setView(inflView);

        builder.setPositiveButton("OK", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String sName = etName.getText().toString();

                if (menuToEdit != null) {
                    menuToEdit.setName(sName);
                    // Writes the renamed copy, read when the dialog opened, back at the same
                    // index.
                    sp.editMenu(menuToEdit, menuID);
                    dialog.dismiss();
                } else {
                    Menu menu = new Menu();
                    menu.setName(sName);
                    sp.addMenu(menu);
                    dialog.dismiss();
                }
            }
        });

        builder.setNegativeButton("Cancel", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // AlertDialog.Builder keeps one negative button, so for an existing menu this Remove
        // replaces the Cancel set above.
        if (menuToEdit != null)
            builder.setNegativeButton("Remove", new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Removes by position. removeMenu re-reads the stored list, so menuID must
                    // still point at this menu.
                    sp.removeMenu(menuID);
                    dialog.cancel();
                }
            });

        return builder.create();
    }
}
