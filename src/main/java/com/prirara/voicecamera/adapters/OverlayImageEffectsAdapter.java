/*
 * Shows a list of overlay effect images in a RecyclerView, with one inflated item per list entry,
 * each displaying the drawable resource that its entry's getIcon returns. The constructor keeps
 * the given list by reference, so the item count and the pictures follow whatever that list holds
 * when the view binds.
 */
package com.prirara.voicecamera.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirara.voicecamera.R;

import java.util.List;

public class OverlayImageEffectsAdapter extends RecyclerView.Adapter<OverlayImageEffectsAdapter.MyViewHolder> {


    private List<OverlayEffectImages> imagesList;
    public OverlayImageEffectsAdapter(List<OverlayEffectImages> imagesList) {
        this.imagesList = imagesList;

    }

    /**
     * Keeps the image view found in each inflated item, so binding can set its picture without
     * looking the view up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView image_view;
        public MyViewHolder(View itemView) {
            super(itemView);
            try {
                image_view = itemView.findViewById(R.id.myimage);
            }catch(Exception e){}
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // create a new view
        View itemView = LayoutInflater.from(parent
                .getContext())
                .inflate(R.layout.images_overlay_effects,parent,false);

        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        // Any exception here, such as a position outside the list, is caught and logged under the
        // tag abc, so one bad entry does not stop the other items from binding.
        try {
            OverlayEffectImages overlayEffectImages = imagesList.get(position);

            holder.image_view.setImageResource(overlayEffectImages.getIcon());
        }catch(Exception e){
            Log.d("abc",e.toString());
        }

    }
    @Override
    public int getItemCount()
    {
        return imagesList.size();
    }

}
