/*
 * Shows a grid of categories read from an app-private file named "cats", which holds a JSON array
 * on its first line. onCreate binds the grid, copies optional login values from the launch extras,
 * then calls loadCats. loadCats parses each array element into three parallel lists, hands them to
 * CatsAdapter and attaches CategoryClickListener. Any failure during loading is rethrown unchanged
 * through sneakyThrow.
 */
package com.jalrovel.engzcash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import app.settings.CategoryClickListener;
import app.adapter.CatsAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Services_cats extends Base_activity {
    /**
     * Bound in onCreate. loadCats must run after that, and its null checks throw if it has not.
     */
    public GridView catsGrid;
    public Intent intent;
    /**
     * These three stay null when the matching extra is absent from the launch intent.
     */
    public String username;
    public String password;
    public String loginSession;


    /**
     * Parallel lists: entry i of ids, names and images comes from the same JSON element, so they
     * are cleared and filled together.
     */
    public List<String> names = new ArrayList<>();
    public List<String> images = new ArrayList<>();
    public List<Integer> ids = new ArrayList<>();




/**
 * Returns only the first line of the file. It returns null if opening or reading throws an
 * IOException, and also for an empty file, because readLine returns null at end of stream.
 */
public final String readFile(Context context , String file_name) {
    String string = null;
    FileInputStream _fileinput_;
    BufferedReader _bufferedReader_;
    try {
        _fileinput_ =context.openFileInput(file_name);
    _bufferedReader_ = new BufferedReader(new InputStreamReader(_fileinput_));
     string = _bufferedReader_.readLine();
    _bufferedReader_.close();
    return string;
    }
    catch (IOException e) {
       e.printStackTrace();
        return null;
    }
}

    public final void loadCats() {
        try {
            // Clearing first makes a repeat call replace the lists instead of appending
            // duplicates.
            ids.clear();
            this.names.clear();
            this.images.clear();
            String str = readFile(this, "cats");
            // For example [{"id":3,"name":"A","img":"a.png"}] gives ids [3], names ["A"] and
            // images ["a.png"]. An element missing one of the keys throws a JSONException, which
            // ends loading with the lists holding whatever was added before it.
            JSONArray json = new JSONArray(str);
            int len = json.length();
            for (int i = 0; i < len; ++i) {
                JSONObject e = json.getJSONObject(i);
                ids.add(e.getInt("id"));
                List<String> list = this.names;
                String value = e.getString("name");
                Intrinsics.checkNotNullExpressionValue(value, "e.getString(\"name\")");
                list.add(value);
                list = this.images;
                value = e.getString("img");
                Intrinsics.checkNotNullExpressionValue(value, "e.getString(\"img\")");
                list.add(value);

            }
            GridView grid = this.catsGrid;
            if (grid == null) {
                Intrinsics.throwUninitializedPropertyAccessException("gv_cats");
            }
            CatsAdapter adapter = new CatsAdapter(this, this.ids, this.names, this.images);
            grid.setAdapter(adapter);
            grid = this.catsGrid;
            if (grid == null) {
                Intrinsics.throwUninitializedPropertyAccessException("gv_cats");
            }
            grid.setOnItemClickListener(new CategoryClickListener(this));
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw only satisfies the compiler, and a checked
            // JSONException reaches the caller unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.services_cats);
        System.currentTimeMillis();
        View view = this.findViewById(R.id.gv_cats);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.gv_cats)");
        this.catsGrid = (GridView) view;
        Intent launchIntent = this.getIntent();
        Intrinsics.checkNotNullExpressionValue(launchIntent, "this.intent");
        this.intent = launchIntent;
        if (this.intent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
        }

        Bundle extras = this.intent.getExtras();
        if (extras.containsKey("u_username")) {
            this.username = extras.getString("u_username").toString();
        }

        if (extras.containsKey("u_password")) {
            this.password = extras.getString("u_password").toString();
        }

        if (extras.containsKey("login_session")) {
            this.loginSession = extras.getString("login_session").toString();
        }
        // Runs last because it dereferences catsGrid, which is assigned above.
        this.loadCats();
    }

    public final String getLoginSession() {
        return this.loginSession;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getUsername() {
        return this.username;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as it is; the
        // declared RuntimeException return only lets callers write throw.
        throw (T) thrown;
    }

}
