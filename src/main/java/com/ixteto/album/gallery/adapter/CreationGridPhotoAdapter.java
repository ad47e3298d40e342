/*
 * Binds MaterialBean items into grid cells whose look and taps depend on a mode fixed at
 * construction, type 0, 1 or 2. In type 0 a tap marks the bean as in and reports it, and the
 * preview icon opens a preview screen. In type 1 the check icon toggles selection under checkLimit
 * and a tap opens the preview; in type 2 a tap toggles selection and reports each change.
 * Selection lives both in each bean's check flag and in checkedList, which the caller supplies.
 * Before a preview opens, the full list is cached through AlbumUtils.saveAlbums, and payload
 * rebinds refresh single flags without reloading images.
 */
package com.ixteto.album.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.Constant;
import com.ixteto.album.R;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.callback.CreationPhotoClickCallback;
import com.ixteto.album.utils.AlbumUtils;
import com.ixteto.utils.IxtetoToastUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CreationGridPhotoAdapter extends RecyclerView.Adapter<CreationPhotoViewHolder> {
    /**
     * Must be an Activity: both preview navigations cast it to Activity to start the screen for a
     * result, and a plain Context would throw ClassCastException there.
     */
    private Context mContext;
    /**
     * Kept by reference, not copied: clear() empties the caller's list, and the check and in flags
     * are set on the caller's beans in place.
     */
    private ArrayList<MaterialBean> materialBeans;
    private CreationPhotoClickCallback clickCallBack;
    private long limit;
    private int type;//0:查看模式、1：多选模式、2:换图 模式
    /**
     * Null until setHasCheckedList is called; check-icon taps in type 1, every type 2 tap on a
     * non-grey bean and the "update" payload dereference it. Membership tests use MaterialBean's
     * equals.
     */
    private ArrayList<MaterialBean> checkedList;
    /**
     * Effectively unlimited until setCheckLimit. With a limit of 3 and three beans checked, a
     * checked bean can still be unchecked but an unchecked one is refused.
     */
    private int checkLimit = 99999;
    private int tabType =0;//当前tab页的位置

    /**
     * type and tabType are fixed here for the adapter's lifetime; no method changes them, so
     * another mode needs a new adapter.
     */
    public CreationGridPhotoAdapter(int tabType, int type,Context ctx, ArrayList<MaterialBean> data, CreationPhotoClickCallback cb) {
        this.type = type;
        mContext = ctx;
        materialBeans = data;
        clickCallBack = cb;
        this.type = type;
        this.tabType = tabType;
        this.limit = limit;
    }

    @Override
    public CreationPhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_creation_albums_img, viewGroup, false);
        return new CreationPhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CreationPhotoViewHolder holder, int position) {
        Glide.with(mContext)
                .load(materialBeans.get(position).getPath())
                .error(R.drawable.place_holder)
                .placeholder(R.drawable.place_holder)
                .fallback(R.drawable.place_holder)
                .into(holder.img);
        // The click listeners below capture i and mb, so they act on the bean that sat at this
        // position when the cell was last bound.
        int i = position;
        MaterialBean mb = materialBeans.get(i);
        // Only type 2 beans show the formatted duration; every other type hides the label so a
        // recycled cell does not keep an old value.
        if (materialBeans.get(i).getType()==2){
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(materialBeans.get(i).getFormatDuration());
        }else {
            holder.time.setVisibility(View.GONE);
        }
        // Check-icon tap in type 1. At or above checkLimit only unchecking is allowed and an
        // unchecked tap shows a toast; below it the tap toggles. Each branch keeps the bean's
        // flag, checkedList and the icon in step.
        if (type==1) {
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setOnClickListener(v -> {
                if (checkedList.size() >= checkLimit) {
                    //如果已选数目达到最大限制
                    if (materialBeans.get(i).isCheck()) {
                        if (checkedList.contains(materialBeans.get(i))) {
                            checkedList.remove(materialBeans.get(i));
                        }
                        holder.check.setImageResource(R.drawable.icon_checked_gray);
                        materialBeans.get(i).setCheck(false);
                    } else {
                        IxtetoToastUtil.INSTANCE.showLongToast(mContext.getString(R.string.select_most)+checkLimit+mContext.getString(R.string.select_tip));
                    }
                } else {
                    if (materialBeans.get(i).isCheck()) {
                        if (checkedList.contains(materialBeans.get(i))) {
                            checkedList.remove(materialBeans.get(i));
                        }
                        holder.check.setImageResource(R.drawable.icon_checked_gray);
                        materialBeans.get(i).setCheck(false);
                    } else {
                        if (!checkedList.contains(materialBeans.get(i))){
                            checkedList.add(materialBeans.get(i));
                        }
                        holder.check.setImageResource(R.drawable.icon_checked_blue);
                        materialBeans.get(i).setCheck(true);
                    }
                }
                // Reported after every tap, including the refused case, where the list is
                // unchanged.
                clickCallBack.checkNum(checkedList);
            });
        }else if(type==0){
            holder.check.setVisibility(View.GONE);
        }else if(type==2){
            if (materialBeans.get(i).isCheck()) {
                holder.check.setImageResource(materialBeans.get(i).isCheck() ? R.drawable.icon_checked_blue : R.drawable.icon_checked_gray);
                holder.check.setVisibility(View.VISIBLE);
            }else {
                holder.check.setVisibility(View.GONE);
            }
        }

        // Second pass sets overlays per mode. Type 1 also resets the check icon from isCheck here,
        // which recycled cells need because the tap listener only changes the icon on click.
        if (type==0) {
            if (materialBeans.get(i).isIn()){
                holder.in.setVisibility(View.VISIBLE);
            }else {
                holder.in.setVisibility(View.GONE);
            }

            if (materialBeans.get(i).isGrey()){
                holder.grey.setVisibility(View.VISIBLE);
            }else {
                holder.grey.setVisibility(View.GONE);
            }
            holder.preview.setVisibility(View.VISIBLE);

        }else if(type==1){
            holder.in.setVisibility(View.GONE);
            holder.grey.setVisibility(View.GONE);
            holder.preview.setVisibility(View.GONE);
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setImageResource(materialBeans.get(i).isCheck() ? R.drawable.icon_checked_blue : R.drawable.icon_checked_gray);
        }else if (type==2){
            if (materialBeans.get(i).isGrey()){
                holder.grey.setVisibility(View.VISIBLE);
            }else {
                holder.grey.setVisibility(View.GONE);
            }
            holder.in.setVisibility(View.GONE);
            holder.preview.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {
            if (type == 0) {//查看模式
                if (!materialBeans.get(i).isGrey()) {
                    clickCallBack.photoClick(materialBeans.get(i), i);

                    // notifyItemChanged without a payload rebinds the whole cell, so the in label,
                    // now driven by isIn being true, becomes visible.
                    materialBeans.get(i).setIn(true);
                    notifyItemChanged(i);
                }

            }  else if (type == 1) {

                clickCallBack.photoClick(materialBeans.get(i),i);
                // Caches the whole list before navigating; the route carries i as the album
                // position and tabType as the tab, and starts the screen for
                // PREVIEW_PAGE_REQUEST_CODE.
                AlbumUtils.saveAlbums(materialBeans);//缓存当前所有数据
                ARouter.getInstance().build("/creation/previewActivity")
                        .withString(Constant.PREVIEW_STYLE, Constant.PREVIEW_STYLE_NORMAL)
                        .withInt("bundle_key_position_in_album", i)
                        .withInt("bundle_key_position_in_tab", tabType)
                        .navigation((Activity) mContext, Constant.PREVIEW_PAGE_REQUEST_CODE);


            }else if (type ==2 && !materialBeans.get(i).isGrey()) {
                // Type 2 tap on a non-grey bean. At the limit an unchecked tap does nothing and
                // shows no toast: with limit 1 and one bean checked, tapping another changes
                // nothing, while tapping the checked one unchecks it. Each change shows or hides
                // the icon and reports the bean and its new state through onChangeClick.
                if (checkedList.size() >= checkLimit) {
                    //如果已选数目达到最大限制
                    if (materialBeans.get(i).isCheck()) {
                        if (checkedList.contains(mb)) {
                            checkedList.remove(mb);
                        }
                        holder.check.setVisibility(View.GONE);
                        holder.check.setImageResource(R.drawable.icon_checked_gray);
                        materialBeans.get(i).setCheck(false);
                        clickCallBack.onChangeClick(materialBeans.get(i), false);

                    }
                } else {
                    if (materialBeans.get(i).isCheck()) {
                        if (checkedList.contains(mb)) {
                            checkedList.remove(mb);
                        }
                        holder.check.setVisibility(View.GONE);
                        holder.check.setImageResource(R.drawable.icon_checked_gray);
                        materialBeans.get(i).setCheck(false);
                        clickCallBack.onChangeClick(materialBeans.get(i), false);

                    } else {
                        if (!checkedList.contains(mb)) {
                            checkedList.add(mb);
                        }
                        holder.check.setVisibility(View.VISIBLE);
                        holder.check.setImageResource(R.drawable.icon_checked_blue);
                        materialBeans.get(i).setCheck(true);
                        clickCallBack.onChangeClick(materialBeans.get(i), true);
                    }
                }

            }
        });

        // Set in every mode but acts only in type 0 on non-grey beans; the icon itself is hidden
        // in types 1 and 2.
        holder.preview.setOnClickListener(v -> {
            if (type == 0 && !materialBeans.get(i).isGrey()) {
                clickCallBack.iconPreviewClick(materialBeans.get(i));

                AlbumUtils.saveAlbums(materialBeans);//缓存当前所有数据
                ARouter.getInstance().build("/creation/previewActivity")
                        .withInt("bundle_key_position_in_album", i)
                        .withString(Constant.PREVIEW_STYLE, Constant.PREVIEW_STYLE_NO_CHECKBOX)
                        .navigation((Activity) mContext, Constant.PREVIEW_PAGE_REQUEST_CODE);

            }
        });
    }

    /**
     * RecyclerView passes an empty payload list for a full rebind, which goes to the two-argument
     * method. Otherwise only the first payload is read, and it must be a String or the cast
     * throws.
     */
    @Override
    public void onBindViewHolder(CreationPhotoViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            //没有局部刷新的参数，就刷新全部内容
            onBindViewHolder(holder, position);
        } else {
            String flag = (String) payloads.get(0);
            if (type==0){
                if (flag.equals("cancel_in")){
                    materialBeans.get(position).setIn(false);
                    holder.in.setVisibility(View.GONE);
                }
                if (flag.equals("add_in")){
                    materialBeans.get(position).setIn(true);
                    holder.in.setVisibility(View.VISIBLE);
                }
            }
            if(type ==1){
                // updateList has already rebuilt checkedList; each rebound checked bean is added
                // only if missing, and checkNum fires once per cell.
                if (flag.equals("update")){//刷新Adapter状态
                    holder.check.setImageResource(materialBeans.get(position).isCheck() ? R.drawable.icon_checked_blue : R.drawable.icon_checked_gray);
                    if (materialBeans.get(position).isCheck() && !checkedList.contains(materialBeans.get(position))){
                        checkedList.add(materialBeans.get(position));
                    }
                    clickCallBack.checkNum(checkedList);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (materialBeans == null) {
            return 0;
        } else {
            return materialBeans.size();
        }
    }

    public void setList(ArrayList<MaterialBean> data){
        materialBeans = data;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the selection from the checked beans of the new list, then the "update" payload
     * refreshes each bound cell. checkedList must be set first.
     */
    public void updateList(ArrayList<MaterialBean> data){
        materialBeans = data;
        // Clears the very list passed to setHasCheckedList, since the adapter holds that
        // reference, so the caller sees the rebuilt selection.
        checkedList.clear();
        for (MaterialBean bean : materialBeans) {
            if (bean.isCheck()) {
                checkedList.add(bean);
            }
        }
        notifyItemRangeChanged(0,materialBeans.size(),"update");
    }

    public void setLimitCondition() {
        notifyDataSetChanged();
    }

    /**
     * Read only when a tap happens, so no rebind is needed. Lowering it to 2 with 3 checked blocks
     * new checks but still allows unchecking.
     */
    public void setCheckLimit(int checkLimit) {
        this.checkLimit = checkLimit;
    }

    /**
     * The list is shared: every add and remove the adapter makes is visible to the caller. Call
     * this before any check tap or updateList.
     */
    public void setHasCheckedList(ArrayList<MaterialBean> list) {
        checkedList = list;
    }

    /**
     * Empties the caller's list in place and rebinds; checkedList is left unchanged.
     */
    public void clear(){
        materialBeans.clear();
        notifyDataSetChanged();
    }
}
