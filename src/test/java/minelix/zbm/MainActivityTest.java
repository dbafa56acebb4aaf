/*
 * Robolectric checks that drive MainActivity through the App helpers: the category list in the
 * stored language, a "url" extra, the first-start language picker, picking a language and
 * restarting, sharing, and per-language resources. The stored language in SharedPref is the state
 * they share. App.start writes it only for ids of 0 or more, so App.start(-1) reads whatever an
 * earlier step stored. The picker check in pickedLanguageIsStoredAndTheRestartedAppFollowsIt
 * relies on that: the restarted activity follows the id that the picker saved.
 */
package minelix.zbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import minelix.zbm.Activities.MainActivity;
import minelix.zbm.Activities.ProductsActivity;
import minelix.zbm.Models.Language;
import minelix.zbm.Models.Params;
import minelix.zbm.Models.ParamsFullName;
import minelix.zbm.Utils.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startListsTheCategoriesInTheStoredLanguage() {
        MainActivity activity = App.start(1);
        ListView list = activity.findViewById(R.id.gridViewCategory);
        // The grid has 13 rows. Position 10 is the all-products row and 12 the menu row, and the
        // other classes open those rows by these same positions.
        assertEquals(13, list.getAdapter().getCount());
        assertEquals("Vegetables", App.text(list.getAdapter().getView(0, null, list), R.id.textViewCategory));
        assertEquals("All products", App.text(list.getAdapter().getView(10, null, list), R.id.textViewCategory));
        assertEquals("Menu", App.text(list.getAdapter().getView(12, null, list), R.id.textViewCategory));
    }

    @Test
    public void pushLinkOpensTheLinkAndFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("url", "https://example.org/news");
        // Only create() runs, with no setup(), so the view intent and isFinishing() must already
        // hold once onCreate returns.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).create();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.org/news"), opened.getData());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void firstStartOpensTheLanguagePicker() {
        // With -1 nothing is stored. Language then reports id -1 but the name of language 0, so
        // the picker opens with no row checked while the categories show language 0's names.
        MainActivity activity = App.start(-1);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertEquals(8, picker.getListView().getCount());
        assertEquals(ListView.INVALID_POSITION, picker.getListView().getCheckedItemPosition());
        ListView list = activity.findViewById(R.id.gridViewCategory);
        assertEquals("Овощи", App.text(list.getAdapter().getView(0, null, list), R.id.textViewCategory));

        // The negative button closes the picker without storing anything, so the products list
        // still uses language 0's names and column labels.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ProductsActivity vegetables = App.tap(activity, R.id.gridViewCategory, 0, ProductsActivity.class).get();
        assertEquals("Картофель отварной|Морковь|Огурец", App.names((ListView) vegetables.findViewById(R.id.listViewProducts)));
        assertEquals("Белки", App.text(vegetables.getWindow().getDecorView(), R.id.textViewProteins));
    }

    @Test
    public void pickedLanguageIsStoredAndTheRestartedAppFollowsIt() {
        MainActivity activity = App.start(1);
        AlertDialog picker = (AlertDialog) App.press(activity, R.id.action_lang);
        // Row 6 of the picker is Kazakh in Language's names. On the first pass the negative button
        // discards it: the stored id stays 1 and nothing is started.
        shadowOf(picker.getListView()).performItemClick(6);
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertEquals(1, new SharedPref(activity).getLanguage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        picker = (AlertDialog) App.press(activity, R.id.action_lang);
        shadowOf(picker.getListView()).performItemClick(6);
        // Only checkExit throws, so System.exit(0) from the positive button becomes an exception
        // that the catch can read. checkPermission is a no-op so that every other check passes,
        // including the setSecurityManager(null) in finally.
        SecurityManager exitGuard = new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        };
        System.setSecurityManager(exitGuard);
        try {
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            App.idle();
            fail("the app did not exit");
        } catch (SecurityException exited) {
            assertEquals("System.exit(0)", exited.getMessage());
        } finally {
            // Removing the guard lets later code and the runner exit normally again.
            System.setSecurityManager(null);
        }
        // By the time exit was called, language 6 was stored and an intent restarting MainActivity
        // was queued.
        assertEquals(6, new SharedPref(activity).getLanguage());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Passing -1 stores nothing, so the new activity reads the 6 stored above.
        MainActivity restarted = App.start(-1);
        assertEquals("KZ", App.menu(restarted).getItem(0).getTitle().toString());
        ListView categories = restarted.findViewById(R.id.gridViewCategory);
        assertEquals("Балық", App.text(categories.getAdapter().getView(4, null, categories), R.id.textViewCategory));
        ProductsActivity fish = App.tap(restarted, R.id.gridViewCategory, 4, ProductsActivity.class).get();
        // Cod has no Kazakh name: the base name shows (and sorts first, as NULL does).
        assertEquals("Треска|Албырт", App.names((ListView) fish.findViewById(R.id.listViewProducts)));
        assertEquals("Ккал", App.text(fish.getWindow().getDecorView(), R.id.textViewKcal));
        // The add-product dialog takes its unit and hint labels from the stored language as well.
        Dialog add = App.press(fish, R.id.action_additem);
        assertEquals("1 дана", App.text(add.getWindow().getDecorView(), R.id.radioButtonPiece));
        assertEquals("Атауы", ((EditText) add.findViewById(R.id.textViewProdName)).getHint().toString());
    }

    @Test
    public void shareOffersTheStoreLink() {
        MainActivity activity = App.start(1);
        App.press(activity, R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the share intent, so the text is read from its EXTRA_INTENT.
        assertEquals("http://play.google.com/store/apps/details?id=minelix.zbm", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void everyLanguageHasItsEntryInEachPerLanguageResource() {
        SharedPref sp = new SharedPref(RuntimeEnvironment.getApplication());
        String[] all = new Language(RuntimeEnvironment.getApplication()).getAll();
        // Each language id from getAll is stored before both label sets are built, so each set
        // picks that id's entry. The assert message is the language's name, so a failure names the
        // language whose entries are empty.
        for (int id = 0; id < all.length; id++) {
            sp.setLanguage(id);
            ParamsFullName full = new ParamsFullName(RuntimeEnvironment.getApplication());
            Params params = new Params(RuntimeEnvironment.getApplication());
            assertFalse(all[id], full.getRating().isEmpty() || full.getMenuDialogHint().isEmpty()
                    || full.getPiece().isEmpty() || params.getRating().isEmpty());
        }
    }
}
