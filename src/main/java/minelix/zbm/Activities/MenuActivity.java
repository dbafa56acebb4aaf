/*
 * Shows the user's saved menus, stored through SharedPref, in a list. A tap opens ProductsActivity
 * for that menu, and a long tap or the add button opens an edit dialog. menuList is static, so
 * other code can read and change the same list. Each dialog dismissal reloads the list from
 * storage, and every resume first writes the in-memory list back and then reloads it.
 */
package minelix.zbm.Activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import minelix.zbm.CustomAdapters.MenuAdapter;
import minelix.zbm.Models.Menu;
import minelix.zbm.R;
import minelix.zbm.Utils.CustomDialogs;
import minelix.zbm.Utils.SharedPref;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends AppCompatActivity {
    public static List<Menu> menuList;
    SharedPref sp;
    MenuAdapter adapter;
    ListView listView;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        setTitle(getIntent().getStringExtra("categoryName"));
        sp = new SharedPref(this);
        listView = findViewById(R.id.listViewMenu);
        setAdapter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent intent = new Intent(MenuActivity.this, ProductsActivity.class);
                // The category id is fixed at 1. The title joins the category name and the menu
                // name with ":".
                intent.putExtra("categoryId", 1);
                intent.putExtra("categoryName", getIntent().getStringExtra("categoryName") + ":" + menuList.get(i).getName());
                intent.putExtra("isAddForProduct", true);
                // The cast needs getProductList to return an ArrayList, so it can travel as a
                // Serializable extra. The list index is passed as menuID.
                ArrayList productsForMenu = (ArrayList) menuList.get(i).getProductList();
                intent.putExtra("productsForMenu", productsForMenu);
                intent.putExtra("menuID", i);
                startActivity(intent);
                for (int childIndex = 0; childIndex < listView.getChildCount(); childIndex++) {
                    if (i == listView.getFirstVisiblePosition() + childIndex) {
                        listView.getChildAt(childIndex).setBackgroundColor(getResources().getColor(R.color.colorSelector));
                    } else if (adapter.getItemId(listView.getFirstVisiblePosition() + childIndex) > -2) {
                        listView.getChildAt(childIndex).setBackgroundColor(Color.WHITE);
                    }

                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long id) {
                // Passing the index edits that menu; the add button passes null instead.
                dialog = new CustomDialogs(MenuActivity.this).Menu(i);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setAdapter();
                    }
                });
                dialog.show();
                return true;
            }
        });

        FloatingActionButton btn = findViewById(R.id.floatingActionButton);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new CustomDialogs(MenuActivity.this).Menu(null);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setAdapter();
                    }
                });
                dialog.show();
            }
        });

    }

    private void setAdapter() {
        menuList = sp.getMenu();
        adapter = new MenuAdapter(this, menuList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Saving before reloading keeps any change made to the shared list while another screen
        // was in front. Without the save, the reload would restore the stored copy. This also runs
        // right after onCreate, which writes back the list just read.
        sp.setMenu(menuList);
        setAdapter();
    }

}
