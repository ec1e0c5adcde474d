/*
 * Bottom sheet with a title and a vertical list of categories. The constructor keeps the context,
 * title, list and callback. onCreate sets the title text and builds a CategoryAdapter from them.
 * CategoryAdapter receives this sheet as its fourth argument and null as its fifth; PetBreedDialog
 * fills those two the other way round.
 */
package app.crop;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torrolix.drpetsapp.R;

import java.util.ArrayList;

import app.adapter.CategoryAdapter;
import app.callbacks3.CategoryListener;
import app.chat.model.Category;

public class CategoryDialog extends BottomSheetDialog {
    public Context context;
    public ArrayList<Category> categories;
    public String title;
    public CategoryListener callback;

    public CategoryDialog(Context context,String title,ArrayList<Category> categories,
                          CategoryListener callback) {
        super(context, R.style.BottomSheetDialogTheme);
        this.context = context;
        this.categories = categories;
        this.callback = callback;
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bottom_category must contain rvCategory and tv1; findViewById returns null otherwise,
        // and the next calls would fail.
        setContentView(R.layout.bottom_category);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        RecyclerView recyclerView = findViewById(R.id.rvCategory);
        TextView tvTitle = findViewById(R.id.tv1);
        // The title is applied only here, so changing the field after the sheet is created has no
        // effect on the view.
        tvTitle.setText(title);

        // A LinearLayoutManager with no orientation argument lays the rows out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView.Adapter adapter = new CategoryAdapter(context,categories,callback,this, null);
        recyclerView.setAdapter(adapter);
    }
}
