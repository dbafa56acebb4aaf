/*
 * Opens the app's start screen, which lists categories read from a local SQLite database and
 * routes each tap to a follow-up screen. If the launching intent carries a "url" extra, the
 * activity only forwards that link to a viewer and closes. Otherwise onCreate prepares the
 * database before setAdapter runs. It then stores the helper and open database in static fields,
 * which other code can reach without this instance. onResume reloads the list and a fresh
 * interstitial ad each time the screen comes back into view.
 */
package minelix.zbm.Activities;

import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import minelix.zbm.CustomAdapters.CategoryAdapter;
import minelix.zbm.Models.DatabaseHelper;
import minelix.zbm.Models.Language;
import minelix.zbm.R;
import minelix.zbm.Utils.Ads;
import minelix.zbm.Utils.CustomDialogs;
import minelix.zbm.Utils.KeywordsCipher;

import java.io.IOException;

public class MainActivity extends AppCompatActivity {
    CategoryAdapter adapter;
    ListView listView;
    public static DatabaseHelper mDBHelper;
    public static SQLiteDatabase mDb;
    Ads ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        KeywordsCipher keyC = new KeywordsCipher();
        keyC.TripleDesEncrypt("{\"card_pan\":\"0000000000000000\",\"card_expdate\":\"0000\",\"card_pin\":\"0000\"}");


        // This check comes before any UI or database setup, so a link launch costs nothing and
        // leaves mDb as it was.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            String url =  bundle.getString("url");
            if(url != null){
                Log.d("errr", url);
                Intent nIntent = new Intent(Intent.ACTION_VIEW);
                nIntent.setData(Uri.parse(url));
                startActivity(nIntent);
                finish();
                return;
            }
        }
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_gradient_shape));

        mDBHelper = new DatabaseHelper(this);


        try {
            // An IOException here becomes an Error, so a failed update ends the app instead of
            // showing an empty list.
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }

        try {
            mDb = mDBHelper.getWritableDatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }


        setAdapter();
        // An item id of -1 marks the entry that opens MenuActivity; any other id opens the product
        // list for that category. The id is cast to int for the extra.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent;
                if(adapter.getItemId(i) == -1)
                    intent = new Intent(MainActivity.this, MenuActivity.class);
                else
                    intent = new Intent(MainActivity.this, ProductsActivity.class);
                intent.putExtra("categoryId",(int) adapter.getItemId(i));
                intent.putExtra("categoryName", adapter.getItemName(i));
                startActivity(intent);
                // The ads field is assigned in onResume, which always runs before the first tap
                // can arrive.
                ads.InterstitialAdMobShow();
                // Only rows on screen have child views, so adapter position = first visible
                // position + child index. For example, with first visible 3 and tap i=5, child 2
                // is highlighted. Other rows with ids of -2 or below keep their own background.
                for (int childIndex = 0; childIndex < listView.getChildCount(); childIndex++) {
                    if (i == listView.getFirstVisiblePosition() + childIndex) {
                        listView.getChildAt(childIndex).setBackgroundColor(getResources().getColor(R.color.colorSelector));
                    } else if (adapter.getItemId(listView.getFirstVisiblePosition() + childIndex) > -2) {
                        listView.getChildAt(childIndex).setBackgroundColor(Color.WHITE);
                    }

                }
            }
        });
        // Subscribing to the topic lets messages sent to it reach this install.
        FirebaseMessaging.getInstance().subscribeToTopic("kcalpush")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                         task.isSuccessful();
                    }
                });
    }
    /**
     * This runs in onCreate and again in every onResume, so the categories are read twice on first
     * start. Each return rebuilds the list, which clears the tap highlight.
     */
    void setAdapter(){
        adapter = new CategoryAdapter(this, mDBHelper.getCategories(mDb));
        listView = findViewById(R.id.gridViewCategory);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads = new Ads();
        ads.InterstitialAdMobLoadAd(this);
        setAdapter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // A negative id means no language is stored yet. The language dialog is then opened
        // through the handler with item 0, so item 0 must be the action_lang entry.
        Language language = new Language(this).current();
        if (language.getId() < 0) {
            onOptionsItemSelected(menu.getItem(0));
        }
        if (language != null && language.getName().equals("Kazakh")) {
            menu.getItem(0).setTitle("KZ");
        } else {
            // The title is the first two characters of the name, e.g. "Russian" gives "Ru". A name
            // shorter than two characters would throw.
            menu.getItem(0).setTitle(language.getName().substring(0, 2));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_lang:
                CustomDialogs customDialogs = new CustomDialogs(this);
                customDialogs.Language().show();
                break;
            case R.id.action_share:
                // The shared text is this app's store link, built from the package name.
                ShareCompat.IntentBuilder.from(this)
                        .setType("text/plain")
                        .setChooserTitle("Chooser title")
                        .setText("http://play.google.com/store/apps/details?id=" + getPackageName())
                        .startChooser();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
