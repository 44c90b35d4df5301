/*
 * Fetches the sticker catalogue from a web service and shows the stickers of one category in a
 * five-column grid inside a bottom sheet. The category name arrives in the fragment arguments.
 * setupDialog inflates the sheet, keeps the dialog, finds the views and then starts the request.
 * parseResponse handles the reply on the main thread: it fills only the array for the chosen
 * category and hands it, with the dialog, to a StickerChooserAdapter so a tap can close the sheet.
 * onDestroy cancels the request by its tag and stops the queue.
 */
package com.prirara.voicecamera.adapters;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.prirara.voicecamera.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stickers extends BottomSheetDialogFragment {

    private RecyclerView stickerView;
    public StickerChooserAdapter adapter;
    private String stickersCategory; // This indicates the category which is selected by user or we can say which sticker category user has retrieved from main choosing screen.
    /**
     * Address of the sticker web service, read from the system property voicecamera.stickers.url
     * when that is set and otherwise taken from the built-in default.
     */
    private String stickerService;
    // Empty until a reply is parsed, so a reply without the chosen category shows no stickers.
    private String[] mouths = {}, faces = {}, moustaches = {}, glasses = {}, hairs = {}, hats = {}, others = {};
    private ProgressBar stickersLoadBar;
    private Dialog dialog;
    private RequestQueue requestQueue;


    public Stickers(){
        stickerService = System.getProperty("voicecamera.stickers.url", "http://203.0.113.10/~sampleuser/selfie-expert/stickers/webservice.php");
    }
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // inflate the view
        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_stickers, null);
        dialog.setContentView(contentView);
        this.dialog = dialog;

        // The arguments must be set before show, as StickerCatagoryAdapter does; otherwise
        // getArguments returns null here.
        stickersCategory = getArguments().getString("sticker_category");

        // The views are found before the fetch because getStickers shows the load bar at once, and
        // both reply handlers use the views.
        initializeView(contentView);
        getStickers();
    }

    private void initializeView(View contentView) {
        stickerView = contentView.findViewById(R.id.stickers_view);
        stickersLoadBar = contentView.findViewById(R.id.stickers_load_bar);


    }

    /**
     * Sends a PUT whose JSON body is {"action": "getAllCategories"}. Volley runs it on its own
     * threads and calls one of the two listeners on the main thread, and each listener hides the
     * load bar first.
     */
    private void getStickers() {
        stickersLoadBar.setVisibility(View.VISIBLE);
        Map<String,String> postParam = new HashMap<String, String>();
        postParam.put("action", "getAllCategories");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.PUT,
                stickerService,
                new JSONObject(postParam),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        stickersLoadBar.setVisibility(View.GONE);
                        parseResponse(response);

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stickersLoadBar.setVisibility(View.GONE);
                error.printStackTrace();
                Toast.makeText(getContext(), "There was an error while getting stickers from server", Toast.LENGTH_SHORT).show();

            }
        });
        // A new queue is created on each call, and it runs its own dispatcher threads until
        // onDestroy stops it.
        requestQueue = Volley.newRequestQueue(getContext());
        // Tagging the request with the fragment lets cancelAll(this) in onDestroy find it.
        jsonObjectRequest.setTag(this);
        // Only one attempt is made, with a 12,500 ms timeout, zero retries and a backoff
        // multiplier of 0, so a silent server leads to the error toast after about 12.5 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(12500, 0, 0f));
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * The Categories object must hold all seven arrays: mouths, faces, glasses, mustaches, hairs,
     * hats and others. If any is missing, getJSONArray throws before any field is reassigned, a
     * toast is shown, and the adapter is still built from the current arrays, which start empty.
     */
    private void parseResponse(JSONObject response) {
        if(response.has("Categories")){
            try {
                JSONObject categories = response.getJSONObject("Categories");
                JSONArray mouths_array = categories.getJSONArray("mouths");
                JSONArray faces_array = categories.getJSONArray("faces");
                JSONArray glasses_array = categories.getJSONArray("glasses");
                JSONArray moustaches_array = categories.getJSONArray("mustaches");
                JSONArray hairs_array = categories.getJSONArray("hairs");
                JSONArray hats_heads_array = categories.getJSONArray("hats");
                JSONArray others_array = categories.getJSONArray("others");

                // Every array is resized to its reply length, but only the one for the selected
                // category is filled below, so the others hold null entries.
                mouths = new String[mouths_array.length()];
                faces = new String[faces_array.length()];
                glasses = new String[glasses_array.length()];
                moustaches = new String[moustaches_array.length()];
                hairs = new String[hairs_array.length()];
                hats = new String[hats_heads_array.length()];
                others = new String[others_array.length()];
                // The names compared here are the category display names. For example, a tap on
                // Hats & Heads fills hats from the reply's hats array, and Moustaches reads the
                // reply key spelled mustaches.
                if (stickersCategory.equals("Mouths")) {
                    for (int i = 0; i < mouths_array.length(); i++) {
                        mouths[i] = mouths_array.getString(i);
                    }
                } else if (stickersCategory.equals("Faces")) {
                    for (int i = 0; i < faces_array.length(); i++) {
                        faces[i] = faces_array.getString(i);
                    }
                } else if (stickersCategory.equals("Glasses")) {
                    for (int i = 0; i < glasses_array.length(); i++) {
                        glasses[i] = glasses_array.getString(i);
                    }
                } else if (stickersCategory.equals("Moustaches")) {
                    for (int i = 0; i < moustaches_array.length(); i++) {
                        moustaches[i] = moustaches_array.getString(i);
                    }
                } else if (stickersCategory.equals("Hairs")) {
                    for (int i = 0; i < hairs_array.length(); i++) {
                        hairs[i] = hairs_array.getString(i);
                    }
                }
                else if (stickersCategory.equals("Hats & Heads")) {
                    for (int i = 0; i < hats_heads_array.length(); i++) {
                        hats[i] = hats_heads_array.getString(i);
                    }
                }

                else if (stickersCategory.equals("Others")) {
                    for (int i = 0; i < others_array.length(); i++) {
                        others[i] = others_array.getString(i);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "There was an error while getting stickers from server", Toast.LENGTH_SHORT).show();
            }

        }

        // setting adapter here
        if (stickersCategory.equals("Mouths")) {
            // The same category match as above picks which array backs the grid. When Categories
            // is absent from the reply, the chosen array is still the initial empty one, so the
            // grid shows nothing.
            adapter = new StickerChooserAdapter(getContext(),mouths,dialog);
        }
        else if(stickersCategory.equals("Faces")){
            adapter = new StickerChooserAdapter(getContext(),faces,dialog);

        }
        else if(stickersCategory.equals("Glasses")){
            adapter = new StickerChooserAdapter(getContext(),glasses,dialog);
        }
        else if(stickersCategory.equals("Moustaches")){
            adapter = new StickerChooserAdapter(getContext(),moustaches,dialog);
        }
        else if(stickersCategory.equals("Hairs")){
            adapter = new StickerChooserAdapter(getContext(),hairs,dialog);
        }
        else if(stickersCategory.equals("Hats & Heads")){
            adapter = new StickerChooserAdapter(getContext(),hats,dialog);
        }
        else if(stickersCategory.equals("Others")){
            adapter = new StickerChooserAdapter(getContext(),others,dialog);
        }



        // The grid shows five stickers per row. setHasFixedSize tells the RecyclerView that
        // changes in the adapter's contents do not change its own size.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        stickerView.setLayoutManager(layoutManager);
        stickerView.setHasFixedSize(true);
        stickerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reply that comes after the sheet is gone is dropped, and the queue's threads end.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
    }

    /**
     * Returns true only when an active network exists and is both connected and available; a null
     * active network counts as not connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected() && ni.isAvailable();
    }
}
