/*
 * Checks menus: MenuActivity opened from the grid's menu row, ProductsActivity in menu mode, Menu
 * totals, and SharedPref saving. Menus are kept in SharedPref, so changes made in one activity
 * show up in another. The second check seeds a menu before opening the screen, so the list starts
 * with that menu at row 0. The last two checks call Menu and SharedPref directly, with products
 * built by the product helper.
 */
package minelix.zbm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;

import minelix.zbm.Activities.MenuActivity;
import minelix.zbm.Activities.ProductsActivity;
import minelix.zbm.Models.Menu;
import minelix.zbm.Models.Product;
import minelix.zbm.Utils.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * The grid position of the "Menu" row, as MainActivityTest sees it in English.
     */
    private static final int MENU_ROW = 12;

    /**
     * The main screen starts in English (id 1), so titles and hints below are English.
     */
    private static ActivityController<MenuActivity> openMenus() {
        return App.tap(App.start(1), R.id.gridViewCategory, MENU_ROW, MenuActivity.class);
    }

    /** A menu row as shown: name, kcal, proteins, fats, carbohydrates. */
    private static String row(ListView list, int position) {
        // getView with a null convertView builds a fresh row, so the values can be read without a
        // layout pass.
        View row = list.getAdapter().getView(position, null, list);
        return App.text(row, R.id.textViewMenuName) + " " + App.text(row, R.id.textViewMenuKcal) + " "
                + App.text(row, R.id.textViewMenuProteins) + " " + App.text(row, R.id.textViewMenuFats) + " "
                + App.text(row, R.id.textViewMenuCarboh);
    }

    /**
     * idle lets the dialog finish showing before its views are looked up. A null name leaves the
     * field as the dialog filled it, which lets the edit case read the prefilled name.
     */
    private static AlertDialog nameDialog(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        App.idle();
        if (name != null) ((EditText) dialog.findViewById(R.id.editTextMenuAddName)).setText(name);
        return dialog;
    }

    @Test
    public void menusAreAddedRenamedAndRemoved() {
        MenuActivity menus = openMenus().get();
        ListView list = menus.findViewById(R.id.listViewMenu);
        assertEquals("Menu", menus.getTitle().toString());
        assertEquals(0, list.getAdapter().getCount());

        menus.findViewById(R.id.floatingActionButton).performClick();
        AlertDialog add = nameDialog("Breakfast");
        assertEquals("Name", ((EditText) add.findViewById(R.id.editTextMenuAddName)).getHint().toString());
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        // An empty menu shows kcal as an integer and the other three values with one decimal.
        assertEquals("Breakfast 0 0.0 0.0 0.0", row(list, 0));
        assertEquals("kcal", App.text(list.getAdapter().getView(0, null, list), R.id.textViewMenuKcalName));

        // The long-click listener is called directly with row 0, which opens the same name dialog
        // prefilled for editing.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AlertDialog edit = nameDialog(null);
        assertEquals("Breakfast", ((EditText) edit.findViewById(R.id.editTextMenuAddName)).getText().toString());
        ((EditText) edit.findViewById(R.id.editTextMenuAddName)).setText("Lunch");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Lunch 0 0.0 0.0 0.0", row(list, 0));

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // In the edit dialog the negative button deletes the menu, from the list and from
        // SharedPref.
        nameDialog(null).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, new SharedPref(menus).getMenu().size());
    }

    @Test
    public void productsAreAddedToAMenuWeighedAndRemovedAndTheTotalsAreKept() {
        Menu breakfast = new Menu();
        breakfast.setName("Breakfast");
        // Stored before the screen opens, so the menu list starts with this menu at row 0.
        new SharedPref(RuntimeEnvironment.getApplication()).addMenu(breakfast);
        ActivityController<MenuActivity> menusController = openMenus();
        MenuActivity menus = menusController.get();
        ActivityController<ProductsActivity> productsController = App.tap(menus, R.id.listViewMenu, 0, ProductsActivity.class);
        ProductsActivity products = productsController.get();
        ListView list = products.findViewById(R.id.listViewProducts);
        // In menu mode the title is "Menu:" plus the menu's name, and the add button is shown.
        assertEquals("Menu:Breakfast", products.getTitle().toString());
        assertEquals(View.VISIBLE, products.findViewById(R.id.floatingActionButtonProd).getVisibility());

        products.findViewById(R.id.floatingActionButtonProd).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        App.idle();
        ListView choices = picker.findViewById(R.id.listViewAddProd);
        // The picker offers all 23 products in name order. Row 0 is Apple, and the query "egg"
        // leaves one match, the chicken egg.
        assertEquals(23, choices.getAdapter().getCount());
        assertEquals("Apple|Banana|Beef", App.names(choices).substring(0, 17));
        choices.getChildAt(0).performClick();
        SearchView search = picker.findViewById(R.id.searchView);
        search.setQuery("egg", false);
        App.idle();
        assertEquals(1, choices.getAdapter().getCount());
        choices.getChildAt(0).performClick();
        picker.findViewById(R.id.buttonSaveAddProd).performClick();
        App.idle();
        // Weighed products default to 100 g and per-piece ones to one piece, with these unit
        // labels.
        assertEquals("Apple, 100 гр.|Chicken egg, 1 шт.", App.names(list));

        shadowOf(list).performItemClick(0);
        AlertDialog apple = (AlertDialog) ShadowDialog.getLatestDialog();
        App.idle();
        EditText weight = apple.findViewById(R.id.editTextWeight);
        assertEquals("100", weight.getText().toString());
        weight.setText("150");
        apple.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertEquals("Apple, 150 гр.|Chicken egg, 1 шт.", App.names(list));
        // Apple is 47 kcal per 100 g, so 150 g gives 47 × 1.5 = 70.5, which shows as 70.
        assertEquals("70", App.text(list.getAdapter().getView(0, null, list), R.id.textViewProductKcal));

        shadowOf(list).performItemClick(1);
        AlertDialog egg = (AlertDialog) ShadowDialog.getLatestDialog();
        App.idle();
        // In the product dialog of a menu, the negative button takes the product out of the menu.
        egg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertEquals("Apple, 150 гр.", App.names(list));

        // The products screen is destroyed and the menu list resumes, so the totals shown come
        // from the saved menu. A second menu screen opened afresh shows the same row.
        productsController.pause().stop().destroy();
        menusController.restart().start().resume();
        App.idle();
        assertEquals("Breakfast 70 0.6 0.6 14.7", row((ListView) menus.findViewById(R.id.listViewMenu), 0));
        MenuActivity again = openMenus().get();
        assertEquals("Breakfast 70 0.6 0.6 14.7", row((ListView) again.findViewById(R.id.listViewMenu), 0));
    }

    /**
     * A perPiece of true marks the amount as a count rather than grams. A null amount leaves the
     * amount unset.
     */
    private static Product product(int id, int kcal, float proteins, boolean perPiece, Integer amount) {
        Product product = new Product();
        product.setId(id);
        product.setKcal(kcal);
        product.setProteins(proteins);
        product.setQuantity(perPiece);
        product.setWeightORquantity(amount);
        return product;
    }

    /**
     * 250 kcal at 150 g gives 375 and 86 per piece × 2 gives 172. The product with no amount
     * counts at its base value, 47. Proteins: 3.33 × 1.5 = 4.995, which becomes 5.0 at one
     * decimal, plus 14 and 0.4.
     */
    @Test
    public void totalScalesEachProductByItsAmountAndRoundsToOneDecimal() {
        Menu menu = new Menu();
        assertEquals(0, (int) menu.getTotal().getKcal());
        menu.addProductList(new ArrayList<>(Arrays.asList(product(1, 250, 3.33f, false, 150),
                product(2, 86, 7f, true, 2), product(3, 47, 0.4f, false, null))));
        assertEquals(375 + 172 + 47, (int) menu.getTotal().getKcal());
        assertEquals(5.0f + 14f + 0.4f, menu.getTotal().getProteins(), 0.001f);
    }

    /**
     * A product id of -1 marks a removed product. After setMenu and getMenu only the product with
     * id 4 and weight 200 remains.
     */
    @Test
    public void savingMenusDropsTheProductsMarkedRemoved() {
        SharedPref sp = new SharedPref(RuntimeEnvironment.getApplication());
        Menu menu = new Menu();
        menu.setName("Dinner");
        menu.setProductList(new ArrayList<>(Arrays.asList(product(4, 47, 0.4f, false, 200), product(-1, 96, 1.5f, false, null))));
        sp.setMenu(new ArrayList<>(Arrays.asList(menu)));
        List<Menu> saved = sp.getMenu();
        assertEquals(1, saved.get(0).getProductList().size());
        assertEquals(200, (int) saved.get(0).getProductList().get(0).getWeightORquantity());
    }
}
