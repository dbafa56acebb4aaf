package minelix.zbm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import minelix.zbm.Activities.MainActivity;
import minelix.zbm.Utils.SharedPref;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as a user does: start at the launcher activity, tap, type, press. */
class App {

    /** Starts MainActivity with the given language stored (-1 for none), as the app starts. */
    static MainActivity start(int language) {
        if (language >= 0) new SharedPref(RuntimeEnvironment.getApplication()).setLanguage(language);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Taps a row of the activity's list and starts the activity that the tap asked for. */
    static <T extends Activity> ActivityController<T> tap(Activity activity, int listId, int position, Class<T> next) {
        ListView list = activity.findViewById(listId);
        shadowOf(list).performItemClick(position);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<T> controller = Robolectric.buildActivity(next, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The action bar's menu. */
    static Menu menu(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    private static Menu find(View view) {
        if (view instanceof ActionMenuView) return ((ActionMenuView) view).getMenu();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Menu menu = find(((ViewGroup) view).getChildAt(i));
                if (menu != null) return menu;
            }
        return null;
    }

    /** Presses an action bar item and returns the dialog it opened, if any. */
    static Dialog press(Activity activity, int itemId) {
        menu(activity).performIdentifierAction(itemId, 0);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The names shown in a product list, as the rows show them. */
    static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.append(i == 0 ? "" : "|").append(text(list.getAdapter().getView(i, null, list), R.id.textViewProductName));
        return names.toString();
    }
}
