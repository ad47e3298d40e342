/*
 * Binds the owner's draft list to rows showing a name, a thumbnail from the first file path and
 * the last-update date. It reports rename, delete and row taps to one listener, with the row's
 * position. The list is held by reference, so the owner's changes appear once it notifies the
 * adapter.
 */
package com.ixteto.creation.draft;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.creation.R;
import com.ixteto.creation.utils.CreationUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class DraftItemAdapter extends RecyclerView.Adapter<DraftItemViewHolder> {

    private final List<DraftBean> mList;
    private final Context mContext;

    public DraftItemAdapter(List<DraftBean> list, Context context) {
        this.mList = list;
        mContext = context;
    }

    private OnEventClickListener eventClickListener;

    /**
     * Only one listener is kept; taps that happen before it is set are ignored.
     */
    public void setEventClickListener(OnEventClickListener finishClickListener) {
        this.eventClickListener = finishClickListener;
    }

    @Override
    public DraftItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_draft, parent, false);
        return new DraftItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(DraftItemViewHolder holder, int position) {
        // A null entry still gets a row, with empty text and no update to the image or date; a
        // null or empty name also shows as empty text.
        DraftBean object = mList.get(position);
        String projectTitle = "";
        if (object != null) {
            projectTitle = TextUtils.isEmpty(object.getName()) ? "" : object.getName();
        }

        holder.tvName.setText(projectTitle);
        if (object != null) {
            List<String> filePaths = object.getFilePathList();
            // The thumbnail comes from the first file path, center-cropped with 7 px rounded
            // corners. When there are no paths, any pending load is cleared and the placeholder shown.
            if (filePaths.size() > 0) {
                Glide.with(mContext)
                        .load(filePaths.get(0))
                        .error(R.drawable.place_holder)
                        .placeholder(R.drawable.place_holder)
                        .fallback(R.drawable.place_holder)
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(7)))
                        .into(holder.ivMedia);
            } else {
                Glide.with(mContext).clear(holder.ivMedia);
                holder.ivMedia.setImageResource(R.drawable.place_holder);
            }
            // The date text fills the drift_data format string with the formatted updateTime.
            holder.tvDate.setText(String.format(mContext.getString(R.string.drift_data), CreationUtils.formatDateWithLong(object.getUpdateTime())));

        }

        // Handlers are replaced on every bind and report this bind's position, which stays correct
        // only while the owner rebinds after each reorder or removal.
        holder.ivRename.setOnClickListener((view) -> {
            if (eventClickListener != null) {
                eventClickListener.onReName(position);
            }
        });

        holder.deleteLl.setOnClickListener((view) -> {
            if (eventClickListener != null) {
                eventClickListener.onDelete(position);
            }
        });

        holder.itemLl.setOnClickListener((view) -> {
            if (eventClickListener != null) {
                eventClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }


    /**
     * Row events, each carrying the adapter position of its row.
     */
    interface OnEventClickListener {
        void onItemClick(int position);

        void onDelete(int position);

        void onReName(int position);

    }
}
