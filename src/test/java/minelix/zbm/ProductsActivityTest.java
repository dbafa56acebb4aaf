/*
 * Robolectric checks on ProductsActivity, opened from the English category grid, and on the
 * database helper behind it. They cover sorting by stored choice, by the sort dialog and by header
 * taps, search with bold matches, and adding and removing user products. They also check the
 * OrderBy mapping and product ids. The sort choice in SharedPref carries over to a products screen
 * opened later. The database calls use MainActivity's static mDb and mDBHelper, so every check
 * starts MainActivity first.
 */
package minelix.zbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import minelix.zbm.Activities.MainActivity;
import minelix.zbm.Activities.ProductsActivity;
import minelix.zbm.Models.OrderBy;
import minelix.zbm.Models.Product;
import minelix.zbm.Utils.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductsActivityTest {
    /**
     * Grid positions of the fruits row and the all-products row.
     */
    private static final int FRUITS = 1, ALL = 10;

    private ProductsActivity open(int position) {
        return App.tap(App.start(1), R.id.gridViewCategory, position, ProductsActivity.class).get();
    }

    private static ListView list(ProductsActivity activity) {
        return activity.findViewById(R.id.listViewProducts);
    }

    private static String header(ProductsActivity activity, int id) {
        return App.text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void tappedCategoryListsItsProductsSortedByTheStoredColumn() {
        MainActivity main = App.start(1);
        // 21 means kcal, descending. It is stored before the tap so that the products screen reads
        // it when it opens.
        new SharedPref(main).setOrderBy(21);
        ProductsActivity fruits = App.tap(main, R.id.gridViewCategory, FRUITS, ProductsActivity.class).get();
        ListView categories = main.findViewById(R.id.gridViewCategory);
        // The tapped category row gets the selector color as its background.
        assertEquals(main.getResources().getColor(R.color.colorSelector),
                ((ColorDrawable) categories.getChildAt(FRUITS).getBackground()).getColor());
        assertEquals("Fruits", fruits.getTitle().toString());
        // Banana, Apple, Orange is descending kcal order, and the header marks that column with an
        // up arrow.
        assertEquals("Banana|Apple|Orange", App.names(list(fruits)));
        assertEquals("Kcal\u2191", header(fruits, R.id.textViewKcal));
        assertEquals("GI", header(fruits, R.id.textViewGlIndex));
        assertEquals("Rate", header(fruits, R.id.textViewRating));
        assertEquals("47", App.text(list(fruits).getAdapter().getView(1, null, list(fruits)), R.id.textViewProductKcal));
        // The all-products row lists all 23 products.
        assertEquals(23, list(open(ALL)).getAdapter().getCount());
    }

    @Test
    public void sortDialogResortsTheListWhenClosedAndKeepsTheChoice() {
        ProductsActivity fruits = open(FRUITS);
        Dialog sort = App.press(fruits, R.id.action_sort);
        // With no stored choice, the first button of the ascending group is checked. Clicking
        // "Calories" in the descending group leaves the list as it was until the dialog closes.
        assertEquals(R.id.radioButton01, ((RadioGroup) sort.findViewById(R.id.radioGroupAsc)).getCheckedRadioButtonId());
        assertEquals("Calories", ((RadioButton) sort.findViewById(R.id.radioButton13)).getText().toString());
        ((RadioButton) sort.findViewById(R.id.radioButton13)).performClick();
        assertEquals("Apple|Banana|Orange", App.names(list(fruits)));
        // Closing the dialog with cancel still applies the choice: the list is now descending by
        // kcal.
        sort.cancel();
        App.idle();
        assertEquals("Banana|Apple|Orange", App.names(list(fruits)));

        sort = App.press(open(FRUITS), R.id.action_sort);
        // A newly opened screen reads the stored choice: nothing is checked in the ascending
        // group, and Calories is checked in the descending one.
        assertEquals(-1, ((RadioGroup) sort.findViewById(R.id.radioGroupAsc)).getCheckedRadioButtonId());
        assertEquals(R.id.radioButton13, ((RadioGroup) sort.findViewById(R.id.radioGroupDesc)).getCheckedRadioButtonId());
    }

    @Test
    public void tappingAHeaderSortsByItAndTappingAgainFlipsTheDirection() {
        ProductsActivity fruits = open(FRUITS);
        // The first tap sorts ascending by kcal and shows a down arrow. A second tap flips to
        // descending with an up arrow.
        fruits.findViewById(R.id.textViewKcal).performClick();
        assertEquals("Orange|Apple|Banana", App.names(list(fruits)));
        assertEquals("Kcal\u2193", header(fruits, R.id.textViewKcal));
        fruits.findViewById(R.id.textViewKcal).performClick();
        assertEquals("Banana|Apple|Orange", App.names(list(fruits)));
        assertEquals("Kcal\u2191", header(fruits, R.id.textViewKcal));
        // Tapping another header drops the arrow from Kcal and sorts ascending by proteins.
        fruits.findViewById(R.id.textViewProteins).performClick();
        assertEquals("Apple|Orange|Banana", App.names(list(fruits)));
        assertEquals("Kcal", header(fruits, R.id.textViewKcal));
        assertEquals("Prot.\u2193", header(fruits, R.id.textViewProteins));
    }

    @Test
    public void searchFiltersByNameAndBoldsTheMatch() {
        ProductsActivity fruits = open(FRUITS);
        SearchView search = (SearchView) App.menu(fruits).findItem(R.id.action_search).getActionView();
        // The upper-case query matches case-insensitively. The bold span covers the match in the
        // name's own case, "an" in Banana.
        search.setQuery("AN", false);
        assertEquals("Banana|Orange", App.names(list(fruits)));
        Spanned name = (Spanned) ((TextView) list(fruits).getAdapter().getView(0, null, list(fruits))
                .findViewById(R.id.textViewProductName)).getText();
        StyleSpan bold = name.getSpans(0, name.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("an", name.subSequence(name.getSpanStart(bold), name.getSpanEnd(bold)).toString());
        // An empty query brings back every fruit in name order.
        search.setQuery("", false);
        assertEquals("Apple|Banana|Orange", App.names(list(fruits)));
    }

    @Test
    public void addedProductIsStoredAsTheUsersOwnAndShown() {
        ProductsActivity fruits = open(FRUITS);
        AlertDialog add = (AlertDialog) App.press(fruits, R.id.action_additem);
        ((EditText) add.findViewById(R.id.textViewProdName)).setText("Kiwi");
        ((EditText) add.findViewById(R.id.editViewKcal)).setText("61");
        ((EditText) add.findViewById(R.id.editViewProteins)).setText("1.1");
        add.findViewById(R.id.radioButtonPiece).performClick();
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        // A per-piece product shows its count after the name and sorts among the others by name.
        assertEquals("Apple|Banana|Kiwi, 1 шт.|Orange", App.names(list(fruits)));
        Cursor row = MainActivity.mDb.rawQuery("SELECT _id, category_id, kcal, proteins, gl_index, rating, is_quantity, added_by_user"
                + " FROM PRODUCTS WHERE name = ?", new String[]{"Kiwi"});
        assertTrue(row.moveToFirst());
        // Expected: id -24 (one below minus the 23 stock products), fruit category id 2, the given
        // kcal and proteins, zero for unset fields, and both flags set.
        assertEquals("-24|2|61|1.1|0|0|1|1", row.getInt(0) + "|" + row.getInt(1) + "|" + row.getInt(2) + "|"
                + row.getFloat(3) + "|" + row.getInt(4) + "|" + row.getInt(5) + "|" + row.getInt(6) + "|" + row.getInt(7));
        row.close();
    }

    @Test
    public void tappedProductShowsItsValuesAndOnlyAnOwnProductCanBeRemoved() {
        ProductsActivity fruits = open(FRUITS);
        shadowOf(list(fruits)).performItemClick(0);
        AlertDialog apple = (AlertDialog) ShadowDialog.getLatestDialog();
        App.idle();
        assertEquals("Apple", App.text(apple.getWindow().getDecorView(), R.id.textViewProdName));
        assertEquals("47", App.text(apple.getWindow().getDecorView(), R.id.editViewKcal));
        // A stock product's dialog hides the negative button, so it cannot be deleted.
        assertEquals(View.GONE, apple.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        apple.dismiss();

        AlertDialog add = (AlertDialog) App.press(fruits, R.id.action_additem);
        ((EditText) add.findViewById(R.id.textViewProdName)).setText("Kiwi");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        // Kiwi sorts third among Apple, Banana, Kiwi and Orange. Its dialog does show the remove
        // button.
        shadowOf(list(fruits)).performItemClick(2);
        AlertDialog kiwi = (AlertDialog) ShadowDialog.getLatestDialog();
        App.idle();
        assertEquals("Kiwi", App.text(kiwi.getWindow().getDecorView(), R.id.textViewProdName));
        kiwi.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertEquals("Apple|Banana|Orange", App.names(list(fruits)));
        Cursor row = MainActivity.mDb.rawQuery("SELECT _id FROM PRODUCTS WHERE name = ?", new String[]{"Kiwi"});
        assertEquals(0, row.getCount());
        row.close();
    }

    @Test
    public void sortChoiceIsColumnTimesTenPlusDirectionAndNamesSortInTheLanguageColumn() {
        MainActivity main = App.start(1);
        SharedPref sp = new SharedPref(main);
        // The stored value is column × 10 + direction. The column is 0 for name, 2 for kcal and 6
        // for rating, and a ones digit of 1 means descending.
        int[] stored = {0, 1, 21, 60};
        String[] columns = {"name", "name desc", "kcal desc", "rating"};
        for (int i = 0; i < stored.length; i++) {
            sp.setOrderBy(stored[i]);
            assertEquals(columns[i], new OrderBy(main).getColumnName());
        }
        // Category 2 holds the three fruits. "name desc" sorts them by their English names, Orange
        // first and Apple last.
        List<Product> fruits = MainActivity.mDBHelper.getProducts(MainActivity.mDb, 2, "name desc");
        assertEquals("Orange", fruits.get(0).getName());
        assertEquals("Apple", fruits.get(2).getName());
        // The ids go in as a comma-separated list. Ids 4 and 6 are expected to be Apple and
        // Orange, with Apple's higher kcal first.
        List<Product> picked = MainActivity.mDBHelper.getProductsById(MainActivity.mDb, "4,6", "kcal desc");
        assertEquals(2, picked.size());
        assertEquals("Apple", picked.get(0).getName());
        assertEquals("Orange", picked.get(1).getName());
    }

    @Test
    public void ownProductsTakeNegativeIdsPastTheLargestAbsoluteId() {
        App.start(1);
        // The first own product gets -24, one past the largest absolute id of 23. The next gets
        // -25, one past the 24 of the first.
        for (int expected = -24; expected >= -25; expected--) {
            Product own = new Product();
            own.setName("Own " + expected);
            own.setCategoryId(9);
            MainActivity.mDBHelper.createProduct(MainActivity.mDb, own);
            Cursor row = MainActivity.mDb.rawQuery("SELECT _id FROM PRODUCTS WHERE name = ?", new String[]{"Own " + expected});
            assertTrue(row.moveToFirst());
            assertEquals(expected, row.getInt(0));
            row.close();
        }
        // deleteProduct returns true when it removes the row and false when no row has that id.
        assertTrue(MainActivity.mDBHelper.deleteProduct(MainActivity.mDb, -24));
        assertFalse(MainActivity.mDBHelper.deleteProduct(MainActivity.mDb, -24));
    }
}
