/*
 * Lays out sticker categories as RecyclerView items that each show an icon, and opens a Stickers
 * bottom sheet for the category that is tapped. The icon and name arrays are matched by index. The
 * item count comes from the names, so the icons array needs at least as many entries. The name at
 * a position is passed to the sheet under the key sticker_category, and Stickers compares it
 * against fixed category names to choose which stickers to load.
 */
package com.prirara.voicecamera.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirara.voicecamera.R;

public class StickerCatagoryAdapter extends RecyclerView.Adapter<StickerCatagoryAdapter.MyViewHolder> {

    private int[] categoryIcons;
    private String[] categoryNames;
    private Context context;
    private FragmentManager fragmentManager;

    /**
     * Every sheet opened from this adapter is shown through the fragment manager given here.
     */
    public StickerCatagoryAdapter (Context context, int[] categoryIcons, String[] categoryNames,FragmentManager fragmentManager){
        this.context = context;
        this.categoryIcons = categoryIcons;
        this.categoryNames = categoryNames;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {
        return categoryNames.length;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.single_sticker_category_item,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(v);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.categoryIcon.setImageResource(categoryIcons[position]);

        holder.categoryTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new sheet with its own arguments is made on every tap, and the position
                // captured at bind time makes the name passed match the icon this item shows.
                Stickers stickers = new Stickers();
                Bundle bundle = new Bundle();
                bundle.putString("sticker_category",categoryNames[position]);
                stickers.setArguments(bundle);

                stickers.show(fragmentManager, stickers.getTag());
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout categoryTab;
        private ImageView categoryIcon;

        public MyViewHolder(View itemView) {
            super(itemView);

            categoryTab = itemView.findViewById(R.id.category_tab);
            categoryIcon = itemView.findViewById(R.id.category_icon);
        }
    }
}
