/*
 * Lists saved drafts newest first and lets the user open, rename or delete them. Each onResume
 * reloads the drafts from DraftUtils into mDataList, which the adapter shares by reference, so the
 * list is refilled in place and then rebound. Row clicks come back through the adapter's listener
 * with a position into that list. Opening a draft picks a screen by its type. Delete and rename go
 * through dialogs that save through DraftUtils; a delete reloads the whole list, while a rename
 * rebinds only its row.
 */
package com.ixteto.creation.draft;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.album.utils.AlbumUtils;
import com.ixteto.component.base.BaseActivity;
import com.ixteto.creation.R;
import com.ixteto.creation.cut.MaterialCutActivity;
import com.ixteto.creation.databinding.ActivityCreationMineBinding;
import com.ixteto.creation.dialog.DeleteDialog;
import com.ixteto.creation.dialog.RenameDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registered with ARouter under this path, so other modules can open it without a direct class
 * reference.
 */
@Route(path = "/creation/DraftActivity")
public class DraftActivity extends BaseActivity {

    private static final String TAG = "DraftActivity";

    /**
     * Handed to DraftItemAdapter by reference, so it is only cleared and refilled, never
     * reassigned; a new list would leave the adapter showing the old one.
     */
    private final ArrayList<DraftBean> mDataList = new ArrayList<>();
    private ActivityCreationMineBinding activityCreationMineBinding;
    private Context context;
    private DraftItemAdapter draftItemAdapter;
    /**
     * Hold the most recently built dialogs so their listeners, created before build, can dismiss
     * them; build assigns the field before any button can fire.
     */
    private DeleteDialog deleteDialog;
    private RenameDialog renameDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activityCreationMineBinding = ActivityCreationMineBinding.inflate(getLayoutInflater());
        setContentView(activityCreationMineBinding.getRoot());
        initView();
    }

    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        activityCreationMineBinding.rvData.setLayoutManager(manager);
        draftItemAdapter = new DraftItemAdapter(mDataList, this);
        activityCreationMineBinding.rvData.setAdapter(draftItemAdapter);
        activityCreationMineBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        draftItemAdapter.setEventClickListener(new DraftItemAdapter.OnEventClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is the one captured when the row was bound; it still matches
                // mDataList because every reload is followed by a full rebind.
                DraftBean draftBean = mDataList.get(position);
                if (null == draftBean) {
                    return;
                }
                // EDIT drafts go to the editor by route with only the id, the clip count and
                // stateNum -1. CREATION drafts go to MaterialCutActivity with the whole bean
                // parcelled and from set to true. A draft of any other type, or with no type, does
                // nothing.
                if (draftBean.getType() == DraftType.EDIT) {
                    AlbumUtils.clearAlbumsCache();
                    ARouter.getInstance()
                            .build("/creation/editActivity")
                            .withLong("draft_data", draftBean.getId())
                            .withInt("numList", draftBean.getClipInfoList().size())
                            .withInt("stateNum", -1).navigation();
                } else if (draftBean.getType() == DraftType.CREATION) {
                    Intent intent = new Intent(DraftActivity.this, MaterialCutActivity.class);
                    intent.putExtra("draft_data", draftBean);
                    intent.putExtra("from", true);
                    DraftActivity.this.startActivity(intent);
                }

            }

            @Override
            public void onDelete(int position) {

                showBackAlertDialog(position);
            }

            @Override
            public void onReName(int position) {
                showRenameDialog(position);
            }
        });

    }

    /**
     * Reloads storage into the shared list, sorts it, rebinds every row and switches between the
     * list and the empty view; runs on each resume and after each delete.
     */
    private void updateData() {
        mDataList.clear();
        List<DraftBean> draftList = DraftUtils.getDraftList();
        mDataList.addAll(draftList);//根据更新时间设置最新
        // Sorts newest first by updateTime. Example: t1 at 100 and t2 at 200 give result 100, so 1
        // is returned and t2 comes first. The long difference is reduced to its sign instead of
        // being cast to int, which could drop high bits and flip the order.
        Collections.sort(mDataList, (t1, t2) -> {
            try {
                if (t1 == null || t2 == null) {
                    return -1;
                }
                long result = t2.getUpdateTime() - t1.getUpdateTime();
                if (result > 0) {
                    return 1;
                } else if (result < 0) {
                    return -1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        });
        activityCreationMineBinding.rvData.closeMenu();
        draftItemAdapter.notifyDataSetChanged();
        // With no drafts the error layout takes the list's place; otherwise the list is shown and
        // the error layout hidden.
        if (mDataList.size() == 0) {
            activityCreationMineBinding.errorLayout.setVisibility(View.VISIBLE);
            activityCreationMineBinding.rvData.setVisibility(View.GONE);
        } else {
            activityCreationMineBinding.rvData.setVisibility(View.VISIBLE);
            activityCreationMineBinding.errorLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes drafts saved or changed on the editor or cut screens show up when
        // the user returns.
        updateData();
    }

    /**
     * Commit deletes the draft from storage by id and reloads, so the rows are re-sorted and
     * renumbered; cancel only dismisses.
     */
    public void showBackAlertDialog(int position) {
        DeleteDialog.Builder builder = new DeleteDialog.Builder(this);
        builder.setDialogListener(new DeleteDialog.DialogListener() {
            @Override
            public void onCancel() {
                super.onCancel();
                deleteDialog.dismiss();
            }

            @Override
            public void onCommit() {
                super.onCommit();
                DraftBean bean = mDataList.get(position);
                if (bean != null) {
                    DraftUtils.deleteById(bean.getId());
                    updateData();
                }
                deleteDialog.dismiss();
            }
        });
        deleteDialog = builder.build();
        deleteDialog.show();
    }

    /**
     * The dialog is prefilled with the draft's current name; nothing is shown if the entry at this
     * position is null.
     */
    public void showRenameDialog(int position) {
        RenameDialog.Builder builder = new RenameDialog.Builder(this);
        builder.setDialogListener(new RenameDialog.DialogListener() {
            @Override
            public void onCancel() {
                super.onCancel();
                renameDialog.dismiss();
            }

            @Override
            public void onCommit(String projectName) {
                super.onCommit(projectName);
                // An empty or null name shows a toast and leaves the dialog open so the user can
                // try again.
                if ("".equals(projectName) || projectName == null) {
                    showToast(context.getString(R.string.ATCreationRenameEmpty));
                } else {
                    DraftBean bean = mDataList.get(position);
                    if (bean != null) {
                        bean.setName(projectName);
                        // Saves by id: DraftUtils replaces the stored draft with that id, or
                        // appends it if none matches. updateTime is not changed, so the sort order
                        // holds and only this row is rebound.
                        DraftUtils.updateDraftList(bean);
                        draftItemAdapter.notifyItemChanged(position);
                    }
                    renameDialog.dismiss();
                }

            }
        });
        if (mDataList.get(position) != null) {
            builder.setName(mDataList.get(position).getName());
            renameDialog = builder.build();
            renameDialog.show();
        }
    }

    @Override
    public boolean needChangeOrientation() {
        return false;
    }
}
