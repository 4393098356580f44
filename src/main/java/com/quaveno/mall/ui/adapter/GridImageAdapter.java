/*
 * Shows image URLs as a grid loaded with Glide, plus one trailing add tile while fewer than
 * maxCount images exist. getItemCount, isAddPosition and getItemViewType agree that the add tile
 * sits at index data.size(), and onBindViewHolder uses that view type to show either the add icon
 * or an image with a delete badge. Add, delete and item taps go back to the caller through the
 * three listener interfaces.
 */
package com.quaveno.mall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quaveno.mall.R;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Held by reference, not copied, and must not be null; the list order is the tile order.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Upper bound on images; once data reaches it the add tile is dropped.
     */
    private int maxCount = 3;

    private OnAddClickListener addListener;
    private OnDeleteListener deleteListener;
    protected OnItemClickListener itemClickListener;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Only swaps the reference; no notify call is made here.
     */
    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the add tile while below the limit; e.g. two URLs with
        // maxCount 3 give 3 items, and three URLs also give 3 items but none of them is the add
        // tile.
        if (data.size() < maxCount)
            return data.size() + 1;
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the add tile and 2 an image tile; onBindViewHolder branches on this value.
        if (isAddPosition(position))
            return 1;
        return 2;
    }

    @Override
    public GridImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    private boolean isAddPosition(int position) {
        // The add tile is the slot just past the last URL, so with an empty list it is position 0.
        int index = data.size() == 0 ? 0 : data.size();
        return position == index;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            holder.imageView.setImageResource(R.drawable.ic_add_img);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addListener.onAddClick();
                }
            });
            // Recycled holders may come from image tiles, so the delete badge is hidden here and
            // shown again in the image branch.
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than the bound one, so indices stay
                    // correct after earlier removals; NO_POSITION is skipped while the holder is
                    // detached or pending layout.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        deleteListener.onDelete(adapterPosition);
                    }
                }
            });

            String url = data.get(position);
            // Center-crops into the tile, shows a flat color while loading and disk-caches both
            // the source and the transformed image.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.line_color_f2f2f2)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(holder.itemView.getContext())
                    .load(url)
                    .apply(options)
                    .into(holder.imageView);

            // The item click listener is attached only when one was set before this bind.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        itemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout deleteView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.fiv);
            deleteView = itemView.findViewById(R.id.ll_del);
        }
    }

    public GridImageAdapter(Context context, OnAddClickListener addImageClickListener,
                            OnDeleteListener onDeleteListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.addListener = addImageClickListener;
        this.deleteListener = onDeleteListener;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
