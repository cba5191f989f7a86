/*
 * Shows a list of services read from a JSON array cached in an app-private file. onCreate binds
 * the ListView and runs ServicesIntentInit with this activity. loadServices reads the file "c_" +
 * cacheKey, fills four parallel lists with each item's id, name, image and type, and hands them to
 * a ServiceAdapter with an item click listener. The accessors expose the intent, cache key and
 * service fields to those helpers.
 */
package com.jalrovel.engzcash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.settings.ServiceItemClickListener;
import app.settings.ServicesIntentInit;
import app.adapter.ServiceAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Services extends Base_activity {
    public Intent intent;
    public String serviceTitle;
    public String serviceUrl;
    public String serviceKey;
    /**
     * Selects the cache file; with the default "00", loadServices reads "c_00".
     */
    public String cacheKey = "00";

    public ListView servicesList;
    public List<String> serviceNames = new ArrayList<>();
    public List<String> serviceImages = new ArrayList<>();
    public List<Integer> serviceIds = new ArrayList<Integer>();
    public List<Integer> serviceTypes = new ArrayList<Integer>();

    /**
     * Throws if called before the intent field has been set through setData.
     */
    public final Intent getData() {
        Intent data = this.intent;
        if (data != null) {
            return data;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            throw null;
        }
    }

    public final void setData(Intent data) {
        if (data != null) {
            this.intent = data;
        } else {
            Intrinsics.throwJavaNpe("<set-?>");
            throw null;
        }
    }

    public final String getCacheKey() {
        return this.cacheKey;
    }

    public final void setCacheKey(String key) {
        if (key != null) {
            this.cacheKey = key;
        } else {
            Intrinsics.throwJavaNpe("<set-?>");
            throw null;
        }
    }

    public final String getServiceTitle() {
        return this.serviceTitle;
    }

    public final void setServiceTitle(String title) {
        this.serviceTitle = title;
    }

    public final String getServiceUrl() {
        return this.serviceUrl;
    }

    public final void setServiceUrl(String url) {
        this.serviceUrl = url;
    }

    public final String getServiceKey() {
        return this.serviceKey;
    }

    public final void setServiceKey(String key) {
        this.serviceKey = key;
    }

    /**
     * Returns only the file's first line, so the cached JSON must sit on one line. Any
     * IOException, including a missing file, is printed and yields null.
     */
    public final String readCacheFile(Context context, String file_name) {

        try {
            FileInputStream FIS = context.openFileInput(file_name);
            InputStreamReader streamReader = new InputStreamReader(FIS);
            BufferedReader bufferedReader = new BufferedReader(streamReader);
            String stringBuilder = bufferedReader.readLine();
            bufferedReader.close();
            return (String)stringBuilder;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.services);
        View view = this.findViewById(R.id.services_list);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.services_list)");
        // loadServices throws if servicesList is unset, so it must run after this assignment. The
        // Thread below is invoked with run(), which executes ServicesIntentInit on the current
        // thread.
        this.servicesList = (ListView)view;

        (new Thread(new ServicesIntentInit(this))).run();
    }

    public final void loadServices() {
        try {
                // Clearing first makes a reload replace entries rather than append them; if
                // parsing fails partway, the lists keep the items read so far.
                this.serviceIds.clear();
                this.serviceNames.clear();
                this.serviceImages.clear();
                this.serviceTypes.clear();
                String services1 = this.readCacheFile((Context)this, "c_" + this.cacheKey);
                // A null read, from a missing or unreadable file, is treated as "[]" and gives an
                // empty list instead of an error.
                JSONArray items = new JSONArray(services1 != null ? services1 : "[]");
                int count = items.length();

                // The four lists grow together, so adapter position i refers to the same item in
                // each list; an item missing any key throws and ends the load.
                for(int i = 0; i < count; ++i) {
                    JSONObject item = items.getJSONObject(i);
                    this.serviceIds.add(item.getInt("id"));
                    List<String> targetList = this.serviceNames;
                    String field = item.getString("name");
                    Intrinsics.checkNotNullExpressionValue(field, "e.getString(\"name\")");
                    targetList.add(field);
                    targetList = this.serviceImages;
                    field = item.getString("img");
                    Intrinsics.checkNotNullExpressionValue(field, "e.getString(\"img\")");
                    targetList.add(field);
                    this.serviceTypes.add(item.getInt("type"));
                }

                ListView listView = this.servicesList;
                if (listView != null) {
                    listView.setAdapter(new ServiceAdapter(this, this.serviceIds, this.serviceNames, this.serviceImages, this.serviceTypes));
                    listView = this.servicesList;
                    if (listView != null) {
                        listView.setOnItemClickListener(new ServiceItemClickListener(this));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("lv_services");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("lv_services");
                    throw null;
                }
        } catch (Throwable thrown) {
            // Rethrows any failure, including JSONException, without wrapping it, so callers see
            // the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
