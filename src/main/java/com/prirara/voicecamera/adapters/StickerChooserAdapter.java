/*
 * Lists sticker images for a grid, loads each one from its URL with Picasso, and reports the
 * chosen one to the rest of the app. A tap sends a broadcast with action sticker_broadcast
 * carrying the URL under sticker_url, then dismisses the dialog passed in. A receiver registered
 * for that action elsewhere gets the choice while the sticker sheet closes.
 */
package com.prirara.voicecamera.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirara.voicecamera.R;
import com.squareup.picasso.Picasso;

public class StickerChooserAdapter extends RecyclerView.Adapter<StickerChooserAdapter.MyViewHolder> {


    private String[] stickers;
    private Context context;
    private Dialog dialog;

    public StickerChooserAdapter (Context context, String[] stickers,Dialog dialog){
        this.context = context;
        this.stickers = stickers;
        this.dialog = dialog;
    }



    @Override
    public int getItemCount() {
        return stickers.length;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.single_sticker_item,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(v);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Picasso fetches the image off the main thread and sets it on the icon when it arrives.
        // The item count is the length of the URL array, so each position maps to one URL.
        Picasso.with(context).load(stickers[position]).into(holder.stickerIcon);

        holder.stickerTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("sticker_broadcast");
                intent.putExtra("sticker_url",stickers[position]);
                context.sendBroadcast(intent);
                dialog.dismiss();

            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout stickerTab;
        private ImageView stickerIcon;

        public MyViewHolder(View itemView) {
            super(itemView);

            stickerTab = itemView.findViewById(R.id.sticker_tab);
            stickerIcon = itemView.findViewById(R.id.sticker_icon);
        }
    }
}
