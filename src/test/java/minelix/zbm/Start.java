/*
 * Resolves the launcher activity through the package manager, starts it and lets posted work run,
 * then prints the title and each category row, and notes when the language picker is open.
 */
package minelix.zbm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import minelix.zbm.Utils.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host, Robolectric, from the launcher activity that the manifest declares,
 * and prints what its first screen lists. Not a test: README says how to run it. -Dlanguage=N
 * stores language N first, as the picker would.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The property goes through Integer.parseInt, so a value that is not a number stops the
        // run with NumberFormatException.
        if (System.getProperty("language") != null)
            new SharedPref(RuntimeEnvironment.getApplication()).setLanguage(Integer.parseInt(System.getProperty("language")));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher match. get(0) throws when the manifest declares none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        // Running posted work first puts the grid and any picker in place before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Started " + activityClass.getName() + ": " + activity.getTitle());
        ListView list = activity.findViewById(R.id.gridViewCategory);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView name = adapter.getView(i, null, list).findViewById(R.id.textViewCategory);
            // A row with no category text view prints as a spacer. Each row prints with its
            // adapter id.
            System.out.println("  row " + i + " (id " + adapter.getItemId(i) + "): " + (name == null ? "(spacer)" : name.getText()));
        }
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
            System.out.println("A dialog is open: the language picker, as no language is stored yet.");
    }
}
